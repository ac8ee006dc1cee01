package com.microblink.digital.analytics

import androidx.annotation.Keep
import kotlin.jvm.JvmStatic

/**
 * The manager to create tracks.
 * Must be initialized before [tracks] is called.
 */
@Keep
class TracksManager {
    /**
     * The manager factory which is required for [TracksManager] to create tracks
     */
    @Keep
    interface Factory {
        /**
         * Method that will be called to create a new [Tracks]
         */
        fun tracks(): Tracks
    }

    @Keep
    companion object {
        /**
         * Calling tracks() before initialize() throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: Factory

        @JvmStatic
        internal fun initialize(factory: Factory) {
            instance = factory
        }

        @JvmStatic
        fun tracks(): Tracks {
            // Every call goes to the factory, which decides whether a Tracks instance is shared.
            return instance.tracks()
        }
    }
}
