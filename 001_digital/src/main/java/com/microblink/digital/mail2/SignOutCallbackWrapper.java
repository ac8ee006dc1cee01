/*
 * Forwards MSAL sign-out results to the given callback, which must also implement MSAL's
 * SignOutCallback because it is cast to it.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import com.microblink.digital.OutlookClient.SignOutCallback;
import com.microblink.logcat.LogcatManager;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

public final class SignOutCallbackWrapper implements ISingleAccountPublicClientApplication.SignOutCallback {

    public final SignOutCallback callback;

    public SignOutCallbackWrapper(SignOutCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSignOut() {
        ((ISingleAccountPublicClientApplication.SignOutCallback) this.callback).onSignOut();
    }

    @Override
    public final void onError(@NonNull MsalException e) {
        // Errors are logged before being passed on, so they are recorded even if the callback
        // ignores them.
        LogcatManager.event().exception(() -> e);
        ((ISingleAccountPublicClientApplication.SignOutCallback) this.callback).onError(e);
    }
}
