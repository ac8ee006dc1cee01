/*
 * Holds a linked-account record that Gson parses from a JSON response, plus an optional nested
 * statistics object. Each property maps to the snake_case key in its @SerializedName, so Kotlin
 * property names can change freely but the annotation strings must match the payload keys.
 */
package com.microblink.digital.analytics.internal.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class LinkedAccountResponse(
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
    @SerializedName("updated_at") val updatedAt: Long? = null,
    @SerializedName("statistics") val statistics: Statistics? = null
) {
    /**
     * id is the only property in the whole document without a default and declared non-null; the
     * others stay null when their keys are absent.
     */
    @Keep
    internal data class Statistics(
        @SerializedName("id") val id: String,
        @SerializedName("user_linked_account_id") val userLinkedAccountId: String? = null,
        @SerializedName("oldest_order_date_returned") val oldestOrderDateReturned: Long? = null,
        @SerializedName("oldest_order_in_account_date") val oldestOrderInAccountDate: Long? = null,
        @SerializedName("newest_order_date_returned") val newestOrderDateReturned: Long? = null,
        @SerializedName("parsing_stopped_pointer") val parsingStoppedPointer: String? = null,
        @SerializedName("historical_orders_complete") val historicalOrdersComplete: Boolean? = null,
        @SerializedName("last_grab_orders_operation") val lastGrabOrdersOperation: Long? = null
    )
}
