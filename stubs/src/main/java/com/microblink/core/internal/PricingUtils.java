// Stand-in for the maker's com.microblink.core library (not served by any registry): tells real
// prices from placeholders (0, NaN, infinite).
package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.microblink.core.FloatType;

public final class PricingUtils {

    private PricingUtils() {
    }

    public static boolean valid(float price) {
        return !Float.isNaN(price) && !Float.isInfinite(price) && price != 0f;
    }

    public static boolean valid(@Nullable FloatType price) {
        return price != null && valid(price.value());
    }
}
