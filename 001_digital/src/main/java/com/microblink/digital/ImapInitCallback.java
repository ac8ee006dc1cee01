/*
 * Logs the outcome of ImapClient initialization, with a debug line on completion and the exception
 * on failure, and has no other effect.
 */
package com.microblink.digital;

import androidx.annotation.NonNull;

import com.microblink.core.InitializeCallback;
import com.microblink.logcat.LogcatManager;

public final class ImapInitCallback implements InitializeCallback {
    @Override
    public final void onComplete() {
        LogcatManager.event().debug(() -> "provider setup IMAP client complete");
    }

    @Override
    public final void onException(@NonNull Throwable exception) {
        LogcatManager.event().exception(() -> exception);
    }
}
