/*
 * Holds one account-verification operation as an immutable data value: five required fields
 * identify it and its start, while every other field defaults to null and records later progress,
 * results and a nested sign-in metadata record.
 */
package com.microblink.digital.analytics.internal.model

import androidx.annotation.Keep

@Keep
internal data class VerifyAccountOperation @JvmOverloads constructor(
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
    val metadata: Metadata? = null,
    val startedWebViewLink: Long? = null,
    val userAccountIdSaved: Long? = null,
    val cookiesCaptured: Long? = null,
    val lastSyncTime: Long? = null,
    val lastSyncCode: Int? = null
) {

    /**
     * Every field defaults to null, so Metadata() builds a record with nothing set.
     */
    @Keep
    data class Metadata @JvmOverloads constructor(
        val alpVersion: String? = null,
        val signInPageFailed: Boolean? = null,
        val credentialsEntered: Long? = null,
        val signInButtonPressed: Long? = null,
        val invalidCredentials: Boolean? = null,
        val twoFactorPresented: Long? = null,
        val nonSignInButtonPressed: Boolean? = null
    )
}
