package com.microblink.digital.analytics.storage

import android.content.Context
import androidx.annotation.Keep
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.JsonObject
import com.microblink.digital.analytics.Track
import com.microblink.digital.analytics.TrackSession
import com.microblink.digital.analytics.Tracks
import com.microblink.digital.analytics.internal.TrackStore
import com.microblink.digital.analytics.internal.TrackingWorker
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps each session's tracks in the track store and hands the stored tracks to [TrackingWorker]
 * on flush. Every call runs after the ones before it, so a flush sees the tracks sent before it.
 */
@Keep
internal class DefaultTracks(
    private val context: Context,
    private val scope: CoroutineScope,
    private val storage: TrackStore = SessionRepository(context.applicationContext.sessionsDatastore),
) : Tracks {

    private var last: Job? = null

    override fun send(session: TrackSession, data: Track) = send(session, GsonHolder.gson.toJsonTree(data).asJsonObject)

    override fun send(session: TrackSession, data: JsonObject) = after { storage.addTrack(session, data.toString()) }

    /**
     * The worker uploads the tracks of every stored session, then each uploaded session is deleted.
     */
    override fun flush(session: TrackSession) = after {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(TrackingWorker::class.java))
    }

    @Synchronized
    private fun after(block: suspend () -> Unit) {
        val previous = last
        last = scope.launch(Dispatchers.IO) {
            previous?.join()
            runCatching { block() }.onFailure { LogcatManager.event().exception { it } }
        }
    }
}
