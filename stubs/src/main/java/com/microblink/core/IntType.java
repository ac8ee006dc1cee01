// Stand-in for the maker's com.microblink.core library (not served by any registry): a whole number
// read from a receipt (the type ScanResults.subBannerId() returns).
package com.microblink.core;

public final class IntType {

    private int value;

    public int value() {
        return value;
    }

    @Override
    public String toString() {
        return "IntType{value=" + value + '}';
    }
}
