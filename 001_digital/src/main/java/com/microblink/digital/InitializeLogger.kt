/*
 * Handles initialization callbacks only by logging them: completion becomes a debug event, and a
 * failure's throwable is logged as an exception without being rethrown.
 */
package com.microblink.digital

import com.microblink.core.InitializeCallback
import com.microblink.logcat.LogcatManager

internal class InitializeLogger : InitializeCallback {

    override fun onComplete() {
        LogcatManager.event().debug { "provider setup IMAP client complete" }
    }

    override fun onException(t: Throwable) {
        LogcatManager.event().exception { t }
    }
}
