package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
interface DigitalEvents {

    @Keep
    interface VerifyAccountOperation : DigitalEvents {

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

    }

}
