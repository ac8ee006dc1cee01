// Stand-in for the maker's com.microblink.core library (not served by any registry): wraps plain
// values into StringType/FloatType and reads them back null-safely.
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.StringType;

public final class TypeValueUtils {

    private static final float FULL_CONFIDENCE = 100f;

    private TypeValueUtils() {
    }

    /** The value with full confidence. */
    @NonNull
    public static StringType valueOf(@Nullable String value) {
        return new StringType(value, FULL_CONFIDENCE);
    }

    @NonNull
    public static StringType valueOf(@Nullable String value, float confidence) {
        return new StringType(value, confidence);
    }

    @NonNull
    public static FloatType valueOf(float value, float confidence) {
        return new FloatType(value, confidence);
    }

    /** The text, or null when there is no value. */
    @Nullable
    public static String value(@Nullable StringType type) {
        return type != null ? type.value() : null;
    }

    /** The number, or 0 when there is no value. */
    public static float value(@Nullable FloatType type) {
        return type != null ? type.value() : 0f;
    }
}
