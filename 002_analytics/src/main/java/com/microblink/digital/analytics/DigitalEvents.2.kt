package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * Analytics events of the digital module. GrabOrdersOperation.Create carries the
 * session, account, order-date and sync fields of a grab-orders operation.
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface DigitalEvents {
    /**
     * Keep stops shrinking from removing or renaming this nested interface, matching the outer
     * one.
     */
    @Keep
    public interface GrabOrdersOperation : DigitalEvents {
        /**
         * JvmOverloads gives Java callers one constructor per trailing default, so they can only
         * leave out optional fields from the end of the list. Reordering or inserting parameters
         * changes those overloads. A null optional means the value was not set, and equals,
         * hashCode and copy cover every field.
         */
        @Keep
        public data class Create @JvmOverloads constructor(
            public val id: String,
            public val appSessionId: String,
            public val userLinkedAccountId: String,
            public val verifyAccountOperationId: String,
            public val bannerId: Int,
            public val otaVersion: String,
            public val startTime: Long,
            public val alpVersion: String? = null,
            public val pushNotificationId: String? = null,
            public val priorGrabOrdersOperationId: String? = null,
            public val retailerSessionExpired: Boolean? = null,
            public val success: Boolean? = null,
            public val remoteScrapeJobId: Long? = null,
            public val oldestOrderDateReturned: Long? = null,
            public val oldestOrderInAccountDate: Long? = null,
            public val newestOrderDateReturned: Long? = null,
            public val parsingStoppedPointer: String? = null,
            public val historicalOrdersComplete: Boolean? = null,
            public val endTime: Long? = null,
            public val lastSyncTime: Long? = null,
            public val lastSyncCode: Int? = null,
            public val source: String? = null,
            public val isNewSession: Boolean? = null,
        ) : GrabOrdersOperation
    }
}
