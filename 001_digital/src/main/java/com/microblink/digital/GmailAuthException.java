/*
 * Carries a Gmail sign-in failure together with what a caller may need to recover: a request code,
 * an optional ApiException and an optional sign-in Intent. Each value is set once in the
 * constructor and exposed both as a public final field and through a getter.
 */
package com.microblink.digital;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;

/**
 * Exception thrown in case of gmail authentication errors.
 */
public final class GmailAuthException extends Exception {

    /**
     * Sign in intent
     */
    @Nullable public final Intent signInIntent;
    /**
     * Request code
     */
    public final int requestCode;
    /**
     * Possible API exception from gmail authentication
     */
    @Nullable public final ApiException apiException;

    public GmailAuthException(@NonNull String message) {
        // Message-only failures get request code 0 and null exception and intent, so callers must
        // null-check both.
        this(message, 0, null, null);
    }

    public GmailAuthException(
            @NonNull String message,
            int requestCode,
            @Nullable ApiException apiException,
            @Nullable Intent signInIntent
    ) {
        super(message);
        this.requestCode = requestCode;
        this.signInIntent = signInIntent;
        this.apiException = apiException;
    }

    @Nullable
    public Intent getSignInIntent() {
        return signInIntent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns the ApiException object itself, not a numeric code.
     */
    @Nullable
    public ApiException getApiExceptionCode() {
        return apiException;
    }
}
