package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of POST app_sessions; platform and osVer go out under the names the sessions API answers
 * with, device_type and operating_system.
 */
@Keep
internal data class PostAppSessionsRequest(
    @SerializedName("id") val id: String,
    @SerializedName("start_time") val startTime: Long,
    @SerializedName("success") val success: Boolean?,
    @SerializedName("end_time") val endTime: Long?,
    @SerializedName("device_id") val deviceId: Int,
    @SerializedName("bundle_id") val bundleId: String,
    @SerializedName("device_type") val platform: String,
    @SerializedName("operating_system") val osVer: String,
    @SerializedName("app_state") val appState: String?
)
