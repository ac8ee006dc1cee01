/*
 * Gson-mapped authentication outcome with optional error, username and password strings; any key
 * missing from the JSON stays null.
 */
package com.microblink.digital.model

import com.google.gson.annotations.SerializedName

data class AuthenticationResult(
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("password")
    val password: String? = null
)
