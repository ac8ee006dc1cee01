/*
 * Defines the suspend storage contract for analytics records: user linked accounts, app sessions,
 * verify-account operations, grab-orders operations, stored orders and errors. Most sections pair
 * a fetch by id with a create or upsert and an update, and operation updates also need the owning
 * app session id. purge clears records against a cutoff that defaults to MAX_AGE_MS.
 */
package com.microblink.digital.analytics.storage

import com.microblink.digital.analytics.AccountOrder
import com.microblink.digital.analytics.internal.AppSession
import com.microblink.digital.analytics.internal.model.Error
import com.microblink.digital.analytics.internal.model.GrabOrdersOperation
import com.microblink.digital.analytics.internal.model.StoreOrders
import com.microblink.digital.analytics.internal.model.UserLinkedAccount
import com.microblink.digital.analytics.internal.model.VerifyAccountOperation

internal interface AnalyticsDao {

    /**
     * User linked account section.
     */
    suspend fun fetchUserLinkedAccount(id: String): UserLinkedAccount?

    suspend fun upsertUserLinkedAccount(account: UserLinkedAccount)

    /**
     * Only id and bannerId are required; every other field defaults to null, except accountOrders,
     * which defaults to an empty list, so callers can pass just the fields they have.
     */
    suspend fun updateUserLinkedAccount(
        id: String,
        bannerId: Int,
        accountGuidHash: String? = null,
        accountEmailHash: String? = null,
        cutoffDate: Long? = null,
        cutoffDays: Int? = null,
        lastSyncTime: Long? = null,
        lastSyncCode: Int? = null,
        accountOrders: List<AccountOrder> = emptyList()
    )

    /**
     * Removes by the same id that fetchUserLinkedAccount and updateUserLinkedAccount use.
     */
    suspend fun removeUserLinkedAccount(id: String)

    /**
     * App session section.
     */
    suspend fun fetchAppSession(id: String): AppSession?

    suspend fun createAppSession(newSession: AppSession)

    /**
     * Unlike the other updates, every argument here is required, so a session update always
     * carries both the outcome and the end time.
     */
    suspend fun updateAppSession(
        appSessionId: String,
        success: Boolean,
        endTime: Long
    )

    /**
     * Verify account operation section.
     */
    suspend fun fetchVerifyAccountOperation(id: String): VerifyAccountOperation?

    suspend fun createVerifyAccountOperation(operation: VerifyAccountOperation)

    /**
     * Both id and appSessionId are required, matching the two path ids of the put verify-account
     * call; the remaining fields default to null.
     */
    @Suppress("LongParameterList")
    suspend fun updateVerifyAccountOperation(
        id: String,
        appSessionId: String,
        success: Boolean? = null,
        endTime: Long? = null,
        userLinkedAccountId: String? = null,
        startedWebViewLink: Long? = null,
        userAccountIdSaved: Long? = null,
        lastSyncTime: Long? = null,
        lastSyncCode: Int? = null,
        metadata: VerifyAccountOperation.Metadata? = null
    )

    /**
     * Grab order operation section.
     */
    suspend fun fetchGrabOrdersOperation(id: String): GrabOrdersOperation?

    suspend fun createGrabOrdersOperation(operation: GrabOrdersOperation)

    /**
     * Follows the same pattern: id and appSessionId are required, and all sixteen other fields
     * default to null.
     */
    @Suppress("LongParameterList")
    suspend fun updateGrabOrdersOperation(
        id: String,
        appSessionId: String,
        pushNotificationId: String? = null,
        alpVersion: String? = null,
        retailerSessionExpired: Boolean? = null,
        success: Boolean? = null,
        oldestOrderDateReturned: Long? = null,
        oldestOrderInAccountDate: Long? = null,
        newestOrderDateReturned: Long? = null,
        parsingStoppedPointer: String? = null,
        priorGrabOrdersOperationId: String? = null,
        historicalOrdersComplete: Boolean? = null,
        endTime: Long? = null,
        lastSyncTime: Long? = null,
        lastSyncCode: Int? = null,
        source: String? = null,
        isNewSession: Boolean? = null,
        remoteScrapeJobId: Long? = null,
    )

    /**
     * Store orders section.
     */
    suspend fun fetchStoredOrders(grabOrdersOperationId: String): List<StoreOrders>?

    suspend fun storeOrdersGrabOrdersOperation(operation: StoreOrders)

    /**
     * Error section.
     */
    suspend fun fetchError(operationId: String): Error?

    suspend fun createError(error: Error)

    /**
     * Keyed by operationId, the same key fetchError reads, not by an error id of its own.
     */
    suspend fun removeError(operationId: String)

    /**
     * General manager section.
     */
    suspend fun purge(
        cutoffTime: Long = MAX_AGE_MS
    )

    /**
     * Constants section.
     */
    companion object {
        // Seven days in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000, computed as a Long
        // because it starts from 1000L.
        const val MAX_AGE_MS = 1000L * 60 * 60 * 24 * 7
    }
}
