package com.microblink.digital.analytics.internal

import androidx.annotation.Keep
import com.microblink.digital.analytics.WorkerService

/**
 * Holds the [Factory] that provides the [WorkerService].
 * [initialize] has to be called before [service].
 */
@Keep
class WorkersManager {

    @Keep
    interface Factory {
        fun service(): WorkerService
    }

    companion object {
        /**
         * Unset until initialize runs. Calling service() first throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: Factory

        @JvmStatic
        internal fun initialize(factory: Factory) {
            instance = factory
        }

        @JvmStatic
        internal fun service(): WorkerService = instance.service()
    }
}
