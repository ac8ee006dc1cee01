/*
 * Holds one grab-orders operation record for Gson, which maps each JSON key named in a
 * SerializedName annotation to one nullable property. Because every constructor parameter defaults
 * to null, a payload that lacks a key leaves that property null instead of failing. The class has
 * no logic of its own beyond data-class equality, copy and toString.
 */
package com.microblink.digital.analytics.internal.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class. The SerializedName keys fix the
 * JSON field names apart from the Kotlin property names, so properties can be renamed without
 * changing the JSON format.
 */
@Keep
data class GrabOrdersOperationsResponse(
  @SerializedName("id") val id: String? = null,
  @SerializedName("app_session_id") val appSessionId: String? = null,
  @SerializedName("user_linked_account_id") val userLinkedAccountId: String? = null,
  @SerializedName("verify_account_operation_id") val verifyAccountOperationId: String? = null,
  @SerializedName("prior_grab_orders_operation_id") val priorGrabOrdersOperationId: String? = null,
  @SerializedName("push_notification_id") val pushNotificationId: String? = null,
  @SerializedName("banner_id") val bannerId: Int? = null,
  @SerializedName("alp_version") val alpVersion: String? = null,
  @SerializedName("ota_version") val otaVersion: String? = null,
  @SerializedName("success") val success: Boolean? = null,
  @SerializedName("start_time") val startTime: Long? = null,
  @SerializedName("retailer_session_expired") val retailerSessionExpired: Boolean? = null,
  @SerializedName("historical_orders_complete") val historicalOrdersComplete: Boolean? = null,
  @SerializedName("oldest_order_date_returned") val oldestOrderDateReturned: Long? = null,
  @SerializedName("oldest_order_in_account_date") val oldestOrderInAccountDate: Long? = null,
  @SerializedName("newest_order_date_returned") val newestOrderDateReturned: Long? = null,
  @SerializedName("parsing_stopped_pointer") val parsingStoppedPointer: String? = null,
  @SerializedName("end_time") val endTime: Long? = null,
  @SerializedName("operation_length_in_seconds") val operationLengthInSeconds: Int? = null,
  @SerializedName("source") val source: String? = null,
  @SerializedName("created_at") val createdAt: Long? = null,
  @SerializedName("updated_at") val updatedAt: Long? = null,
)
