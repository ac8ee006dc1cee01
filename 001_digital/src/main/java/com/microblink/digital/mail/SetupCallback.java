/*
 * Listener for a setup flow. It receives step changes, error messages with numeric codes,
 * redirects to a provider URI, status text, and the final ProviderSetupResults once setup
 * finishes.
 */
package com.microblink.digital.mail;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.Provider;
import com.microblink.digital.ProviderSetupResults;

public interface SetupCallback {

    void onStepChanged(@NonNull final int step);

    void onErrorCode(@Nullable final String message, @NonNull final int messageCode);

    void onRedirect(@NonNull final Provider provider, @NonNull final Uri uri);

    void onStatusChanged(@NonNull final String status);

    void onSetupFinished(@NonNull final ProviderSetupResults results);
}
