/*
 * Gives access to an Outlook account through an MSAL single-account public client. The constructor
 * only starts asynchronous creation of that client and hands this instance and the session
 * callback to ClientCreatedListener. Until msalClient is assigned, every method throws
 * IllegalStateException. Once the client exists, signIn runs the interactive login, getAccessToken
 * obtains a token silently for the current account, getUser passes that token to the Graph
 * service, and signOut ends the session. Every failure is logged and rethrown unchanged.
 */
package com.microblink.digital.mail2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.OutlookClient;
import com.microblink.digital.internal.GraphService;
import com.microblink.digital.internal.services.GraphUser;
import com.microblink.logcat.LogcatManager;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ICurrentAccountResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.exception.MsalException;

import java.util.ArrayList;
import java.util.Objects;

public final class MsalAuthenticator implements ProcessingMarker {

    @NonNull public final GraphService graphService;
    /**
     * Null until it is assigned after creation. Every method checks it first, so calls made too
     * early fail with IllegalStateException rather than NullPointerException.
     */
    @Nullable public ISingleAccountPublicClientApplication msalClient;

    /**
     * Requested both at interactive sign-in and for silent tokens, so the two ask for the same
     * permissions.
     */
    public static final ArrayList<String> SCOPES = CollectionUtils.newArrayList(
            new String[]{
                    "mail.read",
                    "user.read"
            }
    );

    public MsalAuthenticator(
            @NonNull final Context context,
            @RawRes final int msalConfigIdentifier,
            @NonNull final GraphService graphService,
            @NonNull final OutlookClient.SessionCallback authCallback
    ) {
        this.graphService = graphService;

        // Returns at once; the client is delivered later to the listener rather than returned
        // here.
        PublicClientApplication.createSingleAccountPublicClientApplication(
                Objects.requireNonNull(context).getApplicationContext(),
                msalConfigIdentifier,
                new SingleAccountCreatedListenerWrapper(
                        this,
                        authCallback
                )
        );
    }

    /**
     * Makes blocking MSAL calls (a current-account lookup, then a silent token request), so it
     * belongs on a worker thread. Returns null when MSAL gives no result.
     */
    @WorkerThread
    @Nullable
    public String getAccessToken() throws MsalException, InterruptedException, IllegalStateException {
        if (msalClient != null) {
            try {
                final IAccount acc = Objects.requireNonNull(msalClient)
                        .getCurrentAccount()
                        .getCurrentAccount();
                final IAuthenticationResult authResult = Objects.requireNonNull(msalClient)
                        .acquireTokenSilent(new AcquireTokenSilentParameters
                                .Builder()
                                .forAccount(acc)
                                .withScopes(SCOPES)
                                .fromAuthority("https://login.microsoftonline.com/common")
                                .build());
                return authResult == null ? null : authResult.getAccessToken();
            } catch (Exception e) {
                // Logged and rethrown unchanged, so callers still get the original MSAL or runtime
                // exception type.
                LogcatManager.event().exception(() -> e);
                throw e;
            }
        } else {
            throw new IllegalStateException("Creating ISingleAccountPublicClientApplication failed!");
        }
    }

    @WorkerThread
    @Nullable
    public GraphUser getUser(@NonNull final String accessToken) throws MsalException, InterruptedException, IllegalStateException {
        // Checks msalClient even though only graphService is used, so user lookup is also refused
        // before the client exists.
        if (msalClient != null) {
            try {
                return graphService.me(accessToken);
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                throw e;
            }
        } else {
            throw new IllegalStateException("Creating ISingleAccountPublicClientApplication failed!");
        }
    }

    public ICurrentAccountResult getCurrentAccount() throws IllegalStateException, MsalException, InterruptedException {
        if (msalClient != null) {
            try {
                // Returns MSAL's current-account result as is, through the same blocking lookup
                // that getAccessToken uses.
                return Objects.requireNonNull(msalClient).getCurrentAccount();
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                throw e;
            }
        } else {
            throw new IllegalStateException("Creating ISingleAccountPublicClientApplication failed!");
        }
    }

    public void signOut(
            @NonNull final OutlookClient.SignOutCallback signOutCallback
    ) throws IllegalStateException {
        if (msalClient != null) {
            try {
                // The outcome reaches signOutCallback through SignOutCallbackWrapper, not through
                // a return value.
                Objects.requireNonNull(msalClient)
                        .signOut(new SignOutCallbackWrapper(signOutCallback));
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                throw e;
            }
        } else {
            throw new IllegalStateException("Creating ISingleAccountPublicClientApplication failed!");
        }
    }

    /**
     * Needs the main thread and a live Activity for the login UI. The result arrives
     * asynchronously through SignInCallbackAdapter, which logs each outcome before forwarding it.
     */
    @MainThread
    public void signIn(
            @NonNull final Activity activity,
            @NonNull final OutlookClient.OutlookAuthCallback callback
    ) throws IllegalStateException {
        if (msalClient != null) {
            try {
                Objects.requireNonNull(msalClient).signIn(SignInParameters
                        .builder()
                        .withActivity(activity)
                        .withScopes(MsalAuthenticator.SCOPES)
                        .withCallback(new SignInCallbackAdapter(callback))
                        .build());
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                throw e;
            }
        } else {
            throw new IllegalStateException("Creating ISingleAccountPublicClientApplication failed!");
        }
    }
}
