/*
 * Clears the stored cookies for the provider matching the model's credentials and logs the
 * outcome; any thrown error is logged and not rethrown.
 */
package com.microblink.digital

import com.microblink.digital.internal.Accounts
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class CookieRemovalTask(private val model: ImapSetupViewModel) : SuspendRunner {
  override suspend fun runSuspend(scope: CoroutineScope) {
    try {
      // Only the first value emitted by the removal flow is awaited.
      val removed = model.cookie.remove(Accounts.provider(model.credentials).type(), emptySet(), emptyList()).first()
      LogcatManager.event().debug { "Remove cookies at ViewModel close: $removed" }
    } catch (e: Throwable) {
      LogcatManager.event().exception({ e })
    }
  }
}
