/*
 * Defines a closed family of immutable analytics event records, grouped by what they describe:
 * grab orders operations, generic operation events, user linked accounts and verify account
 * operations, plus a standalone error. Because the root interface and every group are sealed, a
 * `when` over DigitalEvents or any group in this module can be exhaustive without an else branch.
 * Keep stops code shrinking from removing or renaming these classes, and RestrictTo limits use of
 * these classes to the library group. Each leaf is a data class, so it has value equality, copy()
 * and a generated toString.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.microblink.core.ScanResults
import kotlinx.datetime.Clock

/** Events that can be reported for analytics. */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
sealed interface DigitalEvents {

    /**
     * Links a failure to an operation through operationType and operationId. JvmOverloads gives
     * Java callers a three-argument constructor with errorMessage left null. Equality covers all
     * four fields, so two errors with the same code but different messages are not equal.
     */
    @Keep
    data class Error @JvmOverloads constructor(
        val operationType: OperationType,
        val operationId: String,
        val errorCode: String,
        val errorMessage: String? = null,
    ) : DigitalEvents

    /**
     * Groups the events tied to one grab orders operation. Create and Update share many optional
     * fields, and each of those fields is null when the caller omits it.
     */
    @Keep
    sealed interface GrabOrdersOperation : DigitalEvents {
        /**
         * The first seven properties are required and the rest default to null. JvmOverloads only
         * drops trailing parameters, so a Java caller that sets source must also pass every
         * optional argument declared before it.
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
         * Unlike Create and Update, properties are public so receivers can read them directly.
         */
        @Keep
        data class StoreOrders(
            val scanResults: ScanResults,
            val appSessionId: String,
            val userLinkedAccountId: String,
            val grabOrdersOperationId: String,
        ) : GrabOrdersOperation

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

        /**
         * Holds only the operation id, so equality and hashCode depend on that single string.
         */
        @Keep
        data class SyncOperation(
            val id: String,
        ) : GrabOrdersOperation

        /**
         * Refers to its operation through grabOrdersOperationId rather than an id of its own.
         */
        @Keep
        data class SyncOrders(
            val grabOrdersOperationId: String,
        ) : GrabOrdersOperation
    }

    /**
     * Groups events keyed by an operation id. Track also takes an operationType, which is
     * optional.
     */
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

        /**
         * Has the same shape as UserLinkedAccount.Sync but is a distinct type, so code that
         * receives these events tells them apart by class, not by field.
         */
        @Keep
        data class Sync(
            val operationId: String,
        ) : OperationEvent
    }

    /**
     * Groups events about a linked account, identified by id.
     */
    @Keep
    sealed interface UserLinkedAccount : DigitalEvents {
        /**
         * Has the same shape as Unlink. ExpireRetailerAuth("a") is not equal to Unlink("a"),
         * because the generated equals checks the class first.
         */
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

        /**
         * Carries only the account id, so a copy with the same id compares equal.
         */
        @Keep
        data class Sync(val id: String) : UserLinkedAccount
    }

    /**
     * Groups the events of a verify account operation, which GrabOrdersOperation.Create refers to
     * through verifyAccountOperationId.
     */
    @Keep
    sealed interface VerifyAccountOperation : DigitalEvents {
        /**
         * Unlike GrabOrdersOperation.Create, userLinkedAccountId is optional here and defaults to
         * null. All fields after otaVersion default to null.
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

        /**
         * Equality and hashCode depend only on id, so two events with the same id compare equal.
         */
        @Keep
        data class SyncOperation(val id: String) : VerifyAccountOperation

        /**
         * Has no bannerId, startTime, otaVersion or cookiesCaptured, so those can only be reported
         * through Create. It adds sign-in fields (signInPageFailed through urlRedirectionCount)
         * that Create does not have.
         */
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
            val urlRedirectionCount: Int? = null,
        ) : VerifyAccountOperation
    }
}
