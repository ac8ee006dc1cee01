// Stand-in for the maker's com.microblink.core library (not served by any registry): the outcome
// of an asynchronous initialisation.
package com.microblink.core;

import androidx.annotation.NonNull;

public interface InitializeCallback {

    void onComplete();

    void onException(@NonNull Throwable throwable);
}
