/*
 * Holds one app session record that Gson parses from a network response, with each JSON key mapped
 * to a property through @SerializedName; every property is nullable and defaults to null, so a key
 * absent from the JSON leaves its property null.
 */
package com.microblink.digital.analytics.internal.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class AppSessionsResponse(

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("device_id")
    val deviceId: Int? = null,

    @SerializedName("bundle_id")
    val bundleId: Int? = null,

    @SerializedName("start_time")
    val startTime: Long? = null,

    @SerializedName("success")
    val success: Boolean? = null,

    @SerializedName("end_time")
    val endTime: Long? = null,

    @SerializedName("device_type")
    val deviceType: String? = null,

    @SerializedName("operating_system")
    val operatingSystem: String? = null,

    @SerializedName("app_state")
    val appState: String? = null,

    @SerializedName("operation_length_in_seconds")
    val operationLengthInSeconds: Int? = null,

    @SerializedName("created_at")
    val createdAt: Long? = null,

    @SerializedName("updated_at")
    val updatedAt: Long? = null

)
