/*
 * Holds the data for one grab-orders operation: version strings, session and success flags,
 * order-date bounds, timing fields, a sync code and identifiers. Each property is tied to a
 * snake_case JSON key for Gson.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PutGrabOrdersOperationsRequest(
    @SerializedName("alp_version")
    val alpVersion: String?,
    @SerializedName("ota_version")
    val otaVersion: String?,
    @SerializedName("push_notification_id")
    val pushNotificationId: String?,
    @SerializedName("retailer_session_expired")
    val retailerSessionExpired: Boolean?,
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("oldest_order_date_returned")
    val oldestOrderDateReturned: Long?,
    @SerializedName("oldest_order_in_account_date")
    val oldestOrderInAccountDate: Long?,
    @SerializedName("newest_order_date_returned")
    val newestOrderDateReturned: Long?,
    @SerializedName("parsing_stopped_pointer")
    val parsingStoppedPointer: String?,
    @SerializedName("prior_grab_orders_operation_id")
    val priorGrabOrdersOperationId: String?,
    @SerializedName("historical_orders_complete")
    val historicalOrdersComplete: Boolean?,
    @SerializedName("start_time")
    val startTime: Long?,
    @SerializedName("end_time")
    val endTime: Long?,
    @SerializedName("last_sync_time")
    val lastSyncTime: Long?,
    @SerializedName("last_sync_code")
    val lastSyncCode: Int?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("is_new_session")
    val isNewSession: Boolean?,
    @SerializedName("remote_scrape_job_id")
    val remoteScrapeJobId: Long?
)
