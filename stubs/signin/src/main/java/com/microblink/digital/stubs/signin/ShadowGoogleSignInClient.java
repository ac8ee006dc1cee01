// Stand-in for Google Play services' sign-in service (the device's Google account service, which
// Robolectric does not have): a Robolectric shadow of the calls where play-services-auth's
// GoogleSignInClient hands over to Play services. It keeps the signed-in address and the scopes it
// was granted in the app's private preferences.
// List it in robolectric.properties (shadows=, instrumentedPackages=com.google.android.gms.auth).
package com.microblink.digital.stubs.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(GoogleSignInClient.class)
public class ShadowGoogleSignInClient {

    private static final String SIGNED_IN = "com.microblink.digital.stubs.signin.GoogleSignIn";

    @RealObject
    private GoogleSignInClient client;

    /**
     * The signed-in account when it was granted every scope this client asks for, else the
     * "sign-in required" failure that Play services answers.
     */
    @Implementation
    protected Task<GoogleSignInAccount> silentSignIn() {
        SharedPreferences signedIn = signedIn(client.getApplicationContext());
        String email = signedIn.getString("email", null);
        Set<String> granted = signedIn.getStringSet("scopes", Set.of());
        if (email != null && granted.containsAll(uris(client.getApiOptions().getScopes()))) {
            Scope[] scopes = granted.stream().map(Scope::new).toArray(Scope[]::new);
            return Tasks.forResult(GoogleSignInAccount.fromAccount(new Account(email, "com.google")).requestExtraScopes(scopes));
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    /** Forgets the signed-in account. */
    @Implementation
    protected Task<Void> signOut() {
        signedIn(client.getApplicationContext()).edit().clear().commit();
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
        signedIn(context).edit().putString("email", email).putStringSet("scopes", uris(options.getScopes())).commit();
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account(email, "com.google"))
            .requestExtraScopes(options.getScopeArray());
        return new Intent().putExtra("googleSignInAccount", account);
    }

    private static SharedPreferences signedIn(Context context) {
        return context.getApplicationContext().getSharedPreferences(SIGNED_IN, Context.MODE_PRIVATE);
    }

    private static Set<String> uris(Iterable<Scope> scopes) {
        Set<String> uris = new HashSet<>();
        for (Scope scope : scopes) uris.add(scope.getScopeUri());
        return uris;
    }
}
