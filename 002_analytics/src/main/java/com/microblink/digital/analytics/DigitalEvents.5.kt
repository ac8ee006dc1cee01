package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import kotlinx.datetime.Clock

/**
 * Sealed, so a when over these events must cover every subtype.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
sealed interface DigitalEvents {

    @Keep
    sealed interface OperationEvent : DigitalEvents {

        /**
         * timeStamp is set in epoch milliseconds when the event is built, not when it is sent;
         * copy() keeps the original value unless a new one is given.
         */
        @Keep
        data class Track(
            val appSessionId: String,
            val operationId: String,
            val operationType: OperationType? = null,
            val eventName: String,
            val userInfo: Map<String, String>? = null,
            val timeStamp: Long = Clock.System.now().toEpochMilliseconds(),
        ) : OperationEvent

        @Keep
        data class Sync(
            val operationId: String,
        ) : OperationEvent
    }

    @Keep
    sealed interface GrabOrdersOperation : DigitalEvents {

        /**
         * Only id and appSessionId are non-null; every other field is nullable with no default, so
         * each must be passed, even as null.
         */
        @Keep
        data class Update(
            val id: String,
            val appSessionId: String,
            val pushNotificationId: String?,
            val alpVersion: String?,
            val retailerSessionExpired: Boolean?,
            val success: Boolean?,
            val oldestOrderDateReturned: Long?,
            val oldestOrderInAccountDate: Long?,
            val newestOrderDateReturned: Long?,
            val parsingStoppedPointer: String?,
            val priorGrabOrdersOperationId: String?,
            val historicalOrdersComplete: Boolean?,
            val endTime: Long?,
            val lastSyncTime: Long?,
            val lastSyncCode: Int?,
            val source: String?,
            val isNewSession: Boolean?,
            val remoteScrapeJobId: Long?,
        ) : GrabOrdersOperation
    }
}
