/*
 * Collects the login client's view states into the model through ViewStateForwarder, suspending
 * while that flow keeps emitting.
 */
package com.microblink.digital

import kotlinx.coroutines.CoroutineScope

internal class ViewStateObserver(private val model: ImapSetupViewModel) : SuspendRunner {
  override suspend fun runSuspend(scope: CoroutineScope) {
    model.loginClient.viewState.collect(ViewStateForwarder(model))
  }
}
