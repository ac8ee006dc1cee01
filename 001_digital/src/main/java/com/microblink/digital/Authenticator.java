/*
 * Suspend-style authentication of Credentials.Password.Gmail taking a continuation, plus destroy()
 * to release resources.
 */
package com.microblink.digital;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Authenticator {
    @Nullable
    Object authenticate(@NotNull Credentials.Password.Gmail gmail, @NotNull AuthContinuation continuation);

    void destroy();
}
