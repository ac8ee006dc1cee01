/*
 * Builds a Callable that produces a T from one payload of type V.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public interface BatchCallableFactory<T, V> {

    @NonNull
    Callable<T> callable(@NonNull V payload);
}
