/*
 * Gson shape of a response naming a record, its app session, its linked account and its creation
 * time; each field is nullable, so missing keys read as null.
 */
package com.microblink.digital.analytics.internal.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostOrdersResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("app_session_id") val appSessionId: String? = null,
    @SerializedName("user_linked_account_id") val userLinkedAccountId: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null
)
