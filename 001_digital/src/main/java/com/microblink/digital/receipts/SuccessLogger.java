package com.microblink.digital.receipts;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.microblink.logcat.LogcatManager;

/**
 * Listener used for logging successes from Android GMS tasks.
 *
 */
public final class SuccessLogger<T> implements OnSuccessListener<T> {
    @Override
    public void onSuccess(@Nullable T result) {
        // Null results, such as from tasks with no value, are not logged.
        if (result != null) {
            LogcatManager.event().debug(() -> result.toString());
        }
    }
}
