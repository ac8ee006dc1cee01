/*
 * Gson shape of a response with id, file type and creation time; each field is nullable, so
 * missing keys read as null.
 */
package com.microblink.digital.analytics.internal.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostOrdersDataResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("file_type") val fileType: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null
)
