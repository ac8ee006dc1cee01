/*
 * Wraps one URL string, filled by Gson from the JSON key url.
 */
package com.microblink.digital.model

import com.google.gson.annotations.SerializedName

data class Url2(
    @SerializedName("url") val url: String? = null,
) {
    override fun toString(): String = "Url(url=$url)"
}
