/*
 * WorkManager job that removes one entry from a WorkerStoreImpl. The entry's id comes from the
 * input data under KEY. The store is built on the account-linking secure storage with the
 * "LinkedWorker" name.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
class StoreDeleteWorker(
    val context: Context, val parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {
    companion object {
        /**
         * Input-data key under which callers pass the id of the entry to delete.
         */
        const val KEY: String = "WorkerStoreKey"
    }

    override suspend fun doWork(): Result = runCatching {
        withContext(Dispatchers.IO) {
            // A missing id fails the job for good, while any exception thrown during the delete
            // makes WorkManager retry it later.
            parameters.inputData.getString(KEY)?.let { id ->
                WorkerStoreImpl(
                    context.applicationContext,
                    SecureStorageManager.storage(CryptoState.ACCOUNT_LINKING_STORAGE),
                    "LinkedWorker"
                ).apply {
                    delete(id)
                }
                Result.success()
            } ?: Result.failure()
        }
    }.getOrElse { Result.retry() }
}
