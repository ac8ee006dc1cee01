/*
 * Ties tracking events to a retailer and session id; version is optional.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep

@Keep
data class TrackSession(
    val retailerId: RetailerId,
    val sessionId: Uuid,
    val sdkVersionName: VersionName? = null,
)
