// Stand-in for the maker's com.microblink.core library (not served by any registry): holds the
// application context the other parts read.
package com.microblink.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BlinkReceiptCoreSdk {

    private static volatile Context applicationContext;

    private BlinkReceiptCoreSdk() {
    }

    public static void initialize(@NonNull Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Null until {@link #initialize(Context)} has run. */
    @Nullable
    public static Context applicationContext() {
        return applicationContext;
    }

    @NonNull
    public static String packageName(@NonNull Context context) {
        return context.getPackageName();
    }
}
