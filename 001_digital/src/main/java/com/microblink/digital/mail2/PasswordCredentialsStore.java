/*
 * Declares storage for password credentials looked up by email address, plus clearing by provider.
 * Every method is marked for worker threads, so implementations may block; load may return null,
 * while loadAll is declared never to return null.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;

import java.util.List;

public interface PasswordCredentialsStore {

    @WorkerThread
    void clearProviders(@NonNull Provider... providers);

    @NonNull
    @WorkerThread
    List<PasswordCredentials> loadAll();

    @WorkerThread
    @Nullable
    PasswordCredentials load(@NonNull String email);

    @WorkerThread
    boolean save(@NonNull PasswordCredentials credentials);

    @WorkerThread
    boolean remove(@NonNull String email);

    @WorkerThread
    boolean delete(@NonNull PasswordCredentials credentials);
}
