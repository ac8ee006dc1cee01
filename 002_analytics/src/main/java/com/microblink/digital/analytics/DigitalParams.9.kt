package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

// Analytics parameters. Update carries the values of an account verification operation;
// equality and hashing come from the data class over all of them.
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
sealed interface DigitalParams {

    /**
     * Being sealed, this interface can only be implemented in this module and package; Update is
     * its one implementation here.
     */
    @Keep
    sealed interface VerifyAccountOperation : DigitalParams {

        /**
         * Only id and appSessionId are required; every other field defaults to null, so an Update
         * can carry just the values known so far.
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
            val nonSignInButtonPressed: Boolean? = null
        ) : VerifyAccountOperation
    }
}
