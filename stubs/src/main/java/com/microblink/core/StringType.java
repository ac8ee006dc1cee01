// Stand-in for the maker's com.microblink.core library (not served by any registry): a text value
// with the confidence (0-100) it was read with.
package com.microblink.core;

import androidx.annotation.Nullable;

public final class StringType {

    @Nullable
    private final String value;
    private final float confidence;

    public StringType(@Nullable String value, float confidence) {
        this.value = value;
        this.confidence = confidence;
    }

    @Nullable
    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return "StringType{value=" + value + ", confidence=" + confidence + '}';
    }
}
