package com.microblink.digital.receipts;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.internal.services.GraphUser;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.ICurrentAccountResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

/**
 * Wraps a single-account MSAL client and a Graph user lookup. Every method declares
 * IllegalStateException, MsalException and InterruptedException, so callers must handle all three,
 * including interruption.
 */
public interface GraphAuthClient {

    /**
     * Returns the {@link ICurrentAccountResult} of the current account.
     */
    ICurrentAccountResult getCurrentAccount() throws IllegalStateException, MsalException, InterruptedException;

    /**
     * Starts the sign-in flow.
     *
     * @param activity Activity which should be starting the flow.
     * @param callback An implementation of {@link AuthenticationCallback} that will receive the results.
     */
    void signIn(@NonNull Activity activity, @NonNull AuthenticationCallback callback) throws IllegalStateException, MsalException, InterruptedException;

    /**
     * Signs the current account out.
     *
     * @param callback An implementation of {@link com.microsoft.identity.client.ISingleAccountPublicClientApplication.SignOutCallback}
     *                 that will receive the results.
     */
    void signOut(@NonNull ISingleAccountPublicClientApplication.SignOutCallback callback) throws IllegalStateException, MsalException, InterruptedException;

    /**
     * Returns the current access token.
     *
     * @return Access token.
     */
    @Nullable
    String getAccessToken() throws MsalException, InterruptedException, IllegalStateException;

    /**
     * Returns the {@link GraphUser} instance.
     *
     * @param authHeader Authorization header.
     */
    @Nullable
    GraphUser me(@NonNull String authHeader) throws MsalException, InterruptedException, IllegalStateException;

}
