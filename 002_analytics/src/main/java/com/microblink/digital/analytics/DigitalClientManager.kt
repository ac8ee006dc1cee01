package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import kotlin.jvm.JvmStatic

/**
 * The manager to create client.
 * Must be initialized before [client] is called.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
class DigitalClientManager {
    /**
     * The manager factory which is required for [DigitalClientManager] to create a client
     */
    @Keep
    interface Factory {
        /**
         * Method that will be called to create a new [DigitalClient]
         */
        fun client(): DigitalClient
    }

    /**
     * Compatibility for Java
     */
    @Keep
    companion object {
        /**
         * Calling client() before initialize() throws UninitializedPropertyAccessException, as
         * lateinit has no default.
         */
        private lateinit var instance: Factory

        @JvmStatic
        internal fun initialize(factory: Factory) {
            instance = factory
        }

        @JvmStatic
        fun client(): DigitalClient {
            // Every call goes to the factory, which decides whether clients are reused.
            return instance.client()
        }
    }
}
