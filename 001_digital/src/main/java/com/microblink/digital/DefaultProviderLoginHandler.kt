/*
 * Saves IMAP password credentials for the linking flow and reports the outcome as ProviderResults.
 * login runs on the IO dispatcher. It resolves the provider from the given credentials and checks
 * it, then logs out any existing IMAP session for those credentials. After that it stores new
 * credentials through the EmailRepository's provider store. Whether the save succeeds picks the
 * setup result, and every exception inside login becomes a result or null, so callers never see a
 * throw. disconnect ends the repository's session and only logs failures.
 */
package com.microblink.digital

import com.microblink.core.internal.ExecutorSupplier
import com.microblink.digital.fetch.ProviderResultsFactory
import com.microblink.digital.internal.CredentialsType
import com.microblink.digital.internal.PasswordCredentials
import com.microblink.digital.internal.WebLinkingMode
import com.microblink.digital.internal.provider
import com.microblink.digital.mail2.EmailRepository
import com.microblink.digital.mail2.ImapSession
import com.microblink.logcat.LogcatManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * [ProviderLoginHandler] for IMAP email providers.
 */
internal class DefaultProviderLoginHandler(
    private val imapClient: ImapClient,
    private val credentials: Credentials,
    private val webLinkingMode: WebLinkingMode
) : ProviderLoginHandler {

    /**
     * Repository built over a new ImapSession and the client's credential and folder services.
     * login writes through its providerStore, and disconnect ends its session.
     */
    private val sessionManager = EmailRepository(
        ImapSession(),
        imapClient.credentialService,
        imapClient.folderService
    )

    private object UpdateCredentialsSuccessLog : () -> String {
        override fun invoke() = "update credentials success"
    }

    private object UpdateCredentialsFailureLog : () -> String {
        override fun invoke() = "update credentials failure. Unable to update credentials in keystore"
    }

    private class LoginExceptionLog(private val error: Throwable) : () -> Throwable {
        override fun invoke() = error
    }

    override suspend fun login(credentials: Credentials.Password): ProviderResults? {
        return withContext(Dispatchers.IO) {
            try {
                val accountsProvider = credentials.provider()
                Provider.checkIfImapProvider(accountsProvider, true)

                // The logout Task is awaited before saving, so the old session has ended before
                // new credentials are stored. A failed Task throws here and ends in the catch as
                // UNKNOWN.
                imapClient.logout(
                    ExecutorSupplier.getInstance().io(),
                    credentials
                ).await()

                // The stored credential type follows the linking mode: WEB mode stores
                // CredentialsType.WEB, and every other mode stores HOST.
                val isUpdated = sessionManager.providerStore.save(
                    PasswordCredentials.newBuilder(
                        accountsProvider,
                        credentials.username,
                        credentials.password,
                        if (webLinkingMode == WebLinkingMode.WEB) CredentialsType.WEB else CredentialsType.HOST
                    ).build()
                )

                if (isUpdated) {
                    LogcatManager.event().debug(UpdateCredentialsSuccessLog)
                    // On a successful save, the result carries a password credential with the
                    // username and an empty password. The OUTLOOK_SDK branch throws, and the catch
                    // below turns that throw into UNKNOWN.
                    ProviderResultsFactory.create(
                        ProviderSetupResults.CREATED_APP_PASSWORD,
                        when (accountsProvider) {
                            Provider.OUTLOOK_SDK -> error("Outlook not supported for IMAP")
                            Provider.GMAIL, Provider.YAHOO, Provider.AOL -> Credentials.Password.Gmail(credentials.username, "")
                        }
                    )
                } else {
                    LogcatManager.event().debug(UpdateCredentialsFailureLog)
                    ProviderResultsFactory.create(ProviderSetupResults.UNKNOWN, this@DefaultProviderLoginHandler.credentials)
                }
            } catch (e: Throwable) {
                LogcatManager.event().exception(LoginExceptionLog(e))
                // Kotlin coroutine cancellation uses java.util.concurrent.CancellationException,
                // so a cancelled login returns null as the interface documents. Every other
                // failure becomes UNKNOWN.
                if (e is CancellationException) {
                    null
                } else {
                    ProviderResultsFactory.create(ProviderSetupResults.UNKNOWN, this@DefaultProviderLoginHandler.credentials)
                }
            }
        }
    }

    override fun disconnect() {
        try {
            sessionManager.disconnect()
        } catch (e: Throwable) {
            LogcatManager.event().exception(LoginFailureLogMessage(e))
        }
    }

    private class LoginFailureLogMessage(private val error: Throwable) : () -> Throwable {
        override fun invoke() = error
    }
}
