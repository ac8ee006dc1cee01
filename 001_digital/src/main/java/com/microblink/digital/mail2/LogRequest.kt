/*
 * Holds one logged call, with its request and response text, response code and duration.
 */
package com.microblink.digital.mail2

internal data class LogRequest(
    val request: String,
    val response: String,
    val responseCode: Int,
    val duration: Long
)
