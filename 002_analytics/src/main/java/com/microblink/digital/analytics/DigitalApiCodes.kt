package com.microblink.digital.analytics

/**
 * Codes are plain Int constants, for values marked with DigitalApiCode.
 */
@Suppress("unused")
object DigitalApiCodes {
    /** The operation succeeded */
    const val SUCCESS = 0x00000000

    /** The operation failed */
    const val FAILURE = 0x0000041C
}
