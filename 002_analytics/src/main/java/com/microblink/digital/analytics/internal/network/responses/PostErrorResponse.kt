/*
 * Gson shape of the errors API answer; every field is nullable with a null default, so a key
 * missing from the JSON reads as null.
 */
package com.microblink.digital.analytics.internal.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class PostErrorResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("operation_type") val operationType: String? = null,
    @SerializedName("operation_id") val operationId: String? = null,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null
)
