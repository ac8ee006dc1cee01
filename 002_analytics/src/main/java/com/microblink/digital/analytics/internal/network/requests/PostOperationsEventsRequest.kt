/*
 * Same body shape as the multipart request, except that each event carries an optional string map
 * of user info instead of a filename.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class PostOperationsEventsRequest(
    @SerializedName("operation_id") val operationId: String,
    @SerializedName("operation_type") val operationType: String? = null,
    @SerializedName("events") val events: List<Event> = listOf(),
) {
    /**
     * Since timestamp follows the defaulted userInfo, callers that omit userInfo must pass
     * timestamp by name.
     */
    @Keep
    data class Event(
        @SerializedName("name") val name: String,
        @SerializedName("user_info") val userInfo: Map<String, String>? = null,
        @SerializedName("timestamp") val timestamp: Long,
    )
}
