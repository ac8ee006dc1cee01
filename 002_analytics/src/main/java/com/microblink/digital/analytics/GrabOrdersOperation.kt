/*
 * Defines two immutable records for a grab-orders operation: Create holds required identifiers,
 * banner, version and start time plus optional outcome fields, and Update is keyed by id and
 * appSessionId and carries only optional fields. @Keep stops code shrinking from removing or
 * renaming these classes and properties.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep

/**
 * Sealed, so a when over an instance is exhaustive with just the Create and Update branches.
 */
@Keep
sealed class GrabOrdersOperation {
    @Keep
    data class Create @JvmOverloads constructor(
        @Keep val id: String,
        @Keep val appSessionId: String,
        @Keep val userLinkedAccountId: String,
        @Keep val verifyAccountOperationId: String,
        @Keep val bannerId: Int,
        @Keep val otaVersion: String,
        @Keep val startTime: Long,
        @Keep val pushNotificationId: String? = null,
        @Keep val alpVersion: String? = null,
        @Keep val retailerSessionExpired: Boolean? = null,
        @Keep val success: Boolean? = null,
        @Keep val oldestOrderDateReturned: Long? = null,
        @Keep val oldestOrderInAccountDate: Long? = null,
        @Keep val newestOrderDateReturned: Long? = null,
        @Keep val parsingStoppedPointer: String? = null,
        @Keep val priorGrabOrdersOperationId: String? = null,
        @Keep val historicalOrdersComplete: Boolean? = null,
        @Keep val endTime: Long? = null,
        @Keep val source: String? = null,
        @Keep val isNewSession: Boolean? = null
    )

    @Keep
    data class Update(
        @Keep val id: String,
        @Keep val appSessionId: String,
        @Keep val pushNotificationId: String? = null,
        @Keep val alpVersion: String? = null,
        @Keep val retailerSessionExpired: Boolean? = null,
        @Keep val success: Boolean? = null,
        @Keep val oldestOrderDateReturned: Long? = null,
        @Keep val oldestOrderInAccountDate: Long? = null,
        @Keep val newestOrderDateReturned: Long? = null,
        @Keep val parsingStoppedPointer: String? = null,
        @Keep val priorGrabOrdersOperationId: String? = null,
        @Keep val historicalOrdersComplete: Boolean? = null,
        @Keep val endTime: Long? = null,
        @Keep val lastSyncTime: Long? = null,
        @Keep val lastSyncCode: Int? = null,
        @Keep val source: String? = null,
        @Keep val isNewSession: Boolean? = null
    )
}
