/*
 * Runs as the App Startup entry point that sets up the analytics configuration and the client
 * manager with the given context. It declares no startup dependencies.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.microblink.digital.analytics.DigitalClientManager
import com.microblink.digital.analytics.dao.AnalyticsConfigurator
import com.microblink.digital.analytics.dao.AnalyticsDependencies

@Keep
internal class DigitalAnalyticsInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Exceptions are swallowed so startup goes on, and if the first call throws, the client
        // manager is never initialised.
        runCatching {
            AnalyticsConfigurator.initialize(AnalyticsDependencies(context))
            DigitalClientManager.initialize(DigitalClientFactory(context))
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
