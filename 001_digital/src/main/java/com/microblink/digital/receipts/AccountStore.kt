/*
 * Keeps password credentials in encrypted preferences, storing one JSON array per provider key,
 * and offers save, lookup and removal over them. Each public method first calls initStorage, which
 * opens the secure store once and caches it. Writes read the provider's current list through
 * getProviderCredentials, rebuild it, and commit the new JSON synchronously under the same key.
 * Every public method catches any Throwable, logs it, and returns false, null, an empty list or
 * nothing instead of throwing.
 */
package com.microblink.digital.receipts

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import com.google.gson.reflect.TypeToken
import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.Provider
import com.microblink.digital.internal.Accounts
import com.microblink.digital.internal.NativeLibraryLoader
import com.microblink.digital.internal.PasswordCredentials
import com.microblink.digital.internal.Providers
import com.microblink.logcat.LogcatManager
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorageManager

internal class AccountStore(private val context: Context) : PasswordStore {

    companion object {
        /**
         * Gson needs this full generic type to parse a stored array into a
         * List<PasswordCredentials> rather than into raw maps.
         */
        private val credentialsListType =
            object : TypeToken<List<PasswordCredentials>>() {}.type
    }

    init {
        // Every new instance runs the native library loader before any storage is touched.
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * This stays null until initStorage runs, and edits are skipped while it is null.
     */
    private var preferences: SharedPreferences? = null

    override fun saveCredentials(credentials: PasswordCredentials): Boolean {
        try {
            initStorage()
            Accounts.validate(credentials)

            // an existing entry is dropped first, then the credentials are appended
            if (this.removeStoredCredentials(credentials)) {
                val provider = credentials.provider()
                val json = Accounts.toJson(
                    getProviderCredentials(provider).toMutableList() + credentials
                )
                // With commit = true the write finishes synchronously, so the lookup that follows
                // reads the new list.
                preferences?.edit(commit = true) {
                    val key = Providers.toKey(provider)
                    remove(key)
                    // An empty serialization is stored as "[]" so the key always holds a parseable
                    // array.
                    putString(key, json.ifEmpty { "[]" })
                }
            }

            // The result is checked afresh against the provider's stored list; if the removal step
            // returned false, nothing was written and this reports whether a match already exists.
            return Accounts.account(
                getProviderCredentials(credentials.provider()), credentials
            ) != null

        } catch (t: Throwable) {
            LogcatManager.event().exception { t }
            return false
        }
    }

    override fun getCredentials(username: String): PasswordCredentials? {
        return try {
            initStorage()
            Accounts.account(
                getAllCredentials(),
                username
            )
        } catch (t: Throwable) {
            LogcatManager.event().exception { t }
            null
        }
    }

    override fun clearCredentials(vararg providers: Provider) {
        try {
            initStorage()
            providers.forEach {
                preferences?.edit(commit = true) {
                    val key = Providers.toKey(it)
                    remove(key)
                    putString(key, "[]")
                }
            }
        } catch (t: Throwable) {
            LogcatManager.event().exception { t }
        }
    }

    override fun removeStoredCredentials(credentials: PasswordCredentials): Boolean {
        try {
            initStorage()
            Accounts.validate(credentials)
            // The matched account supplies the provider, so the correct key is rewritten; when
            // nothing matches, nothing is written.
            Accounts.account(getAllCredentials(), credentials)?.let { account ->
                val provider = account.provider()
                val accounts = getProviderCredentials(provider)
                    .filter { it != credentials }

                val json = Accounts.toJson(accounts)
                preferences?.edit(commit = true) {
                    val key = Providers.toKey(provider)
                    remove(key)
                    putString(key, json.ifEmpty { "[]" })
                }
            }

            // This returns true once no stored entry matches, including when none matched to begin
            // with.
            return Accounts.account(getAllCredentials(), credentials) == null
        } catch (t: Throwable) {
            LogcatManager.event().exception { t }
            return false
        }
    }

    override fun removeCredentials(username: String): Boolean {
        try {
            initStorage()
            Accounts.account(getAllCredentials(), username)?.let { account ->
                val provider = account.provider()
                val accounts = getProviderCredentials(provider).filter {
                    // Every entry with this username under that provider is dropped, not just the
                    // first one.
                    it.username() != username
                }

                val json = Accounts.toJson(accounts)
                preferences?.edit(commit = true) {
                    val key = Providers.toKey(provider)
                    remove(key)
                    putString(key, json.ifEmpty { "[]" })
                }
            }

            // The final lookup runs over all providers, so a matching entry left under another
            // provider makes this false.
            return Accounts.account(getAllCredentials(), username) == null
        } catch (t: Throwable) {
            LogcatManager.event().exception { t }
            return false
        }
    }

    override fun getAllCredentials(): List<PasswordCredentials> {
        val credentials = mutableListOf<PasswordCredentials>()

        try {
            initStorage()

            val all = preferences?.let { preference ->
                preference.all?.takeIf { it.keys != null } ?: return emptyList()
            } ?: return emptyList()

            // a key that cannot be read is logged and skipped
            all.keys.forEach { key ->
                credentials += try {
                    // Each stored key is mapped back to its provider, and that provider's list is
                    // parsed again.
                    getProviderCredentials(Providers.toProvider(key))
                } catch (t: Throwable) {
                    LogcatManager.event().exception { t }
                    emptyList()
                }
            }
        } catch (t: Throwable) {
            LogcatManager.event().exception { t }
            return emptyList()
        }

        return credentials
    }

    // stored credentials of one provider; an unreadable entry gives an empty list
    fun getProviderCredentials(provider: Provider): List<PasswordCredentials> {
        return try {
            initStorage()
            // A provider that has no stored entry defaults to "[]", which parses to an empty list.
            val json = preferences?.getString(Providers.toKey(provider), "[]")
            SerializationUtils.gson.fromJson<List<PasswordCredentials>>(json, credentialsListType)
        } catch (t: Throwable) {
            LogcatManager.event().exception { t }
            return emptyList()
        }
    }

    fun initStorage() {
        // Only the first call opens the store, and later calls reuse the cached instance.
        if (this.preferences == null) {
            SecureStorageManager.storage(CryptoState.DIGITAL_STORAGE)
                .storage(context.applicationContext, "com.microblink.digital.accounts.SecureStorage")
                .run { preferences = this }
        }
    }
}
