/*
 * Exposes one DataStore of protobuf Sessions per process through any Context, encoded by
 * SessionsSerializer in its own file.
 */
package com.microblink.digital.analytics.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.microblink.digital.analytics.internal.SessionsSerializer
import com.microblink.digital.analytics.proto.Sessions

/**
 * Renaming this points the store at a new file and leaves previously saved sessions unread.
 */
private const val SESSIONS_DATA_STORE_FILE_NAME = "track_sessions"

/**
 * Singleton datastore instance storing [Sessions].
 */
internal val Context.sessionsDatastore: DataStore<Sessions> by dataStore(
    fileName = SESSIONS_DATA_STORE_FILE_NAME,
    serializer = SessionsSerializer
)
