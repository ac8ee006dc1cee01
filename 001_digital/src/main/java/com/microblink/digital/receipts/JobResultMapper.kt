/*
 * Converts a job status into JobResults, mapping any exception code onto a matching JobStatusCode
 * or UNKNOWN, and null without exception.
 */
package com.microblink.digital.receipts

import com.microblink.digital.JobResults
import com.microblink.digital.JobStatusCode
import com.microblink.digital.email.JobStatus

internal fun JobStatus.toJobResults(): JobResults {
    return JobResults(
        this.jobId(),
        this.success(),
        this.exception()?.run {
            JobStatusCode.values().find { code() == it.code } ?: JobStatusCode.UNKNOWN
        },
        this.exception()?.message(),
    )
}
