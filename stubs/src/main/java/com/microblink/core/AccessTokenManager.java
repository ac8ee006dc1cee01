// Stand-in for the maker's com.microblink.core library (not served by any registry): keeps the
// current AccessToken in private SharedPreferences.
package com.microblink.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AccessTokenManager {

    private static final String PREFERENCES = "com.microblink.core.AccessToken";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";

    private static AccessTokenManager instance;

    private final SharedPreferences preferences;
    @Nullable
    private AccessToken current;

    private AccessTokenManager(@NonNull Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized AccessTokenManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AccessTokenManager(context);
        }
        return instance;
    }

    /** Reads the stored token, if any, into memory. */
    public synchronized void loadAccessToken() {
        final String token = preferences.getString(KEY_TOKEN, null);
        current = token == null ? null : new AccessToken(preferences.getInt(KEY_UID, 0), token);
    }

    public synchronized boolean hasAccessToken() {
        return current != null;
    }

    @Nullable
    public synchronized AccessToken currentAccessToken() {
        return current;
    }

    /** Stores the token and makes it current. */
    public synchronized void currentAccessToken(@NonNull AccessToken accessToken) {
        current = accessToken;
        preferences.edit()
                .putInt(KEY_UID, accessToken.uid())
                .putString(KEY_TOKEN, accessToken.token())
                .apply();
    }
}
