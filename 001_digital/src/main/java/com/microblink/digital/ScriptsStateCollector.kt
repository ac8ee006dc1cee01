/*
 * Reacts to script-loading states: a failure publishes an UNKNOWN setup result for the model's
 * credentials, a success starts login, and null or other states are ignored.
 */
package com.microblink.digital

import com.microblink.digital.fetch.ProviderResultsFactory
import com.microblink.digital.receipts.Result
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.flow.FlowCollector

internal class ScriptsStateCollector(private val model: ImapSetupViewModel) : FlowCollector<Result?> {
  override suspend fun emit(value: Result?) = handleState(value)

  private suspend fun handleState(state: Result?) {
    if (state == null) return
    when (state) {
      Result.Failure -> {
        LogcatManager.event().debug { "Failed to load IMAP scripts" }
        model.resultsFlow.emit(ProviderResultsFactory.create(ProviderSetupResults.UNKNOWN, model.credentials))
      }
      is Result.Success -> model.loginClient.login()
      else -> Unit
    }
  }
}
