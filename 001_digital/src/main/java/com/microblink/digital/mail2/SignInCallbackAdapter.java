/*
 * Adapts an OutlookAuthCallback to MSAL's AuthenticationCallback. Each sign-in outcome (cancel,
 * success or error) is logged and then passed on unchanged to the wrapped callback, which is cast
 * to AuthenticationCallback on every call.
 */
package com.microblink.digital.mail2;

import com.microblink.digital.OutlookClient;
import com.microblink.logcat.LogcatManager;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;

public final class SignInCallbackAdapter implements AuthenticationCallback {
    public final OutlookClient.OutlookAuthCallback callback;

    public SignInCallbackAdapter(
            final OutlookClient.OutlookAuthCallback authCallback
    ) {
        callback = authCallback;
    }

    @Override
    public final void onCancel() {
        LogcatManager.event().debug(() -> "sign in has been cancelled");
        ((AuthenticationCallback) callback).onCancel();
    }

    @Override
    public final void onSuccess(
            final IAuthenticationResult authenticationResult
    ) {
        LogcatManager.event().debug(() -> "sign in successful");
        ((AuthenticationCallback) callback).onSuccess(authenticationResult);
    }

    @Override
    public final void onError(final MsalException e) {
        // The exception object itself is logged, and then that same instance is passed on.
        LogcatManager.event().exception(() -> e);
        ((AuthenticationCallback) callback).onError(e);
    }
}
