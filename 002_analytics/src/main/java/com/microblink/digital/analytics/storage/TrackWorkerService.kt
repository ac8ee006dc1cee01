/*
 * Schedules track uploads as WorkManager work. track writes a serialized message to secure storage
 * under a fresh key, then hands only that key, the version name and the session uuid to three
 * chained workers. tracking schedules TrackingWorker to repeat every 15 minutes.
 */
package com.microblink.digital.analytics.storage

import android.content.Context
import androidx.annotation.Keep
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.analytics.WorkerService
import com.microblink.digital.analytics.internal.DeleteTrackWorker
import com.microblink.digital.analytics.internal.LogWorker
import com.microblink.digital.analytics.internal.StoreDeleteWorker
import com.microblink.digital.analytics.internal.TrackInfo
import com.microblink.digital.analytics.internal.TrackingWorker
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorageManager
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Uploads tracks through WorkManager: a session's tracks become one page-view log in the workers'
 * store, which [LogWorker] sends; then [StoreDeleteWorker] removes the log and [DeleteTrackWorker]
 * the uploaded session.
 */
@Keep
internal class TrackWorkerService(private val context: Context) : WorkerService {

    override fun track(info: TrackInfo) {
        // A fresh random key per call gives each message its own entry, so two track calls never
        // overwrite each other's log.
        val key = UUID.randomUUID().toString()
        SecureStorageManager.storage(CryptoState.ACCOUNT_LINKING_STORAGE)
            .storage(context, WorkerService.FILE_NAME)
            .edit()
            .putString(key, SerializationUtils.gson.toJson(info.tracks.toMessage(info)))
            .apply()

        val send = OneTimeWorkRequestBuilder<LogWorker>()
            .setInputData(workDataOf(LogWorker.KEY to key, LogWorker.VERSION_NAME to info.versionName?.unwrap))
            .build()
        val deleteLog = OneTimeWorkRequestBuilder<StoreDeleteWorker>()
            .setInputData(workDataOf(StoreDeleteWorker.KEY to key))
            .build()
        val deleteSession = OneTimeWorkRequestBuilder<DeleteTrackWorker>()
            .setInputData(workDataOf(DeleteTrackWorker.KEY to info.uuid?.unwrap))
            .build()
        // In a WorkManager chain a step starts only after the one before it succeeds, so if
        // sending fails, both the log and the session are kept.
        WorkManager.getInstance(context).beginWith(send)
            .then(deleteLog)
            .then(deleteSession)
            .enqueue()
    }

    override fun tracking() {
        // KEEP leaves an already scheduled periodic work untouched, so calling tracking again does
        // not restart the 15-minute period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            TRACKING_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<TrackingWorker>(15, TimeUnit.MINUTES).build()
        )
    }

    private companion object {
        const val TRACKING_WORK = "TrackingWorker"
    }
}
