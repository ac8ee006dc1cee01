/*
 * Gson-mapped event whose userInfo stays a raw, untyped JsonObject tree.
 */
package com.microblink.digital.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("userInfo")
    val userInfo: JsonObject? = null
)
