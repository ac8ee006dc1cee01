/*
 * Carries one account-verification operation record as a request body that Gson turns into JSON,
 * writing each property under the snake_case key given in its @SerializedName. Only id, bannerId,
 * otaVersion and startTime are non-nullable; every other property may be null, and each step field
 * is typed either Long or Boolean.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class PostVerifyAccountOperationsRequest(
    @SerializedName("id") val id: String,
    @SerializedName("user_linked_account_id") val userLinkedAccountId: String?,
    @SerializedName("banner_id") val bannerId: Int,
    @SerializedName("push_notification_id") val pushNotificationId: String?,
    @SerializedName("alp_version") val alpVersion: String?,
    @SerializedName("ota_version") val otaVersion: String,
    @SerializedName("start_time") val startTime: Long,
    @SerializedName("end_time") val endTime: Long?,
    @SerializedName("started_webview_link") val startedWebViewLink: Long?,
    @SerializedName("sign_in_page_failed") val signInPageFailed: Boolean?,
    @SerializedName("credentials_entered") val credentialsEntered: Long?,
    @SerializedName("sign_in_button_pressed") val signInButtonPressed: Long?,
    @SerializedName("invalid_credentials") val invalidCredentials: Boolean?,
    @SerializedName("two_factor_presented") val twoFactorPresented: Long?,
    @SerializedName("non_sign_in_button_pressed") val nonSignInButtonPressed: Boolean?,
    @SerializedName("user_account_id_saved") val userAccountIdSaved: Long?,
    @SerializedName("is_new_session") val isNewSession: Boolean?
)
