/*
 * Builds a TrackService by constructing TrackServiceImpl with the caller's scope, context, Uuid
 * and retailer id. Its storage is a SessionRepository over the application context's sessions
 * datastore.
 */
package com.microblink.digital.analytics

import android.content.Context

import androidx.annotation.Keep

import com.microblink.digital.analytics.b.TrackServiceImpl
import com.microblink.digital.analytics.internal.Scopes
import com.microblink.digital.analytics.storage.SessionRepository
import com.microblink.digital.analytics.storage.sessionsDatastore

import kotlinx.coroutines.CoroutineScope

@Keep
object TracksFactory {
    /**
     * JvmStatic makes create a static method for Java callers, under the JVM name create_n4tL9ks.
     * Java must still pass scope, because its default value is only usable from Kotlin with named
     * arguments.
     */
    @JvmStatic
    @JvmName("create_n4tL9ks")
    fun create(
        scope: CoroutineScope = Scopes.applicationScope,
        context: Context,
        uuid: Uuid,
        retailerId: Int
    ): TrackService {
        return TrackServiceImpl(
            scope = scope,
            context = context,
            uuid = uuid,
            retailerId = retailerId,
            storage = SessionRepository(context.applicationContext.sessionsDatastore)
        )
    }
}
