/*
 * Receives the progress of a provider setup flow: final results, messages, UI steps with or
 * without a message, and each address the provider's WebView requests.
 */
package com.microblink.digital.fetch;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.Provider;
import com.microblink.digital.ProviderSetupResults;

public interface ProviderSetupCallback {

    void onResult(@NonNull ProviderSetupResults result);

    void onMessage(@NonNull String message);

    void onStep(@NonNull SetupStep step);

    void onStepWithMessage(@NonNull SetupStep step, @Nullable String message);

    void onRedirect(@NonNull Provider provider, @NonNull Uri uri);

}
