// Stand-in for the maker's com.microblink.security library (not served by any registry): the
// product-intelligence licence check. The maker's licence cannot be verified here, so it always
// refuses, whatever the key; nothing makes it pass.
package com.microblink.security;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Protections {

    private Protections() {
    }

    /** Always false: access is refused. */
    public static boolean checkProductIntel(@NonNull Context context, @Nullable String key) {
        return false;
    }
}
