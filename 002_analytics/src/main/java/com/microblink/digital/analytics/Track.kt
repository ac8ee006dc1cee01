/*
 * Holds one tracking event for Gson, with JSON keys pinned by SerializedName so renaming a
 * property leaves the output unchanged.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * timestamp defaults to epoch milliseconds at construction.
 */
@Keep
data class Track(
    @SerializedName("name")
    val name: String?,
    @SerializedName("userInfo")
    val userInfo: JsonObject? = null,
    @SerializedName("sdk")
    val sdk: String? = null,
    @SerializedName("ota")
    val ota: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long = Date().time,
)
