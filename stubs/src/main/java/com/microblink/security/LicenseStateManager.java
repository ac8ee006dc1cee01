// Stand-in for the maker's com.microblink.security library (not served by any registry): classifies
// licence keys. The maker's licences cannot be verified here, so every key is refused (never
// LicenseType.V2) and the licence info holds no key; no setting, key or date changes that.
package com.microblink.security;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LicenseStateManager {

    private static final LicenseStateManager INSTANCE = new LicenseStateManager();

    /** The answer for every key: not a licence this check knows. */
    private static final LicenseType REFUSED = new LicenseType() {
    };

    private final Info info = new Info();

    private LicenseStateManager() {
    }

    @NonNull
    public static LicenseStateManager license() {
        return INSTANCE;
    }

    /** Always a refusal, never {@link LicenseType.V2}. */
    @NonNull
    public LicenseType check(@Nullable String key) {
        return REFUSED;
    }

    @NonNull
    public Info info() {
        return info;
    }

    /** What a recognised licence carries; nothing, since none is recognised. */
    public static final class Info {

        private Info() {
        }

        @Nullable
        public String key() {
            return null;
        }
    }
}
