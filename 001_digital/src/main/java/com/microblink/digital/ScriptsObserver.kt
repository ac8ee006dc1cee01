/*
 * Collects the login client's script-loading states and hands each one to ScriptsStateCollector
 * for handling.
 */
package com.microblink.digital

import kotlinx.coroutines.CoroutineScope

internal class ScriptsObserver(private val model: ImapSetupViewModel) : SuspendRunner {
  override suspend fun runSuspend(scope: CoroutineScope) {
    model.loginClient.scripts.collect(ScriptsStateCollector(model))
  }
}
