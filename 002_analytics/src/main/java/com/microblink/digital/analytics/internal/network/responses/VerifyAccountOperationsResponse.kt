/*
 * Holds the JSON body of a verify-account operation response as Gson maps it by reflection. Each
 * @SerializedName ties a snake_case JSON key to a Kotlin property. The properties form the
 * operation's ids, versions, Long-valued steps and times, Boolean failure flags and an integer
 * duration. Nothing in the class reads or changes them.
 */
package com.microblink.digital.analytics.internal.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyAccountOperationsResponse(

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("user_linked_account_id")
        val userLinkedAccountId: String? = null,

        @SerializedName("banner_id")
        val bannerId: Int? = null,

        @SerializedName("push_notification_id")
        val pushNotificationId: String? = null,

        @SerializedName("alp_version")
        val alpVersion: String? = null,

        @SerializedName("ota_version")
        val otaVersion: Int? = null,

        @SerializedName("start_time")
        val startTime: Long? = null,

        @SerializedName("end_time")
        val endTime: Long? = null,

        @SerializedName("started_webview_link")
        val startedWebViewLink: Long? = null,

        @SerializedName("sign_in_page_failed")
        val signInPageFailed: Boolean? = null,

        @SerializedName("credentials_entered")
        val credentialsEntered: Long? = null,

        @SerializedName("sign_in_button_pressed")
        val signInButtonPressed: Long? = null,

        @SerializedName("invalid_credentials")
        val invalidCredentials: Boolean? = null,

        @SerializedName("two_factor_presented")
        val twoFactorPresented: Long? = null,

        @SerializedName("non_sign_in_button_pressed")
        val nonSignInButtonPressed: Boolean? = null,

        @SerializedName("user_account_id_saved")
        val userAccountIdSaved: Long? = null,

        @SerializedName("operation_length_in_seconds")
        val operationLengthInSeconds: Int? = null,

        @SerializedName("created_at")
        val createdAt: Long? = null,

        @SerializedName("updated_at")
        val updatedAt: Long? = null
        )
