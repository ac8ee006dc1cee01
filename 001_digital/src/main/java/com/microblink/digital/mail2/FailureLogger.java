/*
 * Failure listener for Play services tasks that sends any non-null exception to the event log and
 * otherwise does nothing.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.microblink.logcat.LogcatManager;

public final class FailureLogger implements OnFailureListener {

    @Override
    public final void onFailure(@NonNull Exception exc) {
        if (exc != null) {
            LogcatManager.event().exception(() -> exc);
        }
    }
}
