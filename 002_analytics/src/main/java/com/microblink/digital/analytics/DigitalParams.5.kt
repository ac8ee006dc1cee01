package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
internal sealed interface DigitalParams {

    @Keep
    sealed interface GrabOrdersOperation : DigitalParams {
        data class Start(
            val appSessionId: String,
            val id: String,
            val source: String,
            val startTime: Long,
            val isNewSession: Boolean
        ) : GrabOrdersOperation

        /**
         * Only id and appSessionId are required. Every other field may be null.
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
            val remoteScrapeJobId: Long?
        ) : GrabOrdersOperation

        data class End(
            val id: String,
            val appSessionId: String,
            val endTime: Long?,
            val success: Boolean?,
            val pushNotificationId: String?,
            val alpVersion: String?,
            val newestOrderDateReturned: Long?
        ) : GrabOrdersOperation
    }

    @Keep
    sealed interface UserLinkedAccount : DigitalParams {
        @Keep
        data class Link @JvmOverloads constructor(
            val id: String,
            val bannerId: Int,
            val accountGuidHash: String? = null,
            val accountEmailHash: String? = null,
            val cutoffDate: Long? = null,
            val cutoffDays: Int? = null,
            val lastSyncTime: Long? = null,
            val lastSyncCode: Int? = null,
            val accountOrders: List<AccountOrder> = listOf()
        ) : UserLinkedAccount

        data class Update(
            val id: String,
            val bannerId: Int? = null,
            val accountGuidHash: String? = null,
            val accountEmailHash: String? = null,
            val retailerSessionExpired: Boolean? = null,
            val accountOrders: List<AccountOrder> = listOf()
        ) : UserLinkedAccount

        @Keep
        data class ExpireRetailerAuth(
            val id: String
        ) : UserLinkedAccount
    }

}
