/*
 * Request body for an app-session update, serialized by Gson with every property nullable and
 * named by its @SerializedName key.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class PutAppSessionsRequest(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("start_time") val startTime: Long?,
    @SerializedName("end_time") val endTime: Long?,
    @SerializedName("device_type") val deviceType: String?,
    @SerializedName("operating_system") val operatingSystem: String?,
    @SerializedName("app_state") val appState: String?
)
