/*
 * Holds a linked account; only id and bannerId are required, the other six fields default to null.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep

@Keep
data class UserLinkedAccount(
    val id: String,
    val bannerId: Int,
    val accountGuid: String? = null,
    val accountEmail: String? = null,
    val cutoffDate: Long? = null,
    val cutoffDays: Int? = null,
    val lastSyncTime: Long? = null,
    val lastSyncCode: Int? = null
)
