/*
 * WorkManager job that uploads the tracks of every stored session. It reads all sessions from
 * SessionRepository and parses each session's track strings into one JSON array. It wraps that
 * array with the session's retailer, id and SDK version in a TrackInfo, then passes each TrackInfo
 * to TrackWorkerService.track in turn. Any exception in the run becomes a retry, not a failure.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.microblink.digital.analytics.storage.SessionRepository
import com.microblink.digital.analytics.storage.sessionsDatastore
import com.microblink.digital.analytics.storage.TrackWorkerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
class TrackingWorker(
    val context: Context,
    parameters: WorkerParameters,
) :
    CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result = runCatching {
        withContext(Dispatchers.IO) {
            val service = TrackWorkerService(context.applicationContext)
            val tracks = SessionRepository(context.sessionsDatastore)
            // The value of each map entry pairs the session with its raw track strings.
            tracks.getTracks().map { trackPair ->
                // Malformed track JSON is not caught here and makes the whole run retry
                val array = JsonArray().apply {
                    trackPair.value.second.forEach { track ->
                        add(JsonParser.parseString(track))
                    }
                }
                runCatching {
                    TrackInfo(
                        trackPair.value.first.retailerId,
                        trackPair.value.first.sessionId,
                        trackPair.value.first.sdkVersionName,
                        array
                    )
                }
            }.mapNotNull {
                it.getOrNull()
            }.forEach { trackInfo ->
                service.track(trackInfo)
            }
            // Reached only after every track call returns; a throw from one call skips the
            // remaining sessions, and the retried run reads the repository again from the start.
            Result.success()
        }
    }.getOrElse { Result.retry() }
}
