/*
 * Copies grab-orders operation data field by field between the model, the stored entity and two
 * request bodies. toEntity and toModel mirror each other over the same 23 fields, so a stored
 * operation comes back with everything it was saved with. The POST body leaves out appSessionId,
 * lastSyncTime and lastSyncCode. The PUT body leaves out id, appSessionId, userLinkedAccountId,
 * verifyAccountOperationId and bannerId. A field added to the model has to be added by hand to
 * each function that should carry it.
 */
package com.microblink.digital.analytics.mapping

import com.microblink.digital.analytics.internal.model.GrabOrdersOperation
import com.microblink.digital.analytics.internal.network.requests.PostGrabOrdersOperationsRequest
import com.microblink.digital.analytics.internal.network.requests.PutGrabOrdersOperationsRequest
import com.microblink.digital.analytics.model.GrabOrdersOperationEntity

/**
 * Passes all 23 fields, including appSessionId and the last sync time and code. Keep this list in
 * step with toModel so that saving and loading round-trip.
 */
internal fun GrabOrdersOperation.toEntity(): GrabOrdersOperationEntity {
    return GrabOrdersOperationEntity(
        id = id,
        appSessionId = appSessionId,
        userLinkedAccountId = userLinkedAccountId,
        verifyAccountOperationId = verifyAccountOperationId,
        bannerId = bannerId,
        pushNotificationId = pushNotificationId,
        alpVersion = alpVersion,
        otaVersion = otaVersion,
        retailerSessionExpired = retailerSessionExpired,
        success = success,
        oldestOrderDateReturned = oldestOrderDateReturned,
        oldestOrderInAccountDate = oldestOrderInAccountDate,
        newestOrderDateReturned = newestOrderDateReturned,
        parsingStoppedPointer = parsingStoppedPointer,
        priorGrabOrdersOperationId = priorGrabOrdersOperationId,
        historicalOrdersComplete = historicalOrdersComplete,
        startTime = startTime,
        endTime = endTime,
        source = source,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode,
        isNewSession = isNewSession,
        remoteScrapeJobId = remoteScrapeJobId
    )
}

/**
 * Exact inverse of toEntity over the same 23 fields. A field dropped here would come back from
 * storage with whatever the model defaults to.
 */
internal fun GrabOrdersOperationEntity.toModel(): GrabOrdersOperation {
    return GrabOrdersOperation(
        id = id,
        appSessionId = appSessionId,
        userLinkedAccountId = userLinkedAccountId,
        verifyAccountOperationId = verifyAccountOperationId,
        bannerId = bannerId,
        pushNotificationId = pushNotificationId,
        alpVersion = alpVersion,
        otaVersion = otaVersion,
        retailerSessionExpired = retailerSessionExpired,
        success = success,
        oldestOrderDateReturned = oldestOrderDateReturned,
        oldestOrderInAccountDate = oldestOrderInAccountDate,
        newestOrderDateReturned = newestOrderDateReturned,
        parsingStoppedPointer = parsingStoppedPointer,
        priorGrabOrdersOperationId = priorGrabOrdersOperationId,
        historicalOrdersComplete = historicalOrdersComplete,
        startTime = startTime,
        endTime = endTime,
        source = source,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode,
        isNewSession = isNewSession,
        remoteScrapeJobId = remoteScrapeJobId
    )
}

/**
 * The POST body omits appSessionId, lastSyncTime and lastSyncCode. Of these, only the sync time
 * and code reach the server, and only through toPutRequest.
 */
internal fun GrabOrdersOperation.toPostRequest(): PostGrabOrdersOperationsRequest {
    return PostGrabOrdersOperationsRequest(
        id = id,
        userLinkedAccountId = userLinkedAccountId,
        verifyAccountOperationId = verifyAccountOperationId,
        bannerId = bannerId,
        pushNotificationId = pushNotificationId,
        alpVersion = alpVersion,
        otaVersion = otaVersion,
        retailerSessionExpired = retailerSessionExpired,
        success = success,
        oldestOrderDateReturned = oldestOrderDateReturned,
        oldestOrderInAccountDate = oldestOrderInAccountDate,
        newestOrderDateReturned = newestOrderDateReturned,
        parsingStoppedPointer = parsingStoppedPointer,
        priorGrabOrdersOperationId = priorGrabOrdersOperationId,
        historicalOrdersComplete = historicalOrdersComplete,
        startTime = startTime,
        endTime = endTime,
        source = source,
        isNewSession = isNewSession,
        remoteScrapeJobId = remoteScrapeJobId
    )
}

/**
 * The PUT body has no id and none of the link fields: session, linked account, verify operation or
 * banner. It does include lastSyncTime and lastSyncCode, which the POST body lacks.
 */
internal fun GrabOrdersOperation.toPutRequest(): PutGrabOrdersOperationsRequest {
    return PutGrabOrdersOperationsRequest(
        alpVersion = alpVersion,
        otaVersion = otaVersion,
        pushNotificationId = pushNotificationId,
        retailerSessionExpired = retailerSessionExpired,
        success = success,
        oldestOrderDateReturned = oldestOrderDateReturned,
        oldestOrderInAccountDate = oldestOrderInAccountDate,
        newestOrderDateReturned = newestOrderDateReturned,
        parsingStoppedPointer = parsingStoppedPointer,
        priorGrabOrdersOperationId = priorGrabOrdersOperationId,
        historicalOrdersComplete = historicalOrdersComplete,
        startTime = startTime,
        endTime = endTime,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode,
        source = source,
        isNewSession = isNewSession,
        remoteScrapeJobId = remoteScrapeJobId
    )
}
