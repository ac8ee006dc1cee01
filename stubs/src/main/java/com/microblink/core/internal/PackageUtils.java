// Stand-in for the maker's com.microblink.core library (not served by any registry): the host app's
// package information.
package com.microblink.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PackageUtils {

    private PackageUtils() {
    }

    /** The app's versionName from the PackageManager, or null when it has none. */
    @Nullable
    public static String versionName(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
