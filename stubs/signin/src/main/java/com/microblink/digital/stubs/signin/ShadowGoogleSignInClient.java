// Stand-in for Google Play services' sign-in service (the device's Google account service, which
// Robolectric does not have): a Robolectric shadow of the calls where play-services-auth's
// GoogleSignInClient hands over to Play services. The signed-in account is kept where the real
// client keeps its last sign-in (play-services' own Storage, read by GoogleSignIn.getLastSignedInAccount).
// List it in robolectric.properties (shadows=, instrumentedPackages=com.google.android.gms.auth).
package com.microblink.digital.stubs.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(GoogleSignInClient.class)
public class ShadowGoogleSignInClient {

    @RealObject
    private GoogleSignInClient client;

    /**
     * The signed-in account when it was granted every scope this client asks for, else the
     * "sign-in required" failure that Play services answers.
     */
    @Implementation
    protected Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = Storage.getInstance(client.getApplicationContext()).getSavedDefaultGoogleSignInAccount();
        GoogleSignInOptions options = client.getApiOptions();
        if (account != null && account.getGrantedScopes().containsAll(options.getScopes())) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    /** Forgets the signed-in account. */
    @Implementation
    protected Task<Void> signOut() {
        Storage.getInstance(client.getApplicationContext()).clear();
        return Tasks.forResult(null);
    }

    /**
     * The sign-in screen's answer when the user picks the address email on the screen that
     * signInIntent (GoogleSignInClient.getSignInIntent) opens: the result intent the app gets back,
     * for GoogleSignIn.getSignedInAccountFromIntent. The address is then signed in with the scopes
     * the client asked for.
     */
    public static Intent signInScreenAnswer(Context context, Intent signInIntent, String email) {
        Bundle config = signInIntent.getBundleExtra("config");
        config.setClassLoader(SignInConfiguration.class.getClassLoader());
        GoogleSignInOptions options = ((SignInConfiguration) config.getParcelable("config")).zba();
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account(email, "com.google"))
            .requestExtraScopes(options.getScopeArray());
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, options);
        return new Intent().putExtra("googleSignInAccount", account);
    }
}
