/*
 * Submits a job to a REST endpoint and exposes the outcome as a Play Services Task<JobResults>.
 * submitJob converts the optional creation time to seconds on the caller's thread. It then
 * launches an IO coroutine in a shared scope that calls JobApi and maps the Retrofit response
 * into JobResults. close() cancels that scope, after which every submitJob fails immediately, so a
 * closed instance cannot be reused.
 */
package com.microblink.digital.email

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.microblink.core.internal.CloseableCoroutineScope
import com.microblink.core.internal.DateUtils
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.core.internal.services.ServiceUtils
import com.microblink.digital.JobResults
import com.microblink.digital.JobStatusCode
import com.microblink.logcat.LogcatManager
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class JobClientImpl : JobClient {
    /**
     * SupervisorJob keeps one failed submission from cancelling the others; Main.immediate is only
     * the parent context, since each job switches to IO.
     */
    private val scope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Returns the task at once, and the coroutine completes it later; overrideDate takes precedence
     * over overrideTimestamp when both are given.
     */
    override fun submitJob(
        provider: String,
        email: String,
        credentials: String?,
        clientUserId: String?,
        overrideEndpoint: String?,
        overrideDate: Date?,
        overrideTimestamp: Long?,
        eml: String?,
        countryCode: String?
    ): Task<JobResults> = TaskCompletionSource<JobResults>().apply {
        try {
            // After close() the scope is inactive and a launched block would never run, so the
            // task is failed here so that callers are not left waiting.
            if (!scope.isActive) {
                setException(
                    Exception(
                        "client closed() has been called." +
                                " Please create a new instance of the Client."
                    )
                )
                return@apply
            }

            // The API receives seconds as a string; when neither date value is given,
            // createdAtSeconds stays null.
            val createdAtSeconds = if (overrideDate != null) {
                val createdAtSeconds = DateUtils.convertMsToSec(overrideDate.time)
                LogcatManager.event().debug { "create service override date: $overrideDate" }
                createdAtSeconds.toString()
            } else if (overrideTimestamp != null) {
                LogcatManager.event().debug { "create service override timestamp: $overrideTimestamp" }
                DateUtils.convertMsToSec(overrideTimestamp).toString().also {
                    LogcatManager.event().debug { "create service override date in seconds: $it" }
                }
            } else {
                null
            }
            // The network call runs on IO; its outcome reaches the caller only through the
            // TaskCompletionSource.
            scope.launch(Dispatchers.IO) {
                try {
                    val jobApi: JobApi =
                        ServiceGenerator.getInstance().createService(JobApi::class.java)

                    val responseBody = jobApi.createJob(
                        provider = provider,
                        emailHash = email,
                        eml = eml,
                        credentials = credentials,
                        clientUserId = clientUserId,
                        overrideEndpoint = overrideEndpoint,
                        overrideDate = createdAtSeconds,
                        countryCode = countryCode
                    )
                    // Three outcomes become JobResults: a parsed body, a 2xx response with a null
                    // body, or a non-2xx response carrying the error body's message.
                    if (responseBody.isSuccessful) {
                        val jobStatus = responseBody.body()
                        if (jobStatus != null) {
                            val jobStatusError = jobStatus.exception
                            // An error code that matches no JobStatusCode entry yields UNKNOWN; a
                            // response without an error object yields a null status code.
                            val jobStatusCode = if (jobStatusError != null) {
                                JobStatusCode.values().find { it.code == jobStatusError.code }
                                    ?: JobStatusCode.UNKNOWN
                            } else {
                                null
                            }
                            JobResults(
                                jobStatus.jobId,
                                jobStatus.success,
                                jobStatusCode,
                                jobStatusError?.message
                            )
                        } else {
                            JobResults(
                                code = JobStatusCode.UNKNOWN,
                                message = "response successful, but body can't be deserialized"
                            )
                        }
                    } else {
                        // HTTP errors still complete the task successfully with an UNKNOWN result;
                        // only thrown exceptions fail it.
                        val errorMsg = ServiceUtils.errorMessage(
                            responseBody.errorBody()
                        )
                        LogcatManager.event().debug { errorMsg }
                        JobResults(
                            code = JobStatusCode.UNKNOWN,
                            message = errorMsg
                        )
                    }
                        .let {
                            // Every branch above yields exactly one JobResults, so each submission
                            // sets the task result once.
                            setResult(it)
                        }
                } catch (cause: Throwable) {
                    // Network, conversion and cancellation errors fail the task, wrapped in a
                    // generic Exception.
                    setException(Exception(cause))
                    LogcatManager.event().exception { cause }
                }
            }
        } catch (cause: Throwable) {
            // Catches failures raised before the launch, such as during the date conversion.
            setException(Exception(cause))
            LogcatManager.event().exception { cause }
        }
    }.task

    /**
     * Cancels the shared scope so in-flight jobs stop and later submitJob calls fail fast; errors
     * while closing are only logged.
     */
    override fun close() {
        try {
            LogcatManager.event().debug { "closing coroutine scope" }
            scope.close()
        } catch (cause: Throwable) {
            LogcatManager.event().exception { cause }
        }
    }
}
