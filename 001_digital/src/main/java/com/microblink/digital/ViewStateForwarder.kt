/*
 * A collector that passes each view state unchanged into the model's view state flow, one emission
 * for each value received.
 */
package com.microblink.digital

import com.microblink.digital.receipts.ViewState
import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateForwarder(private val model: ImapSetupViewModel) : FlowCollector<ViewState> {
  override suspend fun emit(value: ViewState) = handleViewState(value)

  private suspend fun handleViewState(state: ViewState) {
    model.viewStateFlow.emit(state)
  }
}
