/*
 * Keeps password credentials in encrypted shared preferences, one JSON array per provider key, and
 * offers add, remove, clear and lookup over them. Every public method first calls ensureStorage,
 * which opens the secure preferences lazily, then reads through loadByProvider or loadAll and
 * writes by rewriting a provider's whole array with commit. Each write is checked by reloading
 * afterwards, and a successful change calls AutoScrapeScheduler.ensureAutoScrapeScheduled.
 * Failures are caught with runCatching, logged through LogcatManager, and returned as false, null
 * or an empty list instead of being thrown.
 */
package com.microblink.digital.mail2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.AutoScrapeScheduler
import com.microblink.digital.Provider
import com.microblink.digital.internal.NativeLibraryLoader
import com.microblink.digital.internal.PasswordCredentials
import com.microblink.digital.internal.account
import com.microblink.digital.internal.toJson
import com.microblink.digital.internal.toKey
import com.microblink.digital.internal.toProvider
import com.microblink.digital.internal.validate
import com.microblink.logcat.LogcatManager
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorageManager

internal class CredentialStore(private val context: Context) : PasswordCredentialsStore {
    /**
     * Null until ensureStorage runs. All reads and writes use safe calls on it, so while it is
     * null they do nothing and reads fall back to empty results.
     */
    private var preferences: SharedPreferences? = null

    init {
        // Runs once per instance, at construction, before any storage is opened.
        NativeLibraryLoader.loadNativeLibrary()
    }

    // Replaces any stored copy of the credential with the given one and signals a refresh once it is stored.
    override fun save(credential: PasswordCredentials): Boolean {
        return runCatching {
            ensureStorage()
            credential.validate()
            // The new list is written only when no equal stored copy remains. If removal fails,
            // storage is left as it was and the check below decides the result.
            if (removeCredential(credential)) {
                val provider = credential.provider()
                // Appends to the provider's list as it stands after removal, so the credential
                // ends up last; for example, stored [a, b] plus a new c is written as [a, b, c].
                val encoded = (loadByProvider(provider).toMutableList() + credential)
                    .toJson()
                preferences?.edit()?.apply {
                    val providerKey = provider.toKey()
                    // Removing and putting the key in the same editor replaces the array in one
                    // step, and commit writes synchronously before the verification read.
                    remove(providerKey)
                    // Falls back to "[]" if toJson yields nothing, so loadByProvider always finds
                    // an array to parse.
                    putString(providerKey, encoded.ifEmpty { "[]" })
                    commit()
                }
            }
            (loadByProvider(credential.provider()).account(credential) != null)
                .also {
                    // True only if the credential is found again after the write, and only then is
                    // scraping rescheduled.
                    if (it) {
                        AutoScrapeScheduler.refreshSignal
                        AutoScrapeScheduler.ensureAutoScrapeScheduled(context)
                    }
                }
        }.onFailure {
            LogcatManager.event().exception { saveError(it) }
        }.getOrDefault(false)
    }

    // Deletes the given credential and signals a refresh when it is gone.
    override fun delete(credential: PasswordCredentials): Boolean {
        // Needs no ensureStorage call here because removeCredential opens storage itself.
        val removed = removeCredential(credential)
        if (removed) {
            AutoScrapeScheduler.refreshSignal
            AutoScrapeScheduler.ensureAutoScrapeScheduled(context)
        }
        // False covers both a credential that is still stored and a removal that threw.
        return removed
    }

    /**
     * Resets each given provider to an empty array rather than deleting its key, so loadAll still
     * sees the key and gets nothing from it. With no providers passed, nothing is written but
     * scraping is still rescheduled.
     */
    override fun clearProviders(vararg forProviders: Provider) {
        runCatching {
            ensureStorage()
            for (it in forProviders) {
                preferences?.edit()?.apply {
                    val providerKey = it.toKey()
                    remove(providerKey)
                    putString(providerKey, "[]")
                    commit()
                }
            }
            // Reached only if every provider write succeeded, because an exception skips straight
            // to onFailure.
            AutoScrapeScheduler.refreshSignal
            AutoScrapeScheduler.ensureAutoScrapeScheduled(context)
        }
            .onFailure {
                LogcatManager.event().exception { clearError(it) }
            }
    }

