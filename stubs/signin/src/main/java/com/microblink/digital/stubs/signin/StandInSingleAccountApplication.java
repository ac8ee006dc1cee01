// Stand-in for the single-account application MSAL creates (its sign-in page and token service are
// Microsoft's and cannot run here): signs in the address the user enters or the app's login hint,
// keeps it as the current account in the app's preferences (as MSAL keeps its account cache), gives
// that account's access token silently, and signs it out. Only the members the code calls work; the
// others throw UnsupportedOperationException.
package com.microblink.digital.stubs.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ICurrentAccountResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PoPAuthenticationScheme;
import com.microsoft.identity.client.Prompt;
import com.microsoft.identity.client.PublicClientApplicationConfiguration;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.claims.ClaimsRequest;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;
import com.microsoft.identity.common.java.ui.PreferredAuthMethod;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike MSAL, no page opens and no identity service is asked: signIn decides at once without user
 * input and posts the outcome to the given Handler. The current account is whatever address sits
 * under the "account" preference, which signIn writes and signOut removes with commit(), so
 * getCurrentAccount and acquireTokenSilent see the change straight away.
 */
final class StandInSingleAccountApplication implements ISingleAccountPublicClientApplication {

    private static final String AUTHORITY = "https://login.microsoftonline.com/common";

    private final SharedPreferences cache;
    private final Handler main;

    StandInSingleAccountApplication(Context context, Handler main) {
        this.cache = context.getSharedPreferences("com.microblink.digital.stubs.signin.msal", Context.MODE_PRIVATE);
        this.main = main;
    }

    @Override
    public ICurrentAccountResult getCurrentAccount() {
        final IAccount current = current();
        // Here getPriorAccount is always null and didAccountChange always false, whereas MSAL
        // reports the previous account and whether the signed-in account changed since the last
        // check.
        return new ICurrentAccountResult() {
            @Override public IAccount getCurrentAccount() { return current; }
            @Override public IAccount getPriorAccount() { return null; }
            @Override public boolean didAccountChange() { return false; }
        };
    }

    /** The page opens; the user signs in with the login hint, or else the address they enter (none: they close it). */
    @Override
    public void signIn(SignInParameters parameters) {
        AuthenticationCallback callback = parameters.getCallback();
        String address = parameters.getLoginHint() != null ? parameters.getLoginHint() : ShadowPublicClientApplication.enteredAddress();
        String token = ShadowPublicClientApplication.token(address);
        if (parameters.getActivity() == null || current() != null) {
            main.post(() -> callback.onError(new MsalClientException(MsalClientException.INVALID_PARAMETER,
                    parameters.getActivity() == null ? "sign-in needs an activity" : "an account is already signed in")));
        } else if (address == null) {
            main.post(callback::onCancel);
        } else if (token == null) {
            main.post(() -> callback.onError(new MsalClientException(MsalClientException.UNKNOWN_ERROR, "Microsoft knows no account " + address)));
        } else {
            cache.edit().putString("account", address).commit();
            IAuthenticationResult result = result(new Account(address), token, parameters.getScopes());
            main.post(() -> callback.onSuccess(result));
        }
    }

    @Override
    public IAuthenticationResult acquireTokenSilent(AcquireTokenSilentParameters parameters) throws MsalException {
        Account current = current();
        if (current == null || parameters.getAccount() == null
                || !current.getUsername().equals(parameters.getAccount().getUsername())) {
            throw new MsalUiRequiredException(MsalUiRequiredException.NO_ACCOUNT_FOUND, "no signed-in account for the request");
        }
        String token = ShadowPublicClientApplication.token(current.getUsername());
        if (token == null) {
            throw new MsalUiRequiredException(MsalUiRequiredException.NO_TOKENS_FOUND, "no token for " + current.getUsername());
        }
        return result(current, token, parameters.getScopes());
    }

    @Override
    public void signOut(SignOutCallback callback) {
        if (current() == null) {
            main.post(() -> callback.onError(new MsalClientException(MsalClientException.NO_CURRENT_ACCOUNT,
                    MsalClientException.NO_CURRENT_ACCOUNT_ERROR_MESSAGE)));
        } else {
            cache.edit().remove("account").commit();
            main.post(callback::onSignOut);
        }
    }

