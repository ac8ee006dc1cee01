// Stand-in for Google Play services' OAuth token service: a Robolectric shadow of the
// GoogleAuthUtil calls that GoogleAccountCredential (google-api-client-android) makes. It issues
// one access token per account until that token is cleared; a stand-in server asks accountOf
// which account a token it is sent belongs to. List it in robolectric.properties (shadows=).
package com.microblink.digital.stubs.signin;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {

    /** Account name to the access token issued for it. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) {
        return TOKENS.computeIfAbsent(accountName, name -> "stand-in." + UUID.randomUUID());
    }

    @Implementation
    protected static void clearToken(Context context, String token) {
        TOKENS.values().remove(token);
    }

    /** The account the token was issued for, or null when it was not issued (or was cleared). */
    public static String accountOf(String token) {
        for (Map.Entry<String, String> issued : TOKENS.entrySet()) {
            if (issued.getValue().equals(token)) return issued.getKey();
        }
        return null;
    }
}
