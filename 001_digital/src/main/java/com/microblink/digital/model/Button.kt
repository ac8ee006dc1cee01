/*
 * Gson-mapped button holding only a nullable name read from the "name" key.
 */
package com.microblink.digital.model

import com.google.gson.annotations.SerializedName

data class Button(
    @SerializedName("name")
    val name: String? = null
)
