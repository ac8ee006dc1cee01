/*
 * Immutable holder for an email, an optional display name and an access token, exposed through
 * plain getters.
 */
package com.microblink.digital;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

@Keep
public final class TokenCredentials {
    /**
     * The fields are transient, so Java serialization and Gson with its default settings skip all
     * three.
     */
    @NonNull
    private final transient String email;
    @Nullable
    private final transient String name;
    @NonNull
    private final transient String accessToken;

    public TokenCredentials(@NonNull String email,
            @Nullable String name,
            @NonNull String accessToken) {
        super();

        this.email = email;
        this.name = name;
        // Only the token is null-checked, and email is stored as passed.
        this.accessToken = Objects.requireNonNull(accessToken);
    }

    @NonNull
    public String email() {
        return email;
    }

    @Nullable
    public String name() {
        return name;
    }

    @NonNull
    public String accessToken() {
        return accessToken;
    }
}
