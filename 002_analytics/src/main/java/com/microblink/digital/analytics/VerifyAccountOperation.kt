/*
 * Two immutable payloads for one verify-account record form a closed hierarchy, so a `when` over
 * them can cover every case without an else branch. Create and Update share most fields, but only
 * Create also requires bannerId, otaVersion and startTime.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep

/**
 * Shrinking tools such as R8 keep this class and its subclasses, with their names, instead of
 * removing or renaming them.
 */
@Keep
sealed class VerifyAccountOperation {
    @Keep
    data class Create @JvmOverloads constructor(
        val id: String,
        val appSessionId: String,
        val bannerId: Int,
        val otaVersion: String,
        val startTime: Long,

        val userLinkedAccountId: String? = null,
        val pushNotificationId: String? = null,
        val alpVersion: String? = null,
        val endTime: Long? = null,
        val startedWebViewLink: Long? = null,
        val signInPageFailed: Boolean? = null,
        val credentialsEntered: Long? = null,
        val signInButtonPressed: Long? = null,
        val invalidCredentials: Boolean? = null,
        val twoFactorPresented: Long? = null,
        val nonSignInButtonPressed: Boolean? = null,
        val userAccountIdSaved: Long? = null,
        val isNewSession: Boolean? = null,
    )

    /**
     * Only id and appSessionId are required here, and every other field defaults to null. Update
     * adds cookiesCaptured, success, lastSyncTime and lastSyncCode, which Create lacks.
     */
    @Keep
    data class Update @JvmOverloads constructor(
        val id: String,
        val appSessionId: String,

        val userLinkedAccountId: String? = null,
        val pushNotificationId: String? = null,
        val alpVersion: String? = null,
        val otaVersion: String? = null,
        val startTime: Long? = null,
        val endTime: Long? = null,
        val startedWebViewLink: Long? = null,
        val signInPageFailed: Boolean? = null,
        val credentialsEntered: Long? = null,
        val signInButtonPressed: Long? = null,
        val invalidCredentials: Boolean? = null,
        val twoFactorPresented: Long? = null,
        val nonSignInButtonPressed: Boolean? = null,
        val userAccountIdSaved: Long? = null,
        val cookiesCaptured: Long? = null,
        val success: Boolean? = null,
        val lastSyncTime: Long? = null,
        val lastSyncCode: Int? = null,
        val isNewSession: Boolean? = null,
    )
}
