/*
 * Holds alert title, message and buttons, filled by Gson from same-named JSON keys.
 */
package com.microblink.digital.model

import com.google.gson.annotations.SerializedName

data class AlertDialog2(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("buttons") val buttons: List<Button>? = null,
) {
    /**
     * Prints under the name AlertDialog.
     */
    override fun toString(): String = "AlertDialog(title=$title, message=$message, buttons=$buttons)"
}
