/*
 * Serializes one scrape request and its mailbox response or error into WorkManager input data,
 * then enqueues a one-time logging job. The response text comes from the mailbox list, then the
 * error, then an empty string.
 */
package com.microblink.digital.receipts

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.microblink.core.internal.SerializationUtils
import com.microblink.core.internal.services.Mailbox
import com.microblink.digital.internal.ServiceLoggerJob

import java.util.concurrent.TimeUnit

/**
 * The duration logged comes from the inherited Stopwatch through duration().
 */
internal class LogJobEnqueuer(private val context: Context) :
    Stopwatch<Map<String, String>, List<Mailbox>>() {

    fun enqueueLog(
        input: Map<String, String>,
        response: List<Mailbox>?,
        httpStatusCode: Int,
        error: String?
    ) {
            val gson = SerializationUtils.gson
            // html bodies are left out of the logged request
            val request = gson.toJson(input.filter { !it.key.contains("[html_body]") })
            val responseJson = response?.map {
                // Each mailbox is copied with its unqualified promos cleared before serialization,
                // so the originals keep theirs.
                Mailbox.copy(it).unqualifiedPromos(null)
            }?.let { gson.toJson(it) } ?: error ?: ""
            val input = workDataOf(
                    "request_key" to request,
                    "response_key" to responseJson,
                    "response_code_key" to httpStatusCode,
                    "duration_key" to duration(),
                    "log_type_key" to "scrape_e_receipt_endpoint"
            )

            enqueueJob(input = input)
    }

    private fun enqueueJob(input: Data) {
        // The job waits for a connected network, and retries back off exponentially starting at
        // five minutes.
        val work = OneTimeWorkRequest.Builder(ServiceLoggerJob::class.java)
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
            .setInputData(input)
            .build()
        WorkManager.getInstance(context).enqueue(work)
    }
}
