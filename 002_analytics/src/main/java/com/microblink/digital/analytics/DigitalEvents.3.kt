package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.microblink.core.ScanResults

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
interface DigitalEvents {

    /** Events related to grab orders operations */
    @Keep
    interface GrabOrdersOperation : DigitalEvents {

        /**
         * Properties are private, so callers can't read them, but they still count in the
         * generated equals, hashCode and toString. Nullable fields may be null at creation.
         */
        @Keep
        data class Create(
            private val id: String,
            private val appSessionId: String,
            private val userLinkedAccountId: String,
            private val verifyAccountOperationId: String,
            private val bannerId: Int,
            private val otaVersion: String,
            private val startTime: Long,
            private val alpVersion: String?,
            private val pushNotificationId: String?,
            private val priorGrabOrdersOperationId: String?,
            private val retailerSessionExpired: Boolean?,
            private val success: Boolean?,
            private val remoteScrapeJobId: Long?,
            private val oldestOrderDateReturned: Long?,
            private val oldestOrderInAccountDate: Long?,
            private val newestOrderDateReturned: Long?,
            private val parsingStoppedPointer: String?,
            private val historicalOrdersComplete: Boolean?,
            private val endTime: Long?,
            private val lastSyncTime: Long?,
            private val lastSyncCode: Int?,
            private val source: String?,
            private val isNewSession: Boolean?,
        ) : GrabOrdersOperation

        /**
         * Unlike Create and Update, properties are public so receivers can read them directly.
         */
        @Keep
        data class StoreOrders(
            val scanResults: ScanResults,
            val appSessionId: String,
            val userLinkedAccountId: String,
            val grabOrdersOperationId: String,
        ) : GrabOrdersOperation

        @Keep
        data class Update(
            private val id: String,
            private val appSessionId: String,
            private val pushNotificationId: String?,
            private val alpVersion: String?,
        ) : GrabOrdersOperation

        @Keep
        data class SyncOperation(
            val id: String,
        ) : GrabOrdersOperation

        @Keep
        data class SyncOrders(
            val grabOrdersOperationId: String,
        ) : GrabOrdersOperation
    }
}
