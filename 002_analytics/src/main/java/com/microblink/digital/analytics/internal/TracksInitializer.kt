/*
 * AndroidX Startup entry point with no dependencies that registers a TracksFactory with
 * TracksManager and returns TracksManager.tracks().
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.microblink.digital.analytics.Tracks
import com.microblink.digital.analytics.TracksManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Keep
class TracksInitializer : Initializer<Tracks> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): Tracks {
        // Any error from initialize is swallowed so the lookup below still runs. The SupervisorJob
        // keeps one failed child coroutine from cancelling the rest of the scope.
        runCatching {
            TracksManager.initialize(
                TracksFactory(context, CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))
            )
        }
        return TracksManager.tracks()
    }
}
