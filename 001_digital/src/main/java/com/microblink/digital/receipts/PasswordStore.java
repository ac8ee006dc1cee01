/*
 * Persists password credentials keyed by email id: save, look up (possibly returning null), remove
 * by entry or by email id, clear by provider and list all, each meant for a worker thread.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;

import java.util.List;

public interface PasswordStore {

    @WorkerThread
    boolean saveCredentials(@NonNull PasswordCredentials credentials);

    @WorkerThread
    @Nullable
    PasswordCredentials getCredentials(@NonNull String emailId);

    /**
     * Varargs lets one call clear credentials for several providers.
     */
    @WorkerThread
    void clearCredentials(@NonNull Provider... providers);

    @WorkerThread
    boolean removeStoredCredentials(@NonNull PasswordCredentials credentials);

    @WorkerThread
    boolean removeCredentials(@NonNull String emailId);

    @WorkerThread
    @NonNull
    List<PasswordCredentials> getAllCredentials();
}
