/*
 * Gson-mapped wrapper around a single nullable url string from the "url" key.
 */
package com.microblink.digital.model

import com.google.gson.annotations.SerializedName

data class Url(
    @SerializedName("url")
    val url: String? = null
)
