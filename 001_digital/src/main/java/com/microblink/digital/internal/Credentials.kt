/*
 * Validates and encrypts credentials, filters, searches and serializes credential lists, and
 * converts token credentials or a Google account into PasswordCredentials.
 */
@file:JvmName("Credentials")

package com.microblink.digital.internal

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.microblink.core.AESCrypt
import com.microblink.core.Timberland
import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.PasswordCredentials
import com.microblink.digital.Provider
import com.microblink.digital.TokenCredentials
import okio.ByteString.Companion.encodeUtf8

/**
 * check throws IllegalStateException when either field is empty.
 */
internal fun PasswordCredentials.validate() {
    check(username().isNotEmpty()) { "username can not be empty" }
    check(password().isNotEmpty()) { "password can not be empty" }
}

/**
 * Any exception from AESCrypt is logged through Timberland and turned into null.
 */
internal fun PasswordCredentials.encrypt(token: String) = runCatching {
    AESCrypt.encrypt(token, "${username()}:${password()}")
}.onFailure(Timberland::e).getOrNull()

/**
 * Same null-on-failure handling, passing the access token instead of username:password.
 */
internal fun TokenCredentials.encrypt(token: String) = runCatching {
    AESCrypt.encrypt(token, accessToken())
}.onFailure(Timberland::e).getOrNull()


/**
 * Keeps entries for which checkIfImapProvider returns true when passed false.
 */
internal fun List<PasswordCredentials>.filterNonImap() = filter { Provider.checkIfImapProvider(it.provider(), false) }

/**
 * Matches by equals; null when nothing matches.
 */
internal fun List<PasswordCredentials>.account(credentials: PasswordCredentials) = find { it == credentials }

internal fun List<PasswordCredentials>.toJson() = SerializationUtils.gson.toJson(this)

internal fun TokenCredentials.toCredentials() = toCredentials(Provider.OUTLOOK_SDK)

/**
 * The access token takes the password slot.
 */
internal fun TokenCredentials.toCredentials(provider: Provider) =
    PasswordCredentials.newBuilder(provider, email(), accessToken()).build()

// The SHA-256 hex of the e-mail stands in for the password of a Google account
internal fun GoogleSignInAccount.toCredentials() =
    PasswordCredentials.newBuilder(Provider.GMAIL, email!!, email!!.encodeUtf8().sha256().hex()).build()
