// Stand-in for the Google Play services app on the device, which Robolectric does not have: a
// Robolectric shadow that tells play-services' clients it is installed and current, as the sign-in
// stand-ins (ShadowGoogleSignInClient, ShadowGoogleAuthUtil) answer in its place.
// List it in robolectric.properties (shadows=, instrumentedPackages=com.google.android.gms.common).
package com.microblink.digital.stubs.signin;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
