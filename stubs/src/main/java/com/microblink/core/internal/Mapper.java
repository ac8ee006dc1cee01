// Stand-in for the maker's com.microblink.core library (not served by any registry): converts a
// value of type F into a value of type T.
package com.microblink.core.internal;

public interface Mapper<T, F> {

    T transform(F from);
}
