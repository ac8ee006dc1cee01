/*
 * Holds one grab-orders run as immutable data: seven required identifiers, versions and start
 * time, then nullable outcome fields defaulting to null.
 */
package com.microblink.digital.analytics.internal.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class, and JvmOverloads lets Java
 * callers pass only the leading required arguments, with the rest left null.
 */
@Keep
data class GrabOrdersOperation @JvmOverloads constructor(
    val id: String,
    val appSessionId: String,
    val userLinkedAccountId: String,
    val verifyAccountOperationId: String,
    val bannerId: Int,
    val otaVersion: String,
    val startTime: Long,
    val alpVersion: String? = null,
    val pushNotificationId: String? = null,
    val priorGrabOrdersOperationId: String? = null,
    val retailerSessionExpired: Boolean? = null,
    val success: Boolean? = null,
    val remoteScrapeJobId: Long? = null,
    val oldestOrderDateReturned: Long? = null,
    val oldestOrderInAccountDate: Long? = null,
    val newestOrderDateReturned: Long? = null,
    val parsingStoppedPointer: String? = null,
    val historicalOrdersComplete: Boolean? = null,
    val endTime: Long? = null,
    val lastSyncTime: Long? = null,
    val lastSyncCode: Int? = null,
    val source: String? = null,
    val isNewSession: Boolean? = null
)
