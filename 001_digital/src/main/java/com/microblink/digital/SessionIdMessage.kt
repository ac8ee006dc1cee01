/*
 * Builds a message carrying the IMAP session id given at construction, on each call.
 */
package com.microblink.digital

internal class SessionIdMessage(private val sessionId: String) : () -> String {

    override fun invoke(): String = "IMAP Session ID: $sessionId"
}
