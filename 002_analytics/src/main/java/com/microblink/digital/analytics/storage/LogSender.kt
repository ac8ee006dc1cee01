/*
 * Contract for sending one LogMessage, returning an optional String result.
 */
package com.microblink.digital.analytics.storage

import com.microblink.digital.analytics.internal.LogMessage

internal interface LogSender {
    suspend fun logs(data: LogMessage): String?
}
