package com.microblink.digital.analytics.internal

internal suspend fun DigitalClientStoreImpl.updateGrabOrdersOperation(
    id: String,
    appSessionId: String,
    pushNotificationId: String,
    alpVersion: String,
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
    // Every parameter is passed by name and nulls go through unchanged. A field added to the
    // signature must also be added here, or it is silently never written.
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
