/*
 * Gson-mapped dialog payload holding an optional title, message and button list; missing JSON keys
 * stay null.
 */
package com.microblink.digital.model

import com.google.gson.annotations.SerializedName

data class AlertDialog(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("buttons")
    val buttons: List<Button>? = null
)
