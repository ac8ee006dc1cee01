/*
 * Gson-mapped toggle pairing a nullable visibility flag with a nullable message.
 */
package com.microblink.digital.model

import com.google.gson.annotations.SerializedName

data class Toggle(
    @SerializedName("visible")
    val visible: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
