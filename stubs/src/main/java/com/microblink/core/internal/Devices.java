// Stand-in for the maker's com.microblink.core library (not served by any registry): a stable id
// for this app on this device (Settings.Secure.ANDROID_ID, else a UUID kept in private
// SharedPreferences).
package com.microblink.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.util.UUID;

public final class Devices {

    private static final String PREFERENCES = "com.microblink.core.Devices";
    private static final String KEY_IDFV = "idfv";

    private Devices() {
    }

    @NonNull
    public static synchronized String idfv(@NonNull Context context) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isNullOrEmpty(androidId)) {
            return androidId;
        }
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_IDFV, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_IDFV, id).apply();
        }
        return id;
    }
}
