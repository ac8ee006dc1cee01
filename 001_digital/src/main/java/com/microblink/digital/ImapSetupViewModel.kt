/*
 * Runs the IMAP login dialog by reacting to three flows from the setup, each collected in its own
 * coroutine when the view model is created. A failed script load is turned into an UNKNOWN
 * provider result for this label, and a successful load starts the login. Dialog actions and
 * provider results from the setup are forwarded unchanged to this view model's own flows. When the
 * view model is cleared, it removes the provider's cookies in the background.
 */
package com.microblink.digital

import com.microblink.core.internal.WebCookiesManager
import com.microblink.digital.internal.Accounts
import com.microblink.digital.mail.createProviderResults
import com.microblink.digital.mail2.DialogAction
import com.microblink.digital.mail2.ResultState
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Loads IMAP scripts before triggering [ImapDialogSetup.login].
 */
internal class ImapSetupViewModel(
    override val setup: ImapDialogSetup,
    private val cookies: WebCookiesManager.Cookie
) : DialogViewModel<ImapDialogSetup>(setup) {

    /**
     * The label is read once and used for the cookie lookup at cleanup and for the failure result.
     */
    private val label: String = setup.credentials.label

    override fun onCreate() {
        // Each collect runs in its own coroutine because each one suspends for as long as its flow
        // stays open.
        coroutineScope.launch { setup.scripts.collect(ScriptStatusCollector()) }
        coroutineScope.launch { setup.viewState.collect(ViewStateCollector()) }
        coroutineScope.launch { setup.results.collect(ResultsCollector()) }
    }

    override fun onCleared() {
        cancelRedirects()
        super.onCleared()
    }

    /** Removes the provider's cookies and logs the outcome */
    private fun cancelRedirects() {
        coroutineScope.launch {
            runCatching {
                val account = Accounts.provider(label).type()
                // Only the first value from the removal flow is awaited and taken as the outcome.
                val success = cookies.remove(account, emptySet(), emptyList()).first()
                LogcatManager.event().debug { "Remove cookies at ViewModel close: $success" }
                success
            }.onFailure { error ->
                LogcatManager.event().exception { error }
            }
        }
    }

    /** Forwards dialog actions to [dialogActions] */
    private inner class ViewStateCollector : FlowCollector<DialogAction> {
        override suspend fun emit(value: DialogAction) = dialogActions.emit(value)
    }

    /** Forwards provider results to [providerResults] */
    private inner class ResultsCollector : FlowCollector<ProviderResults> {
        override suspend fun emit(value: ProviderResults) = providerResults.emit(value)
    }

    /** Evaluate scripts, and trigger [ImapDialogSetup.login] after scripts are successfully evaluated, or emit failure */
    private inner class ScriptStatusCollector : FlowCollector<ResultState?> {
        override suspend fun emit(value: ResultState?) {
            // No script state yet
            if (value == null) return
            when (value) {
                ResultState.Failure -> {
                    LogcatManager.event().debug { "Failed to load IMAP scripts" }
                    // Sending an UNKNOWN result gives observers an answer when login can never
                    // start.
                    providerResults.emit(
                        createProviderResults(
                            results = ProviderSetupResults.UNKNOWN,
                            label = label
                        )
                    )
                }
                is ResultState.Success -> setup.login()
            }
        }
    }
}
