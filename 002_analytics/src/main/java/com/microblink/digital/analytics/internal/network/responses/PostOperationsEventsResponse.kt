/*
 * Holds a parsed reply to posting operation events: the stored event records and any error
 * messages, with snake_case JSON keys mapped onto Kotlin properties.
 */
package com.microblink.digital.analytics.internal.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * These properties have no SerializedName, so the JSON keys must match their names; Keep stops
 * shrinking from renaming them.
 */
@Keep
data class PostOperationsEventsResponse(
    val data: List<Data> = emptyList(),
    val errors: List<String> = emptyList()
) {

    /**
     * Only id and operationId are non-null; the data map holds string values only.
     */
    @Keep
    data class Data(
        @SerializedName("id") val id: String,
        @SerializedName("operation_id") val operationId: String,
        @SerializedName("operation_type") val operationType: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("data") val data: Map<String, String> = emptyMap(),
        @SerializedName("created_at") val createdAt: Long? = null,
        @SerializedName("updated_at") val updatedAt: Long? = null
    )

}
