/*
 * Sends session-scoped events, typed or raw JSON, with a per-session flush.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
interface Tracks {
    fun send(session: TrackSession, data: Track)
    fun send(session: TrackSession, data: JsonObject)
    fun flush(session: TrackSession)
}
