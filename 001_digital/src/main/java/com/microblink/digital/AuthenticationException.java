package com.microblink.digital;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Thrown when an account cannot be used: it was never linked, its provider cannot be stored, or
 * the licence does not allow the call.
 */
@Keep
public class AuthenticationException extends Exception {

    public AuthenticationException(@NonNull String message) {
        super(message);
    }
}
