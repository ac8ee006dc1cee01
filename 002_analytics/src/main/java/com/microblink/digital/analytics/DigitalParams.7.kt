package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * Lint flags use from outside this library group. Because the interface is sealed, a when over
 * DigitalParams must handle every subtype.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
internal sealed interface DigitalParams {
    /**
     * Unlike the operation types, bannerId may be null here.
     */
    data class DigitalAnalyticsEnterSession(
        val id: String,
        val appSessionId: String,
        val bannerId: Int?,
        val startTime: Long,
        val pushNotificationId: String?,
        val otaVersion: String,
    ) : DigitalParams

    data class DigitalAnalyticsExitSession(
        val id: String,
        val appSessionId: String,
        val success: Boolean,
        val endTime: Long,
    ) : DigitalParams

    sealed interface RegisterOperation: DigitalParams {
        /**
         * Only the first five values are required. Every step timestamp and outcome defaults to
         * null.
         */
        data class Create(
            val id: String,
            val appSessionId: String,
            val bannerId: Int,
            val startTime: Long,
            val otaVersion: String,
            val userLinkedAccountId: String? = null,
            val pushNotificationId: String? = null,
            val isNewSession: Boolean? = null,
            val success: Boolean? = null,
            val endTime: Long? = null,
            val associateStartedWebView: Long? = null,
            val associateCookiesCaptured: Long? = null,
            val captureBannerClientId: Long? = null,
            val digitalServicesRegisterEnd: Long? = null,
        ) : RegisterOperation

        /**
         * Not a data class, and its fields are private: instances compare by identity, and Kotlin
         * callers cannot read the values back.
         */
        class Update(
            private val id: String,
            private val appSessionId: String,
            private val success: Boolean?,
            private val endTime: Long?,
        ) : RegisterOperation
    }

    @Keep
    sealed interface VerifyAccountOperation: DigitalParams {
        /**
         * JvmOverloads gives Java callers constructors that end after any of the trailing
         * defaulted parameters. The parameters left out are null.
         */
        @Keep
        data class Create @JvmOverloads constructor(
            val id: String,
            val appSessionId: String,
            val bannerId: Int,
            val startTime: Long,
            val otaVersion: String,
            val userLinkedAccountId: String? = null,
            val pushNotificationId: String? = null,
            val isNewSession: Boolean? = null,
            val success: Boolean? = null,
            val endTime: Long? = null,
            val startedWebViewLink: Long? = null,
            val userAccountIdSaved: Long? = null,
            val cookiesCaptured: Long? = null,
            val lastSyncTime: Long? = null,
            val lastSyncCode: Int? = null,
        ) : VerifyAccountOperation

        @Keep
        class Update(
            private val id: String,
            private val appSessionId: String,
            private val success: Boolean?,
            private val endTime: Long?,
        ) : VerifyAccountOperation
    }
}
