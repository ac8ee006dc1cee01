/*
 * Holds one linked account for a banner, with optional hash fields, cutoff settings and last-sync
 * result; @JvmOverloads lets Java callers omit trailing defaults.
 */
package com.microblink.digital.analytics.internal.model

import androidx.annotation.Keep
import com.microblink.digital.analytics.AccountOrder

@Keep
data class UserLinkedAccount @JvmOverloads constructor(
    val id: String,
    val bannerId: Int,
    val accountGuidHash: String? = null,
    val accountEmailHash: String? = null,
    val cutoffDate: Long? = null,
    val cutoffDays: Int? = null,
    val lastSyncTime: Long? = null,
    val lastSyncCode: Int? = null,
    val accountOrders: List<AccountOrder> = emptyList()
)
