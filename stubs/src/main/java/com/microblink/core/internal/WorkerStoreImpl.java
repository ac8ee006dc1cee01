// Stand-in for the maker's com.microblink.core library (not served by any registry): values that
// background workers hand to each other, kept in the SharedPreferences file a
// SecureStorageManager opens under the given name.
package com.microblink.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.security.SecureStorageManager;

public final class WorkerStoreImpl {

    @NonNull
    private final SharedPreferences preferences;

    public WorkerStoreImpl(@NonNull Context context, @NonNull SecureStorageManager storage, @NonNull String name) {
        this.preferences = storage.storage(context, name);
    }

    /** The value stored under the key, or null. */
    @Nullable
    public Object data(@NonNull String key) {
        return preferences.getAll().get(key);
    }

    /** Removes the value stored under the key. */
    public void delete(@NonNull String key) {
        preferences.edit().remove(key).commit();
    }
}
