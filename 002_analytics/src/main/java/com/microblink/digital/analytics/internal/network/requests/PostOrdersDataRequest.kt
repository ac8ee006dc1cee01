/*
 * Gson request body carrying raw orders data as a string with its file type, tagged by app session
 * and linked-account ids.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostOrdersDataRequest(
    @SerializedName("raw_data") val rawData: String,
    @SerializedName("file_type") val fileType: String,
    @SerializedName("app_session_id") val appSessionId: String,
    @SerializedName("user_linked_account_id") val userLinkedAccountId: String
)
