/*
 * Wraps a single-account MSAL client application for mailbox access: the constructor starts
 * creating it asynchronously from a raw configuration resource, and the application field is
 * filled in only when creation succeeds. Each public method first calls ensureApplication, so
 * every call before successful creation, or after a creation error, fails with
 * IllegalStateException. Token, account and profile calls block and are meant for worker threads,
 * while sign-in needs an Activity and the main thread. Exceptions are logged and then rethrown,
 * and callback errors are logged before being forwarded.
 */
package com.microblink.digital.receipts;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.internal.GraphService;
import com.microblink.digital.internal.services.GraphUser;
import com.microblink.logcat.LogcatManager;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ICurrentAccountResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.exception.MsalException;

import java.util.List;
import java.util.Objects;

public final class MicrosoftAuthClient implements GraphAuthClient {

    /**
     * Requested both at interactive sign-in and during silent token acquisition.
     */
    public static final List<String> scopes = CollectionUtils.newArrayList("mail.read", "user.read");

    public final @NonNull GraphService graphService;

    /**
     * Written from the creation callbacks: set on success and cleared on error.
     */
    public @Nullable ISingleAccountPublicClientApplication application;

    @WorkerThread
    @Override
    public @Nullable String getAccessToken() throws MsalException, InterruptedException, IllegalStateException {
        ensureApplication();
        try {
            // Uses MSAL's blocking account and token calls, which is why this method runs on a
            // worker thread.
            IAccount account = Objects.requireNonNull(application).getCurrentAccount().getCurrentAccount();
            AcquireTokenSilentParameters parameters = new AcquireTokenSilentParameters.Builder()
                    .forAccount(account)
                    .withScopes(scopes)
                    .fromAuthority("https://login.microsoftonline.com/common").build();
            IAuthenticationResult result = Objects.requireNonNull(application).acquireTokenSilent(parameters);
            // A null authentication result gives a null token instead of an exception.
            return result != null ? result.getAccessToken() : null;
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            // Rethrowing the caught Exception compiles because Java's precise rethrow narrows it
            // to the checked types the try block can throw, which the method declares.
            throw e;
        }
    }

    @WorkerThread
    @Override
    public @Nullable GraphUser me(@NonNull String accessToken) throws MsalException, InterruptedException, IllegalStateException {
        // Although the profile comes from GraphService alone, the call still fails until the MSAL
        // application exists.
        ensureApplication();
        try {
            return graphService.me(accessToken);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            throw e;
        }
    }

    @Override
    public ICurrentAccountResult getCurrentAccount() throws IllegalStateException, MsalException, InterruptedException {
        ensureApplication();
        try {
            return Objects.requireNonNull(application).getCurrentAccount();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            throw e;
        }
    }

    @Override
    public void signOut(@NonNull ISingleAccountPublicClientApplication.SignOutCallback callback) throws IllegalStateException {
        ensureApplication();
        try {
            // The wrapper logs sign-out errors and forwards both outcomes to the caller's callback
            // unchanged.
            Objects.requireNonNull(application).signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
                @Override
                public void onSignOut() { callback.onSignOut(); }

                @Override
                public void onError(@NonNull MsalException exception) {
                    LogcatManager.event().exception(() -> exception);
                    callback.onError(exception);
                }
            });
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            throw e;
        }
    }

    @MainThread
    @Override
    public void signIn(@NonNull Activity activity, @NonNull AuthenticationCallback callback) throws IllegalStateException {
        ensureApplication();
        try {
            // The wrapping callback only adds logging: cancel, success and error are each passed
            // straight to the caller's callback.
            SignInParameters signInParameters = SignInParameters.builder()
                    .withActivity(activity)
                    .withScopes(scopes)
                    .withCallback(new AuthenticationCallback() {
                        @Override
                        public void onCancel() {
                            LogcatManager.event().debug(() -> "sign in has been cancelled");
                            callback.onCancel();
                        }

                        @Override
                        public void onSuccess(IAuthenticationResult authenticationResult) {
                            LogcatManager.event().debug(() -> "sign in successful");
                            callback.onSuccess(authenticationResult);
                        }

                        @Override
                        public void onError(MsalException exception) {
                            LogcatManager.event().exception(() -> exception);
                            callback.onError(exception);
                        }

                    }).build();
            Objects.requireNonNull(application).signIn(signInParameters);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            throw e;
        }
    }

    /**
     * Throws whenever the application is null, which covers both a creation still in progress and
     * one that failed.
     */
    public final void ensureApplication() throws IllegalStateException {
        if (application != null) {
            return;
        }
        throw new IllegalStateException("Creating ISingleAccountPublicClientApplication failed!");
    }

    public MicrosoftAuthClient(@NonNull Context context,
                               @RawRes int resId,
                               @NonNull GraphService graphService,
                               @NonNull IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        this.graphService = Objects.requireNonNull(graphService);
        // Passing the application context keeps the client from holding on to the caller's
        // Activity or other short-lived Context.
        PublicClientApplication.createSingleAccountPublicClientApplication(Objects.requireNonNull(context).getApplicationContext(), resId, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {

            @Override
            public void onCreated(ISingleAccountPublicClientApplication application) {
                // The field is assigned before the listener runs, so the listener can use this
                // client at once.
                MicrosoftAuthClient.this.application = application;
                listener.onCreated(MicrosoftAuthClient.this.application);
            }

            @Override
            public void onError(MsalException exception) {
                // Refers to the outer field, since onCreated's parameter is not in scope here, and
                // keeps ensureApplication throwing.
                application = null;
                listener.onError(exception);
            }
        });
    }

}
