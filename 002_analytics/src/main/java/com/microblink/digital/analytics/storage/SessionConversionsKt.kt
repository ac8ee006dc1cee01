package com.microblink.digital.analytics.storage

import com.microblink.digital.analytics.RetailerId
import com.microblink.digital.analytics.TrackSession
import com.microblink.digital.analytics.Uuid
import com.microblink.digital.analytics.VersionName
import com.microblink.digital.analytics.proto.Session

/**
 * Converts the stored session to its proto form; a null version is stored as proto3's unset "".
 * toTrackSession reverses this and always wraps sdkVersion in a VersionName.
 */
internal fun TrackSession.toProtoSession(): Session {
    return Session.newBuilder()
        .setRetailerId(retailerId.unwrap)
        .setSessionId(sessionId.unwrap)
        .setSdkVersion(sdkVersionName?.unwrap ?: "")
        .build()
}

internal fun Session.toTrackSession(): TrackSession {
    return TrackSession(
        RetailerId(retailerId),
        Uuid(sessionId),
        VersionName(sdkVersion),
    )
}

/**
 * Each key becomes a Uuid, and each value pairs its session with its recorded tracks list. The
 * source keys are already unique, so toMap drops no entry.
 */
internal fun Map<String, Session>.toTrackSessionMap(): Map<Uuid, Pair<TrackSession, List<String>>> =
    map { (key, value) -> Uuid(key) to Pair(value.toTrackSession(), value.tracksList) }.toMap()
