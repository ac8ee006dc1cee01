// Stand-in for the maker's com.microblink.security library (not served by any registry): opens the
// storage for a CryptoState, which here is the app's private SharedPreferences file of the given
// name.
package com.microblink.security;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

public final class SecureStorageManager {

    private static final Map<CryptoState, SecureStorageManager> MANAGERS = new EnumMap<>(CryptoState.class);

    @NonNull
    private final CryptoState state;

    private SecureStorageManager(@NonNull CryptoState state) {
        this.state = state;
    }

    /** The storage manager for the state (one per state). */
    @NonNull
    public static synchronized SecureStorageManager storage(@NonNull CryptoState state) {
        SecureStorageManager manager = MANAGERS.get(state);
        if (manager == null) {
            manager = new SecureStorageManager(state);
            MANAGERS.put(state, manager);
        }
        return manager;
    }

    @NonNull
    public SharedPreferences storage(@NonNull Context context, @NonNull String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String toString() {
        return "SecureStorageManager{" + state + '}';
    }
}
