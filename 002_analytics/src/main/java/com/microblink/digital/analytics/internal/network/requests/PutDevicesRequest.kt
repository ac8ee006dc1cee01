/*
 * Holds one push token that Gson writes under the JSON key push_token.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class PutDevicesRequest(
    @SerializedName("push_token")
    val pushToken: String
)
