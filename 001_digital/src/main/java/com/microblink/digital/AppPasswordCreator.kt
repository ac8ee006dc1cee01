/*
 * Logs the current session out of a Gmail-type password account, then stores rebuilt credentials
 * for it and reports the outcome as ProviderResults. createAppPassword runs these steps in a fixed
 * order: provider check, logout awaited on the IO executor, building PasswordCredentials with a
 * type taken from the client's linking mode, then saving them to the keystore session's provider
 * store. The Boolean from that save decides between CREATED_APP_PASSWORD and UNKNOWN.
 */
package com.microblink.digital

import com.microblink.core.internal.ExecutorSupplier
import com.microblink.digital.internal.Accounts
import com.microblink.digital.internal.CredentialsType
import com.microblink.digital.internal.PasswordCredentials
import com.microblink.digital.internal.WebLinkingMode
import com.microblink.digital.mail.createProviderResults
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.tasks.await
import java.util.concurrent.CancellationException

internal class AppPasswordCreator(
    private val credentials: Credentials.Password.Gmail,
    private val client: GmailAuthenticator
) {

    /**
     * Every exception thrown inside the block, including from the provider checks or the logout,
     * is logged and becomes an UNKNOWN result carrying client.credentials.
     */
    suspend fun createAppPassword(): ProviderResults? {
        return runCatching {
            Provider.checkIfImapProvider(Accounts.provider(credentials), true)
            // resolve client session to discard before resetting credentials
            client.client.logout(
                ExecutorSupplier.getInstance().io(),
                credentials
            ).await()
            // update credentials
            val updateCredentials = PasswordCredentials
                .newBuilder(
                    Accounts.provider(credentials),
                    credentials.username,
                    credentials.password,
                    if (client.linkingMode == WebLinkingMode.WEB) {
                        // WEB linking mode maps to the WEB credentials type; any other mode falls
                        // through to HOST.
                        CredentialsType.WEB
                    } else {
                        CredentialsType.HOST
                    }
                )
                .build()
            // Repeats the check on the provider read back from the rebuilt credentials; a throw
            // here comes after logout, so the session is already discarded but nothing has been
            // saved.
            Provider.checkIfImapProvider(updateCredentials.provider(), true)
            // apply updated credentials
            val updated = client.keystoreSession
                .providerStore
                .save(updateCredentials)
            // When save returns false, the keystore was not updated and the result falls back to
            // the client's existing credentials.
            if (updated) {
                LogcatManager.event().debug { "update credentials success" }
                createProviderResults(
                    result = ProviderSetupResults.CREATED_APP_PASSWORD,
                    credentials = when (Accounts.provider(credentials)) {
                        Provider.GMAIL -> Credentials.Password.Gmail(
                            username = credentials.username,
                            password = ""
                        )
                        Provider.YAHOO -> Credentials.Password.Gmail(
                            username = credentials.username,
                            password = ""
                        )
                        Provider.AOL -> Credentials.Password.Gmail(
                            username = credentials.username,
                            password = ""
                        )
                        // runCatching catches this throw, so an Outlook account ends as an UNKNOWN
                        // result rather than a crash.
                        Provider.OUTLOOK_SDK -> throw IllegalStateException("Outlook not supported for IMAP")
                    }
                )
            } else {
                LogcatManager.event().debug {
                    "update credentials failure. Unable to update credentials in keystore"
                }
                createProviderResults(
                    result = ProviderSetupResults.UNKNOWN,
                    credentials = client.credentials
                )
            }
        }.onFailure { e ->
            LogcatManager.event().exception { e }
        }.recover { throwable ->
            when (throwable) {
                is CancellationException -> return null
                else -> {
                    // The CancellationException branch does a non-local return out of the inline
                    // recover, so createAppPassword itself returns null on cancellation instead of
                    // a result.
                    createProviderResults(
                        result = ProviderSetupResults.UNKNOWN,
                        credentials = client.credentials
                    )
                }
            }
        }.getOrNull()
    }
}
