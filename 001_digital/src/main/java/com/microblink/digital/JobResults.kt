package com.microblink.digital

import androidx.annotation.Keep

/*
 * Represents job processing results
 */
@Keep
data class JobResults(
    val id: Long? = null,
    val success: Boolean? = false,
    val code: JobStatusCode? = JobStatusCode.NONE,
    val message: String? = null
)
