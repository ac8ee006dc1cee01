package com.microblink.digital.c

import android.content.Context
import com.microblink.digital.internal.PasswordCredentials
import com.microblink.digital.mail2.CredentialStore

/**
 * The accounts the library keeps on the device, in its credential store.
 */
internal class AndroidAccountSource(context: Context) : AccountSource {

    private val store = CredentialStore(context)

    override fun accounts(): List<PasswordCredentials> = store.loadAll()

    /** One save at a time: each rewrites its provider's whole list, and the migration saves its accounts at once. */
    @Synchronized
    override fun save(credentials: PasswordCredentials): Boolean = store.save(credentials)
}
