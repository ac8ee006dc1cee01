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

    /* --------------------------- Common params --------------------------- */

    @Keep
    data class Error @JvmOverloads constructor(
        val operationType: OperationType,
        val operationId: String,
        val errorCode: String,
        val errorMessage: String? = null,
    ) : DigitalParams

    /* --------------------------- GrabOrders params --------------------------- */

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
            val isNewSession: Boolean? = null,
        ) : GrabOrdersOperation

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
         *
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

        data class Start(
            val appSessionId: String,
            val id: String,
            val source: String,
            val startTime: Long,
            val isNewSession: Boolean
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
    }

    /* --------------------------- UserLinkedAccount params --------------------------- */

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

        @Keep
        data class ExpireRetailerAuth(
            val id: String
        ) : UserLinkedAccount

        @Keep
        data class Unlink(
            val id: String
        ) : UserLinkedAccount
    }

    /* --------------------------- VerifyAccountOperation params --------------------------- */

    @Keep
    sealed interface VerifyAccountOperation : DigitalParams {
        /**
         * JvmOverloads gives Java callers constructors that end after any of the trailing
         * defaulted parameters. The parameters left out are null.
         */
        @Keep
        data class Create @JvmOverloads constructor(
            val id: String,
            val appSessionId: String,
            val bannerId: Int,
            val startTime: Long,
            val otaVersion: String,
            val userLinkedAccountId: String? = null,
            val pushNotificationId: String? = null,
            val isNewSession: Boolean? = null,
            val success: Boolean? = null,
            val endTime: Long? = null,
            val startedWebViewLink: Long? = null,
            val userAccountIdSaved: Long? = null,
            val cookiesCaptured: Long? = null,
            val lastSyncTime: Long? = null,
            val lastSyncCode: Int? = null,
        ) : VerifyAccountOperation

        @Keep
        data class Update @JvmOverloads constructor(
            val id: String,
            val appSessionId: String,
            val success: Boolean? = null,
            val endTime: Long? = null,
            val userLinkedAccountId: String? = null,
            val isNewSession: Boolean? = null,
            val startedWebViewLink: Long? = null,
            val userAccountIdSaved: Long? = null,
            val lastSyncTime: Long? = null,
            val lastSyncCode: Int? = null,
            val alpVersion: String? = null,
            val signInPageFailed: Boolean? = null,
            val credentialsEntered: Long? = null,
            val signInButtonPressed: Long? = null,
            val invalidCredentials: Boolean? = null,
            val twoFactorPresented: Long? = null,
            val nonSignInButtonPressed: Boolean? = null,
        ) : VerifyAccountOperation
    }

    /* --------------------------- Session and register params --------------------------- */

    /**
     * Unlike the operation types, bannerId may be null here.
     */
    data class DigitalAnalyticsEnterSession(
        val id: String,
        val appSessionId: String,
        val bannerId: Int?,
        val startTime: Long,
        val pushNotificationId: String?,
        val otaVersion: String,
    ) : DigitalParams

    data class DigitalAnalyticsExitSession(
        val id: String,
        val appSessionId: String,
        val success: Boolean,
        val endTime: Long,
    ) : DigitalParams

    sealed interface RegisterOperation : DigitalParams {
        /**
         * Only the first five values are required. Every step timestamp and outcome defaults to
         * null.
         */
        data class Create(
            val id: String,
            val appSessionId: String,
            val bannerId: Int,
            val startTime: Long,
            val otaVersion: String,
            val userLinkedAccountId: String? = null,
            val pushNotificationId: String? = null,
            val isNewSession: Boolean? = null,
            val success: Boolean? = null,
            val endTime: Long? = null,
            val associateStartedWebView: Long? = null,
            val associateCookiesCaptured: Long? = null,
            val captureBannerClientId: Long? = null,
            val digitalServicesRegisterEnd: Long? = null,
        ) : RegisterOperation

        /**
         * Not a data class, and its fields are private: instances compare by identity, and Kotlin
         * callers cannot read the values back.
         */
        class Update(
            private val id: String,
            private val appSessionId: String,
            private val success: Boolean?,
            private val endTime: Long?,
        ) : RegisterOperation
    }
}
