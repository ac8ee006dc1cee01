/*
 * Binds one TrackSession, built from the retailer id and uuid, to a DefaultTracks over the given
 * store and scope. Both send overloads forward to it only between start and stop, so anything sent
 * outside that window is dropped. Flush is not gated and can still run after stop.
 */
package com.microblink.digital.analytics.b

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.microblink.digital.analytics.RetailerId
import com.microblink.digital.analytics.Track
import com.microblink.digital.analytics.TrackService
import com.microblink.digital.analytics.TrackSession
import com.microblink.digital.analytics.Uuid
import com.microblink.digital.analytics.internal.TrackStore
import com.microblink.digital.analytics.storage.DefaultTracks
import kotlinx.coroutines.CoroutineScope

/**
 * The tracks of one web-linking session: kept between start and stop, uploaded on flush.
 */
@Keep
internal class TrackServiceImpl(
    scope: CoroutineScope,
    context: Context,
    uuid: Uuid,
    retailerId: Int,
    storage: TrackStore,
) : TrackService {

    private val session = TrackSession(RetailerId(retailerId), uuid)

    private val tracks = DefaultTracks(context, scope, storage)

    /**
     * Volatile so a start or stop on one thread is seen by send on another.
     */
    @Volatile
    private var started = false

    override fun start() {
        started = true
    }

    override fun stop() {
        started = false
    }

    override fun send(data: JsonObject) {
        if (started) tracks.send(session, data)
    }

    override fun send(data: Track) {
        if (started) tracks.send(session, data)
    }

    override fun flush() = tracks.flush(session)
}
