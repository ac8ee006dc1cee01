package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.microblink.logcat.LogcatManager;

/**
 * Listener used for logging failures from Android GMS tasks.
 *
 */
public final class FailureLogger implements OnFailureListener {
    @Override
    public void onFailure(@NonNull Exception e) {
        // Checked despite the annotation, in case a caller passes null anyway.
        if (e != null) {
            LogcatManager.event().exception(() -> e);
        }
    }
}
