package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * An internal interface used for storing parameters for Digital Analytics.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
interface DigitalParams {

    /**
     * Extends DigitalParams, so Create can be passed wherever a DigitalParams value is expected.
     */
    @Keep
    interface GrabOrdersOperation : DigitalParams {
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
            val isNewSession: Boolean? = null
        ) : GrabOrdersOperation
    }

}
