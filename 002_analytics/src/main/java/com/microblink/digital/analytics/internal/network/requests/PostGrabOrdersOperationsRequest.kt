/*
 * Holds one grab-orders operation as an immutable data class whose properties Gson maps to
 * snake_case JSON keys through SerializedName, so those keys stay fixed even if a Kotlin property
 * is renamed. Six properties are non-nullable and must be given at construction; the other
 * fourteen are nullable and may be null.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep tells code-shrinking tools to retain this class and its members, since Gson reads and
 * writes its fields by reflection; as a data class it also provides equals, hashCode and copy over
 * all twenty properties.
 */
@Keep
data class PostGrabOrdersOperationsRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("user_linked_account_id")
    val userLinkedAccountId: String,
    @SerializedName("verify_account_operation_id")
    val verifyAccountOperationId: String,
    @SerializedName("banner_id")
    val bannerId: Int,
    @SerializedName("push_notification_id")
    val pushNotificationId: String?,
    @SerializedName("alp_version")
    val alpVersion: String?,
    @SerializedName("ota_version")
    val otaVersion: String,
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
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("is_new_session")
    val isNewSession: Boolean?,
    @SerializedName("remote_scrape_job_id")
    val remoteScrapeJobId: Long?
)
