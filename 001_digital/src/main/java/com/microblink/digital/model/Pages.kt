/*
 * Gson-mapped page rule with a key, an ignore flag and a URL list; only key is mutable.
 */
package com.microblink.digital.model

import com.google.gson.annotations.SerializedName

data class Pages(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("ignore")
    val ignore: Boolean? = null,
    @SerializedName("urls")
    val urls: List<String>? = null
)
