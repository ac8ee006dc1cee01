/*
 * A log payload that Gson maps to snake_case JSON keys; every field is nullable and defaults to
 * null, so a key left out stays null.
 */
package com.microblink.digital.analytics.internal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LogMessage(
    @SerializedName("message") val message: String? = null,
    @SerializedName("retailer_id") val retailerId: Int? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("page_number") val pageNumber: Int? = null,
    @SerializedName("html") val html: String? = null,
    @SerializedName("uuid") val uuid: String? = null,
)
