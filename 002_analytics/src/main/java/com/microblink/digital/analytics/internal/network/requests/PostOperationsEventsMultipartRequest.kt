/*
 * Gson request body naming one operation, by id and optional type, with its events; JSON keys come
 * from the SerializedName annotations, and events default to empty.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class PostOperationsEventsMultipartRequest(
    @SerializedName("operation_id") val operationId: String,
    @SerializedName("operation_type") val operationType: String? = null,
    @SerializedName("events") val events: List<Event> = listOf(),
) {
    /**
     * The filename is nullable, so an event need not name a file.
     */
    @Keep
    data class Event(
        @SerializedName("name") val name: String,
        @SerializedName("filename") val filename: String?,
        @SerializedName("timestamp") val timestamp: Long,
    )
}
