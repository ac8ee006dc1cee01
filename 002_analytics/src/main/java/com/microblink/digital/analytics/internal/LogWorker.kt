/*
 * A WorkManager job that sends one stored log entry. Its input data holds a key into an encrypted
 * worker store and may hold a version name. doWork runs on the IO dispatcher: it reads the JSON
 * string saved under that key, parses it into a LogMessage and passes it to the log sender.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.core.internal.SerializationUtils
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.digital.analytics.storage.LogSender
import com.microblink.digital.analytics.storage.LogServiceImpl
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
class LogWorker(
    private val context: Context,
    private val parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {

    /**
     * Built when the worker is constructed; the version name is null if the input data does not
     * carry it.
     */
    private val service: LogSender = LogServiceImpl(versionName = parameters.inputData.getString(VERSION_NAME))

    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                // A missing key or a missing stored entry ends the job with failure, so
                // WorkManager does not run it again.
                val key = parameters.inputData.getString(KEY) ?: return@withContext Result.failure()
                val storeImpl = WorkerStoreImpl(
                    context.applicationContext,
                    SecureStorageManager.storage(CryptoState.ACCOUNT_LINKING_STORAGE),
                    "LinkedWorker"

                )
                val logString = storeImpl.data(key) as String? ?: return@withContext Result.failure()
                val log = SerializationUtils.gson.fromJson(logString, LogMessage::class.java)

                // A null reply from the sender also counts as failure.
                service.logs(log) ?: return@withContext Result.failure()
                Result.success()
            }
        } catch (th: Throwable) {
            // Any throw, such as unparsable JSON, asks WorkManager to retry the job later instead
            // of failing it.
            Result.retry()
        }
    }

    companion object {
        const val KEY = "LinkingLogKey"
        const val VERSION_NAME = "VersionName"
    }
}
