/*
 * Converts an AppSession to and from its stored AppSessionEntity, and into the bodies used to
 * create and update a session remotely. toEntity and toModel copy the same five fields, so a round
 * trip keeps them intact. The post body carries the session id, but the put body does not, because
 * putAppSessions takes the id in its path.
 */
package com.microblink.digital.analytics.storage

import com.microblink.digital.analytics.internal.AppSession
import com.microblink.digital.analytics.internal.network.requests.PostAppSessionsRequest
import com.microblink.digital.analytics.internal.network.requests.PutAppSessionsRequest
import com.microblink.digital.analytics.model.AppSessionEntity

/*
   Mappers for AppSessionEntity and AppSession models
 */

internal fun AppSession.toEntity(): AppSessionEntity {
    return AppSessionEntity(
        id = id,
        startTime = startTime,
        endTime = endTime,
        success = success,
        appState = appState
    )
}

internal fun AppSessionEntity.toModel(): AppSession {
    return AppSession(
        id = id,
        startTime = startTime,
        endTime = endTime,
        success = success,
        appState = appState
    )
}

/**
 * Adds device and app details that AppSession lacks; deviceType is sent as platform and
 * operatingSystem as osVer.
 */
internal fun AppSession.toPostRequest(
    bundleId: String,
    deviceId: Int,
    deviceType: String,
    operatingSystem: String
): PostAppSessionsRequest {
    return PostAppSessionsRequest(
        id = id,
        startTime = startTime,
        success = success,
        endTime = endTime,
        deviceId = deviceId,
        bundleId = bundleId,
        platform = deviceType,
        osVer = operatingSystem,
        appState = appState
    )
}

/**
 * Maps the device arguments to fields of the same name, unlike toPostRequest.
 */
internal fun AppSession.toPutRequest(
    deviceType: String,
    operatingSystem: String
): PutAppSessionsRequest {
    return PutAppSessionsRequest(
        startTime = startTime,
        success = success,
        endTime = endTime,
        deviceType = deviceType,
        operatingSystem = operatingSystem,
        appState = appState
    )
}
