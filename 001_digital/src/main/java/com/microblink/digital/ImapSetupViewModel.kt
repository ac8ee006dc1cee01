/*
 * Runs the IMAP login dialog by reacting to three flows from the setup, each collected in its own
 * coroutine when the view model is created. A failed script load is turned into an UNKNOWN
 * provider result for this label, and a successful load starts the login. Dialog actions and
 * provider results from the setup are forwarded unchanged to this view model's own flows. When the
 * view model is cleared, it removes the provider's cookies in the background.
 */
package com.microblink.digital

import android.app.Application
import android.webkit.WebView
import androidx.lifecycle.SavedStateHandle
import com.microblink.core.internal.CloseableCoroutineScope
import com.microblink.core.internal.WebCookiesManager
import com.microblink.digital.fetch.ProviderResultsFactory
import com.microblink.digital.internal.provider
import com.microblink.digital.receipts.Result
import com.microblink.digital.receipts.ViewState
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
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
    private val label: Credentials = setup.credentials

    /** The WebView the sheet shows and the client drives. */
    lateinit var webView: WebView
        private set

    init {
        onCreate()
    }

    /**
     * The constructor [com.microblink.digital.mail.AppViewModelFactory] finds: a [WebLinkingClient]
     * over a new WebView, for the credentials in the fragment's arguments, in a scope that ends
     * with this model.
     */
    constructor(application: Application, handle: SavedStateHandle) : this(
        application,
        requireNotNull(handle.get<Credentials>("credentials")),
        WebView(application),
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
        WebCookiesManager.get(application),
    )

    private constructor(
        application: Application,
        credentials: Credentials,
        webView: WebView,
        scope: CloseableCoroutineScope,
        cookies: WebCookiesManager.Cookie,
    ) : this(WebLinkingClient(WebViewJsBridge(webView), application, scope, credentials, cookies), cookies) {
        this.webView = webView
        addCloseable(scope)
    }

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
                val account = label.provider().type()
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
    private inner class ViewStateCollector : FlowCollector<ViewState> {
        override suspend fun emit(value: ViewState) = dialogActions.emit(value)
    }

    /** Forwards provider results to [providerResults] */
    private inner class ResultsCollector : FlowCollector<ProviderResults?> {
        override suspend fun emit(value: ProviderResults?) = providerResults.emit(value)
    }

    /** Evaluate scripts, and trigger [ImapDialogSetup.login] after scripts are successfully evaluated, or emit failure */
    private inner class ScriptStatusCollector : FlowCollector<Result?> {
        override suspend fun emit(value: Result?) {
            // No script state yet
            if (value == null) return
            when (value) {
                Result.Failure -> {
                    LogcatManager.event().debug { "Failed to load IMAP scripts" }
                    // Sending an UNKNOWN result gives observers an answer when login can never
                    // start.
                    providerResults.emit(
                        ProviderResultsFactory.create(
                            results = ProviderSetupResults.UNKNOWN,
                            credentials = label
                        )
                    )
                }
                is Result.Success -> setup.login()
            }
        }
    }
}
