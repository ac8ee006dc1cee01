/*
 * Interface that takes data as a Gson JsonObject or a Track, and exposes start, stop and flush
 * calls.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep

import com.google.gson.JsonObject

@Keep
interface TrackService {
    fun send(data: JsonObject)
    fun send(data: Track)
    fun start()
    fun stop()
    fun flush()
}
