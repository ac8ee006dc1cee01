package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import kotlin.jvm.JvmOverloads

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
internal sealed interface DigitalParams {

    /* --------------------------- Common params --------------------------- */

    @Keep
    data class Error @JvmOverloads constructor(
        val operationType: OperationType,
        val operationId: String,
        val errorCode: String,
        val errorMessage: String? = null,
    ) : DigitalParams

    /* --------------------------- GrabOrders params --------------------------- */

    @Keep
    sealed interface GrabOrdersOperation : DigitalParams {
        @Keep
        data class Create @JvmOverloads constructor(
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
            val isNewSession: Boolean? = null,
        ) : GrabOrdersOperation

    }
}
