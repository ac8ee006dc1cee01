package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * The client for the digital SDK.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
interface DigitalClient {
    /**
     * Call this method on start of the session
     */
    fun startSession()

    /**
     * Method used to create and send params for an operation.
     *
     * @param params: Data to add to the operation
     */
    fun send(vararg params: DigitalParams)

    /**
     * Call this method to end the session.
     *
     * @param success: Whether the session ended successfully
     * @param endTime: The time at which the session ended
     */
    fun endSession(success: Boolean, endTime: Long)
}