    private Account current() {
        String address = cache.getString("account", null);
        return address == null ? null : new Account(address);
    }

    private static IAuthenticationResult result(IAccount account, String token, List<String> scopes) {
        // The expiry is fixed at one hour after the result is built, and getScope echoes the
        // requested scopes; MSAL takes both from the token the service issues.
        final Date expires = new Date(System.currentTimeMillis() + 3_600_000L);
        final UUID correlation = UUID.randomUUID();
        return new IAuthenticationResult() {
            @Override public String getAccessToken() { return token; }
            @Override public String getAuthorizationHeader() { return "Bearer " + token; }
            @Override public String getAuthenticationScheme() { return "Bearer"; }
            @Override public Date getExpiresOn() { return expires; }
            @Override public String getTenantId() { return account.getTenantId(); }
            @Override public IAccount getAccount() { return account; }
            @Override public String[] getScope() { return scopes == null ? new String[0] : scopes.toArray(new String[0]); }
            @Override public UUID getCorrelationId() { return correlation; }
        };
    }

    /** A Microsoft account, known by its address. */
    private static final class Account implements IAccount {
        private final String address;

        Account(String address) {
            this.address = address;
        }

        /**
         * The id is a name-based UUID of the address, the tenant always "common" and the ID token
         * null, where MSAL gives the values from the account's ID token.
         */
        @Override public String getId() { return UUID.nameUUIDFromBytes(address.getBytes(StandardCharsets.UTF_8)).toString(); }
        @Override public String getAuthority() { return AUTHORITY; }
        @Override public String getIdToken() { return null; }
        @Override public Map<String, ?> getClaims() { return Map.of("preferred_username", address); }
        @Override public String getUsername() { return address; }
        @Override public String getTenantId() { return "common"; }
    }

    // not called by the code
    private static UnsupportedOperationException unsupported() { return new UnsupportedOperationException("not part of the MSAL stand-in"); }
    @Override public void getCurrentAccountAsync(CurrentAccountCallback callback) { throw unsupported(); }
    @Override public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) { throw unsupported(); }
    @Override public void signIn(Activity activity, String loginHint, String[] scopes, Prompt prompt, AuthenticationCallback callback) { throw unsupported(); }
    @Override public void signInAgain(SignInParameters parameters) { throw unsupported(); }
    @Override public void signInAgain(Activity activity, String[] scopes, Prompt prompt, AuthenticationCallback callback) { throw unsupported(); }
    @Override public boolean signOut() { throw unsupported(); }
    @Override public void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters) { throw unsupported(); }
    @Override public void acquireTokenSilentAsync(String[] scopes, String authority, SilentAuthenticationCallback callback) { throw unsupported(); }
    @Override public IAuthenticationResult acquireTokenSilent(String[] scopes, String authority) { throw unsupported(); }
    @Override public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) { throw unsupported(); }
    @Override public void acquireToken(AcquireTokenParameters parameters) { throw unsupported(); }
    @Override public void acquireTokenWithDeviceCode(List<String> scopes, DeviceCodeFlowCallback callback, ClaimsRequest claims, UUID correlationId) { throw unsupported(); }
    @Override public void acquireTokenWithDeviceCode(List<String> scopes, DeviceCodeFlowCallback callback) { throw unsupported(); }
    @Override public void acquireTokenWithDeviceCode(String[] scopes, DeviceCodeFlowCallback callback) { throw unsupported(); }
    @Override public PublicClientApplicationConfiguration getConfiguration() { throw unsupported(); }
    @Override public boolean isSharedDevice() { throw unsupported(); }
    @Override public PreferredAuthMethod getPreferredAuthConfiguration() { throw unsupported(); }
    @Override public String generateSignedHttpRequest(IAccount account, PoPAuthenticationScheme scheme) { throw unsupported(); }
    @Override public void generateSignedHttpRequest(IAccount account, PoPAuthenticationScheme scheme, SignedHttpRequestRequestCallback callback) { throw unsupported(); }
}
