/*
 * Updates one grab-orders operation row, chosen by id, by handing every field to the DAO. The
 * transaction class captures all eighteen arguments when it is built and forwards them only when
 * invoked, so the update can be queued and run later as a single suspend block. Only id and
 * appSessionId are non-null. Whether a null for any other field leaves its column unchanged or
 * clears it depends on the DAO's update query.
 */
package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.internal.updateGrabOrdersOperation as updateGrabOrdersOperationRow

internal suspend fun DigitalClientStoreImpl.updateGrabOrdersOperation(
    id: String,
    appSessionId: String,
    pushNotificationId: String?,
    alpVersion: String?,
    retailerSessionExpired: Boolean?,
    success: Boolean?,
    oldestOrderDateReturned: Long?,
    oldestOrderInAccountDate: Long?,
    newestOrderDateReturned: Long?,
    parsingStoppedPointer: String?,
    priorGrabOrdersOperationId: String?,
    historicalOrdersComplete: Boolean?,
    endTime: Long?,
    lastSyncTime: Long?,
    lastSyncCode: Int?,
    source: String?,
    isNewSession: Boolean?,
    remoteScrapeJobId: Long?,
) {
    // Named arguments keep the many same-typed values from being silently swapped, for example the
    // run of Long? date fields or the String? ids.
    grabOrdersOperationDao.update(
        id = id,
        appSessionId = appSessionId,
        pushNotificationId = pushNotificationId,
        alpVersion = alpVersion,
        retailerSessionExpired = retailerSessionExpired,
        success = success,
        oldestOrderDateReturned = oldestOrderDateReturned,
        oldestOrderInAccountDate = oldestOrderInAccountDate,
        newestOrderDateReturned = newestOrderDateReturned,
        parsingStoppedPointer = parsingStoppedPointer,
        priorGrabOrdersOperationId = priorGrabOrdersOperationId,
        historicalOrdersComplete = historicalOrdersComplete,
        endTime = endTime,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode,
        source = source,
        isNewSession = isNewSession,
        remoteScrapeJobId = remoteScrapeJobId
    )
}

/**
 * Runs [updateGrabOrdersOperation] as one transaction block, through an alias because the store's
 * member of the same name would call back into this block.
 */
internal class UpdateGrabOrdersOperationTransaction(
    private val store: DigitalClientStoreImpl,
    private val id: String,
    private val appSessionId: String,
    private val pushNotificationId: String?,
    private val alpVersion: String?,
    private val retailerSessionExpired: Boolean?,
    private val success: Boolean?,
    private val oldestOrderDateReturned: Long?,
    private val oldestOrderInAccountDate: Long?,
    private val newestOrderDateReturned: Long?,
    private val parsingStoppedPointer: String?,
    private val priorGrabOrdersOperationId: String?,
    private val historicalOrdersComplete: Boolean?,
    private val endTime: Long?,
    private val lastSyncTime: Long?,
    private val lastSyncCode: Int?,
    private val source: String?,
    private val isNewSession: Boolean?,
    private val remoteScrapeJobId: Long?,
) : suspend () -> Unit {
    /**
     * These arguments are positional, so they must follow the parameter order of
     * updateGrabOrdersOperation exactly. oldestOrderDateReturned, oldestOrderInAccountDate and
     * newestOrderDateReturned are all Long?, so swapping any two would still compile but would
     * write the wrong columns.
     */
    override suspend fun invoke() = store.updateGrabOrdersOperationRow(
        id, appSessionId, pushNotificationId, alpVersion, retailerSessionExpired, success,
        oldestOrderDateReturned, oldestOrderInAccountDate, newestOrderDateReturned, parsingStoppedPointer,
        priorGrabOrdersOperationId, historicalOrdersComplete, endTime, lastSyncTime, lastSyncCode, source,
        isNewSession, remoteScrapeJobId
    )
}
