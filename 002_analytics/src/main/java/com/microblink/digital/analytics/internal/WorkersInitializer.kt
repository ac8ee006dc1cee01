/*
 * Registers a WorkersFactory with WorkersManager when androidx.startup runs this initializer, then
 * returns the resulting WorkerService after starting its tracking.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.microblink.digital.analytics.WorkerService

@Keep
internal class WorkersInitializer : Initializer<WorkerService> {

    override fun create(context: Context): WorkerService {
        runCatching { WorkersManager.initialize(WorkersFactory(context)) }

        return WorkersManager.service().also {
            // Any failure from tracking is swallowed, so startup still returns the service.
            runCatching { it.tracking() }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()
}
