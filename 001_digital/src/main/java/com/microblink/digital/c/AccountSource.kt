package com.microblink.digital.c

import androidx.annotation.WorkerThread
import com.microblink.digital.internal.PasswordCredentials

/**
 * The stored password accounts that the account migration reads and saves again.
 */
internal interface AccountSource {

    @WorkerThread
    fun accounts(): List<PasswordCredentials>

    /**
     * Replaces the stored account of the same username; true once it is stored.
     */
    @WorkerThread
    fun save(credentials: PasswordCredentials): Boolean
}
