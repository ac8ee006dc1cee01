package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Defines spec of **PUT** request used to verify account operations.
 */
@Keep
internal data class PutVerifyAccountOperationsRequest(
    /**
     * Represents whether the verification was successful.
     */
    @field:SerializedName("success")
    val success: Boolean?,

    /**
     * Represents the id of successfully verified account.
     */
    @field:SerializedName("user_linked_account_id")
    val userLinkedAccountId: String?,

    /**
     * The notification id of sent push notification received by the mobile app.
     */
    @field:SerializedName("push_notification_id")
    val pushNotificationId: String?,

    /**
     * Represents the version of the library that is currently in use.
     */
    @field:SerializedName("alp_version")
    val alpVersion: String?,

    /**
     * Represents the operating system version.
     */
    @field:SerializedName("ota_version")
    val otaVersion: String?,

    /**
     * Represents start time of the verify account operations call as timestamp with milliseconds.
     */
    @field:SerializedName("start_time")
    val startTime: Long?,

    /**
     * Represents end time of the verify account operations call as timestamp with milliseconds.
     */
    @field:SerializedName("end_time")
    val endTime: Long?,

    /**
     * Represents time of verification process from the beginning until the web page started opening as timestamp with milliseconds.
     */
    @field:SerializedName("started_webview_link")
    val startedWebViewLink: Long?,

    /**
     * Represents time of verification process from the beginning until the credentials have been entered as timestamp with milliseconds.
     */
    @field:SerializedName("credentials_entered")
    val credentialsEntered: Long?,

    /**
     * Represents whether the sign in page failed to load.
     */
    @field:SerializedName("sign_in_page_failed")
    val signInPageFailed: Boolean?,

    /**
     * Represents time of verification process from the beginning until the sign-in button was clicked as timestamp with milliseconds.
     */
    @field:SerializedName("sign_in_button_pressed")
    val signInButtonPressed: Long?,

    /**
     * Represents whether tried credentials are invalid.
     */
    @field:SerializedName("invalid_credentials")
    val invalidCredentials: Boolean?,

    /**
     * Represents time of verification process from the beginning until the two-factor page was presented as timestamp with milliseconds.
     */
    @field:SerializedName("two_factor_presented")
    val twoFactorPresented: Long?,

    /**
     * Represents whether sign-in button was not pressed.
     */
    @field:SerializedName("non_sign_in_button_pressed")
    val nonSignInButtonPressed: Boolean?,

    /**
     * Represents time of verification process from the beginning until the cookies are captured as timestamp with milliseconds.
     */
    @field:SerializedName("cookies_captured")
    val cookiesCaptured: Long?,

    /**
     * Represents time of verification process from the beginning until the user account id has been saved as timestamp with milliseconds.
     */
    @field:SerializedName("user_account_id_saved")
    val userAccountIdSaved: Long?,

    /**
     * Represents time of the successfully completed cookie synchronization attempt to the server as timestamp with milliseconds.
     */
    @field:SerializedName("last_sync_time")
    val lastSyncTime: Long?,

    /**
     * Represents response code of the last cookie synchronization call.
     */
    @field:SerializedName("last_sync_code")
    val lastSyncCode: Int?,

    /**
     * Represents whether this was the new session of account verification.
     */
    @field:SerializedName("is_new_session")
    val isNewSession: Boolean?
)
