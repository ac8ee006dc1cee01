/*
 * Runs as a WorkManager background job that deletes one stored session, whose id comes as a string
 * under KEY in the work's input data. The deletion runs on the IO dispatcher. Missing input ends
 * in failure, while any exception thrown during the deletion is caught by runCatching and returned
 * as a retry.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.digital.analytics.Uuid
import com.microblink.digital.analytics.storage.SessionRepository
import com.microblink.digital.analytics.storage.sessionsDatastore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
internal class DeleteTrackWorker(
    private val context: Context,
    private val parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {

    companion object {
        const val KEY = "TrackInfoKey"
    }

    override suspend fun doWork() = runCatching {
        withContext(Dispatchers.IO) {
            // With no id there is nothing to retry, so the job reports failure instead.
            val sessionToDelete = parameters.inputData.getString(KEY)
                ?: return@withContext Result.failure()

            val sessionsDataStore = context.sessionsDatastore
            val storage = SessionRepository(sessionsDataStore)
            storage.deleteSession(Uuid(sessionToDelete))
            Result.success()
        }
    }.getOrElse { Result.retry() }
}
