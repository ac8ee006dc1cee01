/*
 * Extension functions convert between the credential types (PasswordCredentials,
 * Credentials.Password, TokenCredentials and GoogleSignInAccount), check that they are filled in,
 * encrypt them and find them in lists. Encryption always uses CryptoState.DIGITAL_REMOTE. Each
 * encrypt function catches any Throwable, logs it and returns null, so callers must handle a null
 * result. Credentials.Password values are built per provider by exhaustive when branches, so the
 * four Provider cases recur in several places.
 */
@file:JvmName("Accounts")

package com.microblink.digital.internal

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.AppPassword
import com.microblink.digital.Credentials
import com.microblink.digital.Credentials.Password
import com.microblink.digital.Credentials.Password.Aol
import com.microblink.digital.Credentials.Password.Gmail
import com.microblink.digital.Credentials.Password.Outlook
import com.microblink.digital.Credentials.Password.Yahoo
import com.microblink.digital.Provider
import com.microblink.digital.TokenCredentials
import com.microblink.logcat.LogcatManager
import com.microblink.security.CryptoState
import com.microblink.security.CryptoStateManager

/**
 * Throws IllegalStateException on the first empty field; username is checked first, so when both
 * are empty the message names the username.
 */
@Throws(IllegalStateException::class)
fun PasswordCredentials.validate() {
    check(username().isNotEmpty()) { "username can not be empty" }
    check(password().isNotEmpty()) { "password can not be empty" }
}

@Throws(IllegalStateException::class)
fun Credentials.Password.validate() {
    check(username.isNotEmpty()) { "username can not be empty" }
    check(password.isNotEmpty()) { "password can not be empty" }
}

/**
 * Encrypts the joined "username:password" string as UTF-8 bytes, not the two fields separately.
 */
fun PasswordCredentials.encrypt(): String? = try {
    CryptoStateManager
        .crypto()
        .encrypt(CryptoState.DIGITAL_REMOTE, "${username()}:${password()}".toByteArray())
} catch (e: Throwable) {
    LogcatManager.event().exception { PasswordCredentialsFailure(e) }
    null
}

fun Credentials.Password.encrypt(): String? = try {
    CryptoStateManager
        .crypto()
        .encrypt(CryptoState.DIGITAL_REMOTE, "$username:$password".toByteArray())
} catch (e: Throwable) {
    LogcatManager.event().exception { PasswordFailure(e) }
    null
}

fun TokenCredentials.encrypt(): String? = try {
    CryptoStateManager
        .crypto()
        .encrypt(CryptoState.DIGITAL_REMOTE, accessToken().toByteArray())
} catch (e: Throwable) {
    LogcatManager.event().exception { TokenFailure(e) }
    null
}

/**
 * These identity helpers only give the logged lambda a descriptive name and return the throwable
 * unchanged.
 */
private fun PasswordCredentialsFailure(t: Throwable) = t

private fun PasswordFailure(t: Throwable) = t

private fun TokenFailure(t: Throwable) = t

/**
 * Keeps only the entries for which Provider.checkIfImapProvider(provider, false) returns true; an
 * empty list stays empty.
 */
fun List<Credentials.Password>.filterNonImap() = filter {
    Provider.checkIfImapProvider(it.provider(), false)
}

/**
 * Returns the first element equal to the argument, or null for an empty list or no match; with
 * duplicates, the earliest one wins.
 */
fun List<PasswordCredentials>.account(credentials: PasswordCredentials) =
    firstOrNull { it == credentials }

fun List<PasswordCredentials>.account(username: String) =
    firstOrNull { it.username() == username }

fun List<Credentials.Password>.account(credentials: Credentials.Password) =
    firstOrNull { it == credentials }

fun List<PasswordCredentials>.toJson(): String =
    SerializationUtils.gson.toJson(this)

fun List<PasswordCredentials>.toCredentials() = map { it.toCredentials() }

fun PasswordCredentials.toCredentials(): Credentials.Password {
    // WEB credentials pass an empty password into the result, while HOST and a null type keep the
    // stored password.
    val password = when (type()) {
        null,
        CredentialsType.HOST -> password()
        CredentialsType.WEB -> ""
    }

    // This when is an expression, so a new Provider constant needs a branch here, in the token
    // mapping and in provider().
    return when (provider()) {
        Provider.GMAIL -> Gmail(
            username(),
            password,
        )
        Provider.YAHOO -> Yahoo(
            username(),
            password,
        )
        Provider.AOL -> Aol(
            username(),
            password,
        )
        Provider.OUTLOOK_SDK -> Outlook(
            username(),
            password,
        )
    }
}

/**
 * With no provider given, a token always becomes Outlook credentials.
 */
fun TokenCredentials.toCredentials(): Credentials.Password =
    toCredentials(Provider.OUTLOOK_SDK)

/**
 * The access token fills the password slot and the email fills the username.
 */
fun TokenCredentials.toCredentials(provider: Provider): Credentials.Password = when (provider) {
    Provider.GMAIL -> Gmail(
        email(),
        accessToken(),
    )
    Provider.YAHOO -> Yahoo(
        email(),
        accessToken(),
    )
    Provider.AOL -> Aol(
        email(),
        accessToken(),
    )
    Provider.OUTLOOK_SDK -> Outlook(
        email(),
        accessToken(),
    )
}

/**
 * email!! throws NullPointerException when the account has no email. The password is the SHA-256
 * hex of the email, always 64 characters.
 */
fun GoogleSignInAccount.toCredentials(): Credentials.Password = Gmail(
    this.email!!,
    this.email!!.toSha256(),
)

fun TokenCredentials.toPasswordCredentials(provider: Provider): PasswordCredentials =
    PasswordCredentials
        .newBuilder(provider, email(), accessToken(), CredentialsType.HOST)
        .build()

/**
 * check throws IllegalStateException for a null or empty email, and it smart-casts email to
 * non-null for the builder.
 */
fun GoogleSignInAccount.toPasswordCredentials(): PasswordCredentials {
    val email = email
    check(!email.isNullOrEmpty())
    return PasswordCredentials.newBuilder(
        Provider.GMAIL,
        email,
        email.toSha256(),
        CredentialsType.HOST
    ).build()
}

/**
 * Both Credentials.None.Gmail and Password.Gmail map to GMAIL.
 */
fun Credentials.provider() = when (this) {
    is Credentials.None.Gmail -> Provider.GMAIL
    is Gmail -> Provider.GMAIL
    is Yahoo -> Provider.YAHOO
    is Aol -> Provider.AOL
    is Outlook -> Provider.OUTLOOK_SDK
}

fun Credentials.username() = when (this) {
    is Credentials.None -> ""
    is Password -> username
}

fun Credentials.password() = when (this) {
    is Credentials.None -> ""
    is Password -> password
}

/**
 * None keeps its own appPassword, while every Password variant reports AUTOMATIC.
 */
fun Credentials.appPassword() = when (this) {
    is Credentials.None -> appPassword
    is Password -> AppPassword.AUTOMATIC
}

/**
 * Only the two Gmail variants have a retailer ID; every other subtype throws
 * IllegalArgumentException.
 */
fun Credentials.retailerId(): Int = when (this) {
    is Credentials.None.Gmail,
    is Gmail -> 13343
    else -> throw IllegalArgumentException("Credentials $this has no associated retailer ID")
}

/**
 * None maps to WEB and Password maps to HOST, which is the same split CredentialsType makes when
 * toCredentials handles a password.
 */
internal fun Credentials.webLinkingMode() = when (this) {
    is Credentials.None -> WebLinkingMode.WEB
    is Password -> WebLinkingMode.HOST
}
