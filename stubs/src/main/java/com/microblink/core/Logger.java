// Stand-in for the maker's com.microblink.core library (not served by any registry): an error sink.
package com.microblink.core;

import androidx.annotation.NonNull;

public interface Logger {

    void e(@NonNull Throwable throwable);
}
