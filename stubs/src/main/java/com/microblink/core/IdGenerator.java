// Stand-in for the maker's com.microblink.core library (not served by any registry): unique ids.
package com.microblink.core;

import androidx.annotation.NonNull;

import java.util.UUID;

public final class IdGenerator {

    /** A new random UUID string on every call. */
    @NonNull
    public String id() {
        return UUID.randomUUID().toString();
    }
}
