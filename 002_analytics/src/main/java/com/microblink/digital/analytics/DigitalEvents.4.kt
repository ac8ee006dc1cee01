package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/** Events that can be reported for analytics. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
sealed interface DigitalEvents {

    /**
     * Grab orders operation events.
     */
    @Keep
    sealed interface GrabOrdersOperation : DigitalEvents {
        /**
         * @param id id of the grab orders operation being updated
         * @param appSessionId id of the app session
         * @param oldestOrderDateReturned date of the oldest order returned by the operation
         * @param oldestOrderInAccountDate date of the oldest order in the account
         * @param newestOrderDateReturned date of the newest order returned by the operation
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
