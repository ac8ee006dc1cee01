// Stand-in for the maker's com.microblink.core library (not served by any registry): a number with
// the confidence (0-100) it was read with.
package com.microblink.core;

public final class FloatType {

    private final float value;
    private final float confidence;

    public FloatType(float value) {
        this(value, 100f);
    }

    public FloatType(float value, float confidence) {
        this.value = value;
        this.confidence = confidence;
    }

    public float value() {
        return value;
    }

    @Override
    public String toString() {
        return "FloatType{value=" + value + ", confidence=" + confidence + '}';
    }
}
