/*
 * Immutable pair of a domain and a port; the domain must not be null, and the port is stored
 * without any range check.
 */
package com.microblink.digital;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Objects;

@Keep
public final class Host {
    @NonNull private final String domain;
    private final int port;

    public Host(@NonNull String domain, int port) {
        this.domain = Objects.requireNonNull(domain);
        this.port = port;
    }

    @NonNull
    public String domain() {
        return domain;
    }

    public int port() {
        return port;
    }
}
