/*
 * Factory handed to TracksManager that creates a single DefaultTracks from the given context and
 * scope on first request, then returns that same instance from every tracks() call.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import com.microblink.digital.analytics.Tracks
import com.microblink.digital.analytics.TracksManager
import com.microblink.digital.analytics.storage.DefaultTracks
import kotlinx.coroutines.CoroutineScope

@Keep
class TracksFactory(private val context: Context, private val scope: CoroutineScope) :
    TracksManager.Factory {
    private val instance: Tracks by lazy {
        DefaultTracks(context, scope)
    }

    override fun tracks(): Tracks = instance
}
