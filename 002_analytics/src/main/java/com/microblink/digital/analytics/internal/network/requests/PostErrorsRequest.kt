/*
 * Gson body of an error report: operation type and id, error code, and an optional message that
 * defaults to null.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class PostErrorsRequest(
    @SerializedName("operation_type") val operationType: String,
    @SerializedName("operation_id") val operationId: String,
    @SerializedName("error_code") val errorCode: String,
    @SerializedName("error_message") val errorMessage: String? = null
)
