/*
 * Suspend storage contract for track sessions keyed by Uuid, where each session carries a list of
 * raw track strings.
 */
package com.microblink.digital.analytics.internal

import androidx.annotation.Keep
import com.microblink.digital.analytics.TrackSession
import com.microblink.digital.analytics.Uuid

@Keep
interface TrackStore {
    suspend fun getSession(id: Uuid): TrackSession?
    suspend fun deleteSession(id: Uuid)
    suspend fun addTrack(session: TrackSession, track: String)
    /**
     * Looks up one session's tracks; the overload below returns every session paired with its
     * tracks, keyed by session id.
     */
    suspend fun getTracks(id: Uuid): List<String>?
    suspend fun getTracks(): Map<Uuid, Pair<TrackSession, List<String>>>?
}
