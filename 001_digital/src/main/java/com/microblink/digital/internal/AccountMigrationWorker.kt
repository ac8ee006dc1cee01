/*
 * Background job that migrates every stored account whose metadata is null. It opens an analytics
 * session and starts one MigrateAccount per such account, all running concurrently on the IO
 * dispatcher. It then waits for all of them. The session is ended only when every migration
 * reports success; otherwise, or if anything throws, WorkManager is asked to retry.
 */
package com.microblink.digital.internal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.digital.analytics.DigitalClientManager
import com.microblink.digital.analytics.internal.AppSessionIdManager
import com.microblink.digital.c.AndroidAccountSource
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class AccountMigrationWorker(
  val context: Context,
  parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    runCatching {
      val source = AndroidAccountSource(context)
      val sessionId = AppSessionIdManager.get()

      val asyncOperations = mutableListOf<Deferred<Boolean>>()

      DigitalClientManager.client().startSession()

      // Only accounts without metadata still need to be migrated
      source.accounts()
        .filter { creds -> creds.metadata() == null }
        .forEach { credentials ->
          val migration = async {
            // Each async child runs in the withContext scope, so awaitAll below waits for every
            // one of them.
            MigrateAccount(
              credentials,
              this@AccountMigrationWorker,
              sessionId,
              source
            ).runAsync()
          }

          asyncOperations += migration
        }

      // True only if no migration returned false. For example, [true, false, true] gives false,
      // and an empty list gives true.
      val waitSuccess = asyncOperations.awaitAll().none { succeeded -> !succeeded }
      when (waitSuccess) {
        true -> {
          DigitalClientManager.client().endSession(true, System.currentTimeMillis())
          Result.success()
        }
        // One failed account makes the whole job retry.
        false -> Result.retry()
      }
    }.getOrElse { e ->
      LogcatManager.event().exception { e }
      Result.retry()
    }
  }
}