    override fun remove(username: String): Boolean {
        return runCatching {
            ensureStorage()
            // Searches across all providers to find which one owns the username.
            val account = loadAll().account(username)

            if (account != null) {
                val provider = account.provider()
                // Drops every entry with that username from the owning provider, not only the
                // first match.
                val encoded = loadByProvider(provider)
                    .filter { it.username() != username }
                    .toJson()
                preferences?.edit()?.apply {
                    val providerKey = provider.toKey()
                    remove(providerKey)
                    putString(providerKey, encoded.ifEmpty { "[]" })
                    commit()
                }
            }
            (loadAll().account(username) == null)
                .also {
                    // Also true when the username was never stored, and that case also triggers
                    // rescheduling.
                    if (it) {
                        AutoScrapeScheduler.refreshSignal
                        AutoScrapeScheduler.ensureAutoScrapeScheduled(context)
                    }
                }
        }.onFailure {
            LogcatManager.event().exception { removeError(it) }
        }
            .getOrDefault(false)
    }

    /**
     * Treats every preferences key as a provider key. A key that fails toProvider or parsing is
     * logged and contributes nothing, so one bad entry does not hide the others.
     */
    override fun loadAll(): List<PasswordCredentials> {
        return runCatching {
            ensureStorage()
            preferences?.all?.let { allPrefs ->
                allPrefs.keys.flatMap { key ->
                    runCatching {
                        loadByProvider(key.toProvider())
                    }.onFailure {
                        LogcatManager.event().exception { providerLoadError(it) }
                    }.getOrElse { emptyList() }
                }
            }.orEmpty()
        }.onFailure {
            LogcatManager.event().exception { loadAllError(it) }
        }.getOrElse { emptyList() }
    }

    /**
     * Scans the credentials of every provider and returns null when the username is missing or the
     * lookup fails.
     */
    override fun load(username: String): PasswordCredentials? {
        return runCatching {
            ensureStorage()
            loadAll().account(username)
        }.onFailure {
            LogcatManager.event().exception { lookupError(it) }
        }.getOrNull()
    }

    private fun loadByProvider(provider: Provider): List<PasswordCredentials> {
        return runCatching {
            ensureStorage()

            // A missing key reads as "[]" and gives an empty list. Malformed JSON is logged and
            // also gives an empty list.
            SerializationUtils.gson.fromJson<List<PasswordCredentials>>(
                preferences?.getString(provider.toKey(), "[]"),
                CREDENTIAL_LIST_TYPE
            )
        }.onFailure {
            LogcatManager.event().exception { loadError(it) }
        }.getOrDefault(emptyList())
    }

    /**
     * Validates first, so an invalid credential is logged and returns false. It then finds the
     * owning provider through account(credential) and rewrites that provider's list without the
     * entries that equals treats as the same credential.
     */
    private fun removeCredential(credential: PasswordCredentials): Boolean {
        return runCatching {
            ensureStorage()
            credential.validate()
            val account = loadAll().account(credential)

            if (account != null) {
                val provider = account.provider()
                val encoded = loadByProvider(provider)
                    .filter { it != credential }
                    .toJson()
                preferences?.edit()?.apply {
                    val providerKey = provider.toKey()
                    remove(providerKey)
                    putString(providerKey, encoded.ifEmpty { "[]" })
                    commit()
                }
            }

            // True whenever the credential is absent afterwards, including when it was never
            // stored; this is what lets add proceed for a new credential.
            loadAll().account(credential) == null
        }.onFailure {
            LogcatManager.event().exception { validateError(it) }
        }.getOrDefault(false)
    }

    /**
     * Opens the storage on first use and reuses it afterwards. It uses the application context, so
     * the cached preferences do not depend on the Context that was passed in.
     */
    private fun ensureStorage() {
        if (preferences == null) {
            preferences = SecureStorageManager.storage(CryptoState.DIGITAL_STORAGE)
                .storage(context.applicationContext, "com.microblink.digital.accounts.SecureStorage")
        }
    }

    companion object {
        /**
         * An anonymous TypeToken captures the full List<PasswordCredentials> type at runtime, so
         * Gson can build typed elements despite erasure.
         */
        private val CREDENTIAL_LIST_TYPE = object : TypeToken<List<PasswordCredentials>>() {}.type

        // Hand the caught error to the logger unchanged.
        private fun saveError(error: Throwable) = error

        private fun lookupError(error: Throwable) = error

        private fun clearError(error: Throwable) = error

        private fun validateError(error: Throwable) = error

        private fun removeError(error: Throwable) = error

        private fun providerLoadError(error: Throwable) = error

        private fun loadAllError(error: Throwable) = error

        private fun loadError(error: Throwable) = error
    }
}
