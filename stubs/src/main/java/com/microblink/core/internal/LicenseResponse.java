// Stand-in for the maker's com.microblink.core library (not served by any registry): the licence
// service's answer.
package com.microblink.core.internal;

import androidx.annotation.Nullable;

public final class LicenseResponse {

    private final boolean success;
    @Nullable
    private final String token;
    private final int id;

    public LicenseResponse(boolean success, @Nullable String token, int id) {
        this.success = success;
        this.token = token;
        this.id = id;
    }

    public boolean success() {
        return success;
    }

    @Nullable
    public String token() {
        return token;
    }

    public int id() {
        return id;
    }
}
