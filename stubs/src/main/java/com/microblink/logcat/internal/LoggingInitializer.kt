// Stand-in for the maker's com.microblink.logcat library (not served by any registry): the
// androidx.startup step other initializers depend on to have logging in place first.
package com.microblink.logcat.internal

import android.content.Context
import androidx.startup.Initializer
import com.microblink.logcat.LogEvent
import com.microblink.logcat.LogcatManager

class LoggingInitializer : Initializer<LogEvent> {

    override fun create(context: Context): LogEvent =
        LogcatManager.event().also { event ->
            event.debug { "logging initialized for ${context.packageName}" }
        }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
