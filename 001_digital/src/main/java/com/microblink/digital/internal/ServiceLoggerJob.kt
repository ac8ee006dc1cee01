/*
 * A WorkManager coroutine worker rebuilds a LogRequest from its input data. It sends the request
 * through ReceiptLogApi only when log_type_key is "scrape_e_receipt_endpoint" and only logs it at
 * debug level otherwise.
 */
package com.microblink.digital.internal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.digital.email.ReceiptLogApi
import com.microblink.digital.mail2.LogRequest
import com.microblink.logcat.LogcatManager

internal class ServiceLoggerJob(
    appContext: Context,
    private val workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Missing keys fall back to an empty string, code -100 and duration 0, so the job still
        // runs when some input is absent.
        val requestKey = workerParams.inputData.getString("request_key") ?: ""
        val responseKey = workerParams.inputData.getString("response_key") ?: ""
        val statusCode = workerParams.inputData.getInt("response_code_key", -100)
        val duration = workerParams.inputData.getLong("duration_key", 0)

        val log = LogRequest(
            request = requestKey,
            response = responseKey,
            responseCode = statusCode,
            duration = duration,
        )

        return try {
            val receiptLogApi = ServiceGenerator
                .getInstance()
                .createService(ReceiptLogApi::class.java)

            // A missing or unrecognised log type takes the else branch, and the job still
            // succeeds.
            when (workerParams.inputData.getString("log_type_key")) {
                "scrape_e_receipt_endpoint" -> receiptLogApi.sendReceiptLog(log = log)
                else -> {
                    LogcatManager.event().debug { LogRequestDescription(log) }
                }
            }
            Result.success()
        } catch (e: Exception) {
            // Any Exception, from creating the service or from sending, is logged and returns
            // failure, so WorkManager marks the work failed and does not retry it.
            LogcatManager.event().exception { LogRequestException(e) }
            return Result.failure()
        }
    }

    companion object {

        private fun LogRequestDescription(log: LogRequest) =
            "requested job: $log"

        private fun LogRequestException(t: Throwable) =
            t
    }
}
