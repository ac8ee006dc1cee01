// Stand-in for the maker's com.microblink.core library (not served by any registry): static error
// logging to android.util.Log.
package com.microblink.core;

import android.util.Log;

import androidx.annotation.NonNull;

public final class Timberland {

    private static final String TAG = "Timberland";

    private Timberland() {
    }

    public static void e(@NonNull Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
