/*
 * Opens the named SharedPreferences file in private mode; SharedPrefsLastCheckStore uses it for
 * one file per provider.
 */
package com.microblink.digital.receipts;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class PrefsProvider {

    @NonNull
    public static SharedPreferences getPreferences(@NonNull Context context, @NonNull String fileName) {

        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
