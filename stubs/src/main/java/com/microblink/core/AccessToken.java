// Stand-in for the maker's com.microblink.core library (not served by any registry): the token the
// licence service hands out, with the id of the licensed user.
package com.microblink.core;

import androidx.annotation.NonNull;

public final class AccessToken {

    private final int uid;
    @NonNull
    private final String token;

    public AccessToken(int uid, @NonNull String token) {
        this.uid = uid;
        this.token = token;
    }

    public int uid() {
        return uid;
    }

    @NonNull
    String token() {
        return token;
    }
}
