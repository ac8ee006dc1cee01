/*
 * Appends one track string to a session's entry in the stored Sessions map, as a suspend transform
 * for DataStore updates.
 */
package com.microblink.digital.analytics.storage

import com.microblink.digital.analytics.TrackSession
import com.microblink.digital.analytics.proto.Sessions

internal class AddTrackTransform(
    private val session: TrackSession,
    private val track: String
) : suspend (Sessions) -> Sessions {
    override suspend fun invoke(sessions: Sessions): Sessions {
        // A session not yet stored starts from the caller's TrackSession in proto form, so its
        // first track creates the entry.
        val currentSession = sessions.getMapOrDefault(session.sessionId.value, session.toProtoSession())
        val updatedSession = currentSession.toBuilder().addTracks(track).build()
        return sessions.toBuilder().putMap(session.sessionId.value, updatedSession).build()
    }
}
