/*
 * Success listener for any task type that writes the result's toString to the debug log, skipping
 * null results.
 */
package com.microblink.digital.mail2;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.microblink.logcat.LogcatManager;

public final class SuccessLogger<T> implements OnSuccessListener<T> {

    @Override
    public final void onSuccess(@Nullable T res) {
        if (res != null) {
            LogcatManager.event().debug(() -> res.toString());
        }
    }
}
