package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.microblink.core.ScanResults
import kotlin.jvm.JvmOverloads

/**
 * Parent interface of all digital analytics params.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
sealed interface DigitalParams {

    /**
     * Parent interface for all GrabOrders operation analytics data classes (Create, Update, etc.)
     */
    @Keep
    sealed interface GrabOrdersOperation : DigitalParams {

        /**
         * Analytics data describing a new grab orders operation.
         *
         * @property id UUID to uniquely identify this operation.
         * @property appSessionId The Id of the currently running app session.
         * @property userLinkedAccountId The UUID of the user linked account for this operation.
         * @property verifyAccountOperationId The UUID of the verify account operation.
         * @property bannerId The banner id.
         * @property otaVersion The version string for OTA flow.
         * @property startTime Unix timestamp that marks the beginning of the operation.
         * @property alpVersion The version string for ALP.
         * @property pushNotificationId The Id of the push notification that was used to show this offer.
         * @property priorGrabOrdersOperationId The id of a previously existing grab orders operation.
         * @property retailerSessionExpired Whether or not the retailer session expired during the operation.
         * @property success Whether the operation was a success.
         * @property remoteScrapeJobId The Id of the remote scrape job.
         * @property oldestOrderDateReturned The date of the oldest order returned.
         * @property oldestOrderInAccountDate The date of the oldest order in the account.
         * @property newestOrderDateReturned The date of the newest order returned.
         * @property parsingStoppedPointer The point where parsing last stopped.
         * @property historicalOrdersComplete Whether the historical orders search is complete.
         * @property endTime Unix timestamp that marks the ending of the operation.
         * @property lastSyncTime Unix timestamp of the last data sync.
         * @property lastSyncCode Code of the last data sync.
         * @property source From which location in the app this operation was initiated.
         * @property isNewSession Whether this operation was linked to a new session.
         */
        @Keep
        class Create(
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
            private val isNewSession: Boolean?
        ) : GrabOrdersOperation {

            /**
             * Must hash exactly the fields that equals compares, so two instances that compare
             * equal always produce the same hash. A field added to the constructor needs a line
             * here and a matching check in equals.
             */
            override fun hashCode(): Int {
                // The hash is built by folding each field into the running value as 31 * result +
                // fieldHash, in constructor order. Reordering these lines changes the resulting
                // number but not whether it agrees with equals.
                var result = id.hashCode()
                result = 31 * result + appSessionId.hashCode()
                result = 31 * result + userLinkedAccountId.hashCode()
                result = 31 * result + verifyAccountOperationId.hashCode()
                // An Int hashes to its own value, so a bannerId of 7 adds 7 after the multiply.
                result = 31 * result + bannerId.hashCode()
                result = 31 * result + otaVersion.hashCode()
                // A Long hashes as its low and high 32 bits combined by xor. A startTime of 1
                // contributes 1, and 4294967296 (1 shl 32) also contributes 1.
                result = 31 * result + startTime.hashCode()
                // A null field contributes 0. A zero-valued Long or Int contributes 0 as well, so
                // null and 0 collide here, but equals still tells them apart.
                result = 31 * result + (alpVersion?.hashCode() ?: 0)
                result = 31 * result + (pushNotificationId?.hashCode() ?: 0)
                result = 31 * result + (priorGrabOrdersOperationId?.hashCode() ?: 0)
                // A Boolean hashes to 1231 for true and 1237 for false, so null, true and false
                // each give a different term.
                result = 31 * result + (retailerSessionExpired?.hashCode() ?: 0)
                result = 31 * result + (success?.hashCode() ?: 0)
                result = 31 * result + (remoteScrapeJobId?.hashCode() ?: 0)
                result = 31 * result + (oldestOrderDateReturned?.hashCode() ?: 0)
                result = 31 * result + (oldestOrderInAccountDate?.hashCode() ?: 0)
                result = 31 * result + (newestOrderDateReturned?.hashCode() ?: 0)
                result = 31 * result + (parsingStoppedPointer?.hashCode() ?: 0)
                result = 31 * result + (historicalOrdersComplete?.hashCode() ?: 0)
                result = 31 * result + (endTime?.hashCode() ?: 0)
                result = 31 * result + (lastSyncTime?.hashCode() ?: 0)
                result = 31 * result + (lastSyncCode?.hashCode() ?: 0)
                result = 31 * result + (source?.hashCode() ?: 0)
                result = 31 * result + (isNewSession?.hashCode() ?: 0)
                // The repeated multiply by 31 overflows Int and wraps silently; negative results
                // are expected. For example, an id of "a" (hash 97) gives 31 * 97 = 3007 before
                // the appSessionId term is added.
                return result
            }

            /**
             * Equality is by value over all 23 constructor fields, which are private and otherwise
             * not reachable from outside.
             */
            override fun equals(other: Any?): Boolean {
                // Identity shortcut that skips the field comparisons when both references are the
                // same instance.
                if (this === other)
                    return true

                // Create is final, so this passes only for another Create. An Update or SyncOrders
                // carrying the same values is never equal to it.
                if (other !is Create)
                    return false

                // Kotlin's != on these types calls equals and handles nulls, so two null optional
                // fields count as equal, and null never equals a value.
                if (this.id != other.id)
                    return false
                if (this.appSessionId != other.appSessionId)
                    return false
                if (this.userLinkedAccountId != other.userLinkedAccountId)
                    return false
                if (this.verifyAccountOperationId != other.verifyAccountOperationId)
                    return false
                if (this.bannerId != other.bannerId)
                    return false
                if (this.otaVersion != other.otaVersion)
                    return false
                if (this.startTime != other.startTime)
                    return false
                // From here on the fields are nullable; a field left null on one side and set on
                // the other makes the instances unequal.
                if (this.alpVersion != other.alpVersion)
                    return false
                if (this.pushNotificationId != other.pushNotificationId)
                    return false
                if (this.priorGrabOrdersOperationId != other.priorGrabOrdersOperationId)
                    return false
                if (this.retailerSessionExpired != other.retailerSessionExpired)
                    return false
                if (this.success != other.success)
                    return false
                if (this.remoteScrapeJobId != other.remoteScrapeJobId)
                    return false
                if (this.oldestOrderDateReturned != other.oldestOrderDateReturned)
                    return false
                if (this.oldestOrderInAccountDate != other.oldestOrderInAccountDate)
                    return false
                if (this.newestOrderDateReturned != other.newestOrderDateReturned)
                    return false
                if (this.parsingStoppedPointer != other.parsingStoppedPointer)
                    return false
                if (this.historicalOrdersComplete != other.historicalOrdersComplete)
                    return false
                if (this.endTime != other.endTime)
                    return false
                if (this.lastSyncTime != other.lastSyncTime)
                    return false
                if (this.lastSyncCode != other.lastSyncCode)
                    return false
                if (this.source != other.source)
                    return false
                if (this.isNewSession != other.isNewSession)
                    return false

                // Reached only when every field matched. Each check above returns on the first
                // difference, so the cost depends on how early the instances diverge.
                return true
            }
        }

        /**
         * Analytics param to perform sync operation.
         *
         * @property grabOrdersOperationId The UUID of the grab orders operation.
         */
        @Keep
        data class SyncOrders(
            val grabOrdersOperationId: String
        ): GrabOrdersOperation

        /**
         * Analytics param to perform storing of orders.
         *
         * @property scanResults The results to store.
         * @property appSessionId The Id of the currently running app session.
         * @property userLinkedAccountId The UUID of the user linked account for this operation.
         * @property grabOrdersOperationId The UUID of the grab orders operation.
         */
        @Keep
        data class StoreOrders(
            val scanResults: ScanResults,
            val appSessionId: String,
            val userLinkedAccountId: String,
            val grabOrdersOperationId: String,
        ): GrabOrdersOperation

        /**
         * Analytics data for updating an existing grab orders operation.
         *
         * @param id UUID identifier for this operation.
         * @param appSessionId The Id of the currently running app session.
         * @param pushNotificationId The Id of the push notification that was used to show this offer.
         * @property alpVersion The version string for ALP.
         * @property retailerSessionExpired Whether or not the retailer session expired during the operation.
         * @property success Whether the operation was a success.
         * @property oldestOrderDateReturned The date of the oldest order returned.
         * @property oldestOrderInAccountDate The date of the oldest order in the account.
         * @property newestOrderDateReturned The date of the newest order returned.
         * @property parsingStoppedPointer The point where parsing last stopped.
         * @property priorGrabOrdersOperationId The id of a previously existing grab orders operation.
         * @property historicalOrdersComplete Whether the historical orders search is complete.
         * @property endTime Unix timestamp that marks the ending of the operation.
         * @property lastSyncTime Unix timestamp of the last data sync.
         * @property lastSyncCode Code of the last data sync.
         * @property source From which location in the app this operation was initiated.
         * @property isNewSession Whether this operation was linked to a new session.
         * @property remoteScrapeJobId The Id of the remote scrape job.
         */
        @Keep
        class Update @JvmOverloads constructor(
            private val id: String,
            private val appSessionId: String,
            private val pushNotificationId: String? = null,
            private val alpVersion: String? = null,
            private val retailerSessionExpired: Boolean? = null,
            private val success: Boolean? = null,
            private val oldestOrderDateReturned: Long? = null,
            private val oldestOrderInAccountDate: Long? = null,
            private val newestOrderDateReturned: Long? = null,
            private val parsingStoppedPointer: String? = null,
            private val priorGrabOrdersOperationId: String? = null,
            private val historicalOrdersComplete: Boolean? = null,
            private val endTime: Long? = null,
            private val lastSyncTime: Long? = null,
            private val lastSyncCode: Int? = null,
            private val source: String? = null,
            private val isNewSession: Boolean? = null,
            private val remoteScrapeJobId: Long? = null,
        ) : GrabOrdersOperation
    }

}
