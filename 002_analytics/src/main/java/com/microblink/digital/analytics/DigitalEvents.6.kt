package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * Keep stops shrinking from removing or renaming these event types.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
interface DigitalEvents {

    @Keep
    interface UserLinkedAccount : DigitalEvents {

        @Keep
        data class ExpireRetailerAuth(val id: String) : UserLinkedAccount

        @Keep
        data class Unlink(val id: String) : UserLinkedAccount

        /**
         * JvmOverloads gives Java callers constructors that omit trailing fields; everything after
         * bannerId defaults to null or an empty order list.
         */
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
            val accountOrders: List<AccountOrder> = emptyList(),
        ) : UserLinkedAccount

        @Keep
        data class Sync(val id: String) : UserLinkedAccount
    }

}
