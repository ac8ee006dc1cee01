package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

// Analytics parameters. GrabOrdersOperation.Update holds the fields reported
// for an update of a grab-orders operation.
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
interface DigitalParams {

    @Keep
    interface GrabOrdersOperation : DigitalParams {

        /**
         * Only id and appSessionId are required. Java callers can omit only trailing fields, which
         * then default to null, so setting a later field means passing every earlier one.
         */
        @Keep
        data class Update @JvmOverloads constructor(
            val id: String,
            val appSessionId: String,
            val pushNotificationId: String? = null,
            val alpVersion: String? = null,
            val retailerSessionExpired: Boolean? = null,
            val success: Boolean? = null,
            val oldestOrderDateReturned: Long? = null,
            val oldestOrderInAccountDate: Long? = null,
            val newestOrderDateReturned: Long? = null,
            val parsingStoppedPointer: String? = null,
            val priorGrabOrdersOperationId: String? = null,
            val historicalOrdersComplete: Boolean? = null,
            val endTime: Long? = null,
            val lastSyncTime: Long? = null,
            val lastSyncCode: Int? = null,
            val source: String? = null,
            val isNewSession: Boolean? = null,
            val remoteScrapeJobId: Long? = null,
        ) : GrabOrdersOperation
    }
}
