package com.microblink.digital

import androidx.lifecycle.ViewModel
import com.microblink.core.internal.CloseableCoroutineScope
import com.microblink.digital.receipts.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The setup an [ImapSetupViewModel] drives: the web-linking client, with its scripts, view state,
 * results, credentials and login.
 */
internal typealias ImapDialogSetup = WebLinkingClient

/**
 * The view model of a setup sheet over its [setup]. The sheet shows [dialogActions] and hands
 * [providerResults] to its callback; the subclass fills both from the setup in [onCreate].
 * [coroutineScope] runs on the main thread and ends after [onCleared].
 */
internal abstract class DialogViewModel<T>(open val setup: T) : ViewModel() {

    val coroutineScope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val dialogActions = MutableStateFlow<ViewState>(ViewState.Progress(null))

    /** Null until the setup gives a result. */
    val providerResults = MutableStateFlow<ProviderResults?>(null)

    /** Starts the work on the setup; called once, when the model is built. */
    abstract fun onCreate()

    override fun onCleared() {
        coroutineScope.close()
    }
}
