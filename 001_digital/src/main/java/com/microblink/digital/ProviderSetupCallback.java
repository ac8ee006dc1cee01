/*
 * Single-method callback that receives provider results whenever they change.
 */
package com.microblink.digital;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface ProviderSetupCallback {

    void onResultsChanged(@NonNull final ProviderResults providerResults);
}
