package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
internal sealed interface DigitalParams {

    @Keep
    sealed interface VerifyAccountOperation : DigitalParams {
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
            val nonSignInButtonPressed: Boolean? = null,
        ) : VerifyAccountOperation
    }
}
