package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * Keep stops code shrinking from removing or renaming these types.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
interface DigitalParams {

    @Keep
    interface UserLinkedAccount : DigitalParams {

        @Keep
        data class Unlink(
            val id: String
        ) : UserLinkedAccount

        /**
         * JvmOverloads gives Java callers constructors that drop trailing defaults, so optional
         * fields must stay after id and bannerId.
         */
        @Keep
        data class Update @JvmOverloads constructor(
            val id: String,
            val bannerId: Int,
            val accountGuidHash: String? = null,
            val accountEmailHash: String? = null,
            val cutoffDate: Long? = null,
            val cutoffDays: Int? = null,
            val lastSyncTime: Long? = null,
            val lastSyncCode: Int? = null,
            val accountOrders: List<AccountOrder> = emptyList()
        ) : UserLinkedAccount
    }
}
