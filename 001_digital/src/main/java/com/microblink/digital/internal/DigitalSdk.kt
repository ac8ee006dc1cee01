/*
 * Reads three tokens from native functions, loading the native library when constructed; each
 * override hands any thrown error to logger and returns an empty string instead.
 */
package com.microblink.digital.internal

import androidx.annotation.Keep
import com.microblink.core.Logger

@Keep
class DigitalSdk(
    private val logger: Logger,
): Sdk() {
    init {
        // Loading the library here, before any external call below, lets the native functions
        // resolve.
        NativeLibraryLoader.loadNativeLibrary()
    }

    private external fun scripts(): String

    override fun scriptsToken(): String =
        runCatching { scripts() }.getOrElse {
            logger.e(it)
            ""
        }

    private external fun remote(): String

    override fun remoteToken(): String =
        runCatching { remote() }.getOrElse {
            logger.e(it)
            ""
        }

    private external fun credentials(): String

    override fun credentialsToken(): String =
        runCatching { credentials() }.getOrElse {
            logger.e(it)
            ""
        }
}
