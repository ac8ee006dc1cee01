/*
 * Turns one scrape request and its outcome into a background logging job. The public enqueueLog
 * picks the response text from the serialized mailboxes when present, otherwise the failure text,
 * otherwise empty. It passes that text together with the duration from TimedOperation's times to
 * the private overload. The private overload enqueues a WorkManager request for ServiceLoggerJob
 * carrying the request, response, code, duration and log type as input data.
 */
package com.microblink.digital.mail2

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.microblink.core.internal.SerializationUtils
import com.microblink.core.internal.services.Mailbox
import com.microblink.digital.internal.ServiceLoggerJob
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

internal class EndpointLogScheduler(private val context: Context) : TimedOperation<Map<String, String>?, List<Mailbox>?>() {

    fun enqueueLog(
        request: LinkedHashMap<String, String>,
        scrapeResponse: List<Mailbox>?,
        responseCode: Int,
        requestFailure: String?
    ) {
        enqueueLog(
            request,
            scrapeResponse?.let { mailboxes ->
                SerializationUtils.gson.toJson(mailboxes.map {
                    // Each mailbox passes through Mailbox.copy and has unqualifiedPromos set to
                    // null before serialization, so Gson leaves that field out of the logged JSON.
                    Mailbox.copy(it)
                        .unqualifiedPromos(null)
                })
            }
                ?: requestFailure
                ?: "",
            responseCode,
            endTime - startTime
        )
    }

    private fun enqueueLog(request: LinkedHashMap<String, String>, response: String, responseCode: Int, duration: Long) {
        // The job waits for a network connection. Retries back off exponentially from five
        // minutes, roughly 5, 10, then 20 minutes.
        WorkManager.getInstance(context)
            .enqueue(
                OneTimeWorkRequest.Builder(ServiceLoggerJob::class.java)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        5,
                        TimeUnit.MINUTES
                    )
                    .setInputData(
                        Data.Builder()
                            .putAll(
                                mapOf<String, Any>(
                                    "request_key" to SerializationUtils.gson.toJson(request.filterKeys {
                                        // Leaves out any request entry whose key contains
                                        // "[html_body]" before the request is encoded as JSON.
                                        !it.contains(
                                            "[html_body]"
                                        )
                                    }),
                                    "response_key" to response,
                                    "response_code_key" to responseCode,
                                    "duration_key" to duration,
                                    "log_type_key" to "scrape_e_receipt_endpoint"
                                )
                            )
                            .build()
                    )
                    .build()
            )
    }
}
