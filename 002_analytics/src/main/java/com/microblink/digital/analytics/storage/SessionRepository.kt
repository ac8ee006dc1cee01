/*
 * Persists analytics track sessions in a proto DataStore, keyed by session id value, and runs
 * reads and writes on the IO dispatcher. Reads take the first emission of the data flow, which
 * becomes empty Sessions after an IOException. Writes go through updateData with the add and
 * remove transforms.
 */
package com.microblink.digital.analytics.storage

import androidx.datastore.core.DataStore
import com.microblink.digital.analytics.TrackSession
import com.microblink.digital.analytics.Uuid
import com.microblink.digital.analytics.internal.TrackStore
import com.microblink.digital.analytics.proto.Sessions
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlin.Pair

class SessionRepository(
    private val dataStore: DataStore<Sessions>
) : TrackStore {
    private val sessions = dataStore.data
        .catch { handle(it) }

    override suspend fun getSession(id: Uuid): TrackSession {
        return withContext(Dispatchers.IO) {
            // getMapOrThrow throws for an id that is not stored, including when an IOException
            // made the store read as empty.
            sessions.first()
                .getMapOrThrow(id.value)
                .toTrackSession()
        }
    }

    override suspend fun deleteSession(id: Uuid) {
        withContext(Dispatchers.IO) {
            // Failures while deleting are logged and swallowed, unlike addTrack, whose errors
            // reach the caller.
            runCatching {
                dataStore.updateData(RemoveSessionTransform(id))
            }.onFailure { e -> LogcatManager.event().exception { e } }
        }
    }

    override suspend fun addTrack(session: TrackSession, track: String) {
        withContext(Dispatchers.IO) {
            dataStore.updateData(AddTrackTransform(session, track))
        }
    }

    override suspend fun getTracks(id: Uuid): List<String> {
        return withContext(Dispatchers.IO) {
            sessions.first().getMapOrThrow(id.value).tracksList
        }
    }

    override suspend fun getTracks(): Map<Uuid, Pair<TrackSession, List<String>>> {
        return withContext(Dispatchers.IO) {
            sessions.first()
                .mapMap
                .toTrackSessionMap()
        }
    }
}
