/*
 * Collects the login client's results into the model through ResultsForwarder, suspending while
 * that flow keeps emitting.
 */
package com.microblink.digital

import kotlinx.coroutines.CoroutineScope

internal class ResultsObserver(private val model: ImapSetupViewModel) : SuspendRunner {
  override suspend fun runSuspend(scope: CoroutineScope) {
    model.loginClient.results.collect(ResultsForwarder(model))
  }
}
