/*
 * A collector that passes each provider result, including null, on to the view model's results
 * flow.
 */
package com.microblink.digital

import kotlinx.coroutines.flow.FlowCollector

internal class ResultsForwarder(private val model: ImapSetupViewModel) : FlowCollector<ProviderResults?> {
  override suspend fun emit(value: ProviderResults?) = handleResults(value)

  private suspend fun handleResults(results: ProviderResults?) {
    model.resultsFlow.emit(results)
  }
}
