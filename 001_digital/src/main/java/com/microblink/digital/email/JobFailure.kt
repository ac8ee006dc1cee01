/*
 * Gson-mapped error detail: a numeric code that JobClientImpl matches against JobStatusCode, plus
 * a message.
 */
package com.microblink.digital.email

import com.google.gson.annotations.SerializedName

data class JobFailure(
        @SerializedName("code")
        val code: Int? = null,
        @SerializedName("message")
        val message: String? = null
)
