/*
 * Holds an error message and an optional PendingIntent that the caller can launch to resolve the
 * error; GmailClient builds one from the status of a cancelled sign-in result.
 */
package com.microblink.digital;

import android.app.PendingIntent;

import androidx.annotation.Nullable;

public final class GmailException extends Exception {
    @Nullable
    public final PendingIntent resolutionIntent;

    public GmailException(int statusCode, @Nullable String errorMessage, @Nullable PendingIntent resolution) {
        super(errorMessage);
        this.resolutionIntent = resolution;
    }

    /**
     * Gets the resolution for this error, if any.
     *
     * @return the resolution intent, or null
     */
    @SuppressWarnings("unused")
    @Nullable
    public PendingIntent resolution() {
        return resolutionIntent;
    }
}
