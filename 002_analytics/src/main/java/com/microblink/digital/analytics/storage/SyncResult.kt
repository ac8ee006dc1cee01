/*
 * The sync outcome for a session: Track pairs the session with data, and Completed carries the
 * session alone.
 */
package com.microblink.digital.analytics.storage

import com.microblink.digital.analytics.TrackSession

internal sealed class SyncResult<out T> {
    data class Track<T : Any>(val session: TrackSession, val data: T) : SyncResult<T>()

    data class Completed(val session: TrackSession) : SyncResult<Nothing>()
}
