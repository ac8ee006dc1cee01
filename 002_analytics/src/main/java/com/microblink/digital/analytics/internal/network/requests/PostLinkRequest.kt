/*
 * Gson request body for a linked account: numeric banner and device ids, nullable hashes of the
 * account's guid and email, optional cutoff and last-sync values, and the account's orders nested
 * as a list.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostLinkRequest(
    @SerializedName("id") val id : String,
    @SerializedName("banner_id") val bannerId : Int,
    @SerializedName("device_id") val deviceId : Int,
    @SerializedName("bundle_id") val bundleId : String,
    @SerializedName("account_guid_hash") val accountGuidHash : String?,
    @SerializedName("account_email_hash") val accountEmailHash : String?,
    @SerializedName("cutoff_date") val cutoffDate: Long?,
    @SerializedName("cutoff_days") val cutoffDays: Int?,
    @SerializedName("last_sync_time") val lastSyncTime: Long?,
    @SerializedName("last_sync_code") val lastSyncCode: Int?,
    @SerializedName("account_orders") val accountOrders : List<AccountOrderRequest>
) {
    /**
     * Only id is required per order; otherAttributes stays a plain string, not a nested object.
     */
    @Keep
    data class AccountOrderRequest(
        @SerializedName("id") val id : String,
        @SerializedName("order_number") val orderNumber : String?,
        @SerializedName("purchase_timestamp") val purchaseTimestamp : Long?,
        @SerializedName("purchase_type") val purchaseType : String?,
        @SerializedName("delivered") val delivered : Boolean?,
        @SerializedName("other_attributes") val otherAttributes : String?
    )
}
