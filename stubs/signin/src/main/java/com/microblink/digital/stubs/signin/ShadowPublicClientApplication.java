// Stand-in for Microsoft's sign-in (MSAL's browser or broker sign-in and its token service, which
// cannot run here): a Robolectric shadow of the static factory
// PublicClientApplication.createSingleAccountPublicClientApplication, at the point where the real
// package hands over to Microsoft's service. It reads the app's MSAL configuration (the raw resource)
// as MSAL does and hands the listener a StandInSingleAccountApplication, or an MSAL error when the
// configuration is missing or not for one account. List it in robolectric.properties (shadows, with
// instrumentedPackages=com.microsoft.identity.client).
package com.microblink.digital.stubs.signin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(PublicClientApplication.class)
public class ShadowPublicClientApplication {

    /** Microsoft's side: the accounts it knows, with the access token its token service issues each. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** The address the user enters on the sign-in page. */
    private static volatile String entered;

    /**
     * The user at the device: the address they enter when the sign-in page opens, and the access
     * token Microsoft issues for that account.
     */
    public static void user(String address, String accessToken) {
        TOKENS.put(address, accessToken);
        entered = address;
    }

    static String enteredAddress() {
        return entered;
    }

    static String token(String address) {
        return address == null ? null : TOKENS.get(address);
    }

    @Implementation
    protected static void createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        // MSAL answers on the main thread once it has read the configuration
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (config.optString("client_id").isEmpty() || !"SINGLE".equals(config.optString("account_mode"))) {
                throw new MsalClientException(MsalClientException.INVALID_PARAMETER,
                        "the configuration needs a client_id and \"account_mode\": \"SINGLE\"");
            }
            StandInSingleAccountApplication application =
                    new StandInSingleAccountApplication(context.getApplicationContext(), main);
            main.post(() -> listener.onCreated(application));
        } catch (Exception e) {
            MsalException error = e instanceof MsalException ? (MsalException) e
                    : new MsalClientException(MsalClientException.IO_ERROR, "can't read the MSAL configuration: " + e, e);
            main.post(() -> listener.onError(error));
        }
    }
}
