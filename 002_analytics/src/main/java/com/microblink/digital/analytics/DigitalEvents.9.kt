package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
sealed interface DigitalEvents {

    @Keep
    sealed interface VerifyAccountOperation : DigitalEvents {

        /**
         * Only id and appSessionId are required; every other field defaults to null, so an
         * instance may carry any subset.
         */
        @Keep
        data class Update(
            val id: String,
            val appSessionId: String,
            val success: Boolean? = null,
            val endTime: Long? = null,
            val userLinkedAccountId: String? = null,
            val isNewSession: Boolean? = null,
            val startedWebViewLink: Long? = null,
            val userAccountIdSaved: Long? = null,
            val lastSyncTime: Long? = null,
            val lastSyncCode: Int? = null,
            val alpVersion: String? = null,
            val signInPageFailed: Boolean? = null,
            val credentialsEntered: Long? = null,
            val signInButtonPressed: Long? = null,
            val invalidCredentials: Boolean? = null,
            val twoFactorPresented: Long? = null,
            val urlRedirectionCount: Int? = null
        ) : VerifyAccountOperation
    }
}
