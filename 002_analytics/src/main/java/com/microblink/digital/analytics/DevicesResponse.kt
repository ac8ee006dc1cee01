/*
 * Holds one device record that Gson parses from a JSON object, with keys set by the
 * @SerializedName annotations. Each getter is renamed by @get:JvmName to the same key, so Java
 * code calls device_type() rather than getDeviceType(). Every property is nullable and defaults to
 * null, so keys missing from the JSON stay null.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class DevicesResponse(
  @SerializedName("id")
  @get:JvmName("id")
  val id: Int? = null,
  @SerializedName("licensee_id")
  @get:JvmName("licensee_id")
  val licenseeId: Int? = null,
  @SerializedName("Api-Token")
  @get:JvmName("Api-Token")
  val apiToken: String? = null,
  @SerializedName("device_type")
  @get:JvmName("device_type")
  val deviceType: String? = null,
  @SerializedName("last_location")
  @get:JvmName("last_location")
  val lastLocation: String? = null,
  @SerializedName("current_ip_address")
  @get:JvmName("current_ip_address")
  val currentIpAddress: String? = null,
  @SerializedName("idfv")
  @get:JvmName("idfv")
  val idfv: String? = null,
  @SerializedName("operating_system")
  @get:JvmName("operating_system")
  val operatingSystem: String? = null,
  @SerializedName("device_name")
  @get:JvmName("device_name")
  val deviceName: String? = null,
  @SerializedName("sdk_version")
  @get:JvmName("sdk_version")
  val sdkVersion: String? = null,
  @SerializedName("device_info")
  @get:JvmName("device_info")
  val deviceInfo: JsonObject? = null,
  @SerializedName("imported_uid")
  @get:JvmName("imported_uid")
  val importedUid: String? = null,
  @SerializedName("aws_push_arn")
  @get:JvmName("aws_push_arn")
  val awsPushArn: String? = null,
  @SerializedName("aws_trigger")
  @get:JvmName("aws_trigger")
  val awsTrigger: String? = null,
  @SerializedName("push_token")
  @get:JvmName("push_token")
  val pushToken: String? = null,
  @SerializedName("aws_push_arn_is_active")
  @get:JvmName("aws_push_arn_is_active")
  val awsPushArnIsActive: Boolean? = null,
  @SerializedName("created_at")
  @get:JvmName("created_at")
  val createdAt: Long? = null,
  @SerializedName("updated_at")
  @get:JvmName("updated_at")
  val updatedAt: Long? = null,
)
