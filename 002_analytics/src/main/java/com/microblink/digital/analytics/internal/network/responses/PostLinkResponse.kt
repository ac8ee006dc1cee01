/*
 * Models a JSON response body that Gson fills by reflection, with each @SerializedName binding a
 * wire key to a Kotlin property. Both nested objects and all their fields are nullable with null
 * defaults, so Kotlin generates a no-argument constructor and any key missing from the JSON stays
 * null instead of failing.
 */
package com.microblink.digital.analytics.internal.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these classes, since Gson finds their fields
 * by reflection.
 */
@Keep
data class PostLinkResponse(
    @SerializedName("linkedAccount") val linkedAccount: LinkedAccount? = null,
    @SerializedName("userLinkedAccount") val userLinkedAccount: UserLinkedAccount? = null
) {
    /**
     * Timestamps are read as Long and the hash fields as plain strings, exactly as received.
     */
    @Keep
    data class LinkedAccount(
        @SerializedName("id") val id: String? = null,
        @SerializedName("banner_id") val bannerId: Int? = null,
        @SerializedName("account_guid_hash") val accountGuidHash: String? = null,
        @SerializedName("account_email_hash") val accountEmailHash: String? = null,
        @SerializedName("last_app_session_id") val lastAppSessionID: String? = null,
        @SerializedName("last_sync_time") val lastSyncTime: Long? = null,
        @SerializedName("created_at") val createdAt: Long? = null,
        @SerializedName("updated_at") val updatedAt: Long? = null
    )

    /**
     * Several keys here match keys in LinkedAccount, but each class maps its own copy, and nothing
     * compares or merges the two.
     */
    @Keep
    data class UserLinkedAccount(
        @SerializedName("id") val id: String? = null,
        @SerializedName("linked_account_id") val linkedAccountId: String? = null,
        @SerializedName("banner_id") val bannerId: Int? = null,
        @SerializedName("device_id") val deviceId: Int? = null,
        @SerializedName("bundle_id") val bundleId: String? = null,
        @SerializedName("linked_status") val linkedStatus: Boolean? = null,
        @SerializedName("cutoff_date") val cutoffDate: Long? = null,
        @SerializedName("cutoff_days") val cutoffDays: Int? = null,
        @SerializedName("last_sync_time") val lastSyncTime: Long? = null,
        @SerializedName("last_sync_code") val lastSyncCode: Int? = null,
        @SerializedName("created_at") val createdAt: Long? = null,
        @SerializedName("updated_at") val updatedAt: Long? = null
    )
}
