/*
 * Holds one logged call's request and response text, status code and duration.
 */
package com.microblink.digital.receipts

internal data class LogRequest(
    internal val request: String,
    internal val response: String,
    internal val responseCode: Int,
    internal val duration: Long
)
