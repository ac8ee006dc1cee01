/*
 * Forwards MSAL single-account client creation results to a session callback, recording the
 * outcome on the owning authenticator first. The callback is cast to the MSAL listener interface,
 * so it must implement that interface as well.
 */
package com.microblink.digital.mail2;

import com.microblink.digital.OutlookClient.SessionCallback;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

public final class SingleAccountCreatedListenerWrapper implements IPublicClientApplication.ISingleAccountApplicationCreatedListener {

    public final SessionCallback callback;
    public final MsalAuthenticator owner;

    public SingleAccountCreatedListenerWrapper(final MsalAuthenticator owner, final SessionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCreated(ISingleAccountPublicClientApplication application) {
        // Stored before forwarding, so the callback already finds the client on the owner.
        this.owner.msalClient = application;
        ((IPublicClientApplication.ISingleAccountApplicationCreatedListener) this.callback).onCreated(application);
    }

    @Override
    public final void onError(MsalException exception) {
        // Cleared on error so the owner holds no client left from an earlier creation.
        this.owner.msalClient = null;
        ((IPublicClientApplication.ISingleAccountApplicationCreatedListener) this.callback).onError(exception);
    }
}
