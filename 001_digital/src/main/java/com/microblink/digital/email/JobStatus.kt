/*
 * Gson-mapped job submission response; the JSON "error" key maps to exception, and success is
 * declared with a false default instead of null.
 */
package com.microblink.digital.email

import com.google.gson.annotations.SerializedName

data class JobStatus(
        @SerializedName("success")
        val success: Boolean? = false,
        @SerializedName("job_id")
        val jobId: Long? = null,
        @SerializedName("error")
        val exception: JobFailure? = null
)
