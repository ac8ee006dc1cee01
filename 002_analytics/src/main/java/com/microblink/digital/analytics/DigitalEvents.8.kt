package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

// Account verification events: SyncOperation and Update.
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
interface DigitalEvents {

    @Keep
    interface VerifyAccountOperation : DigitalEvents {
        /**
         * Equality and hashCode depend only on id, so two events with the same id compare equal.
         */
        @Keep
        data class SyncOperation(val id: String) : VerifyAccountOperation

        @Keep
        data class Update @JvmOverloads constructor(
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
            val urlRedirectionCount: Int? = null,
        ) : VerifyAccountOperation
    }

}
