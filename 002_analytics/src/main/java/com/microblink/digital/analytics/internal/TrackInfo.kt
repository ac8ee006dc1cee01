/*
 * Upload payload for one session: the retailer, an optional session id and SDK version, and the
 * session's tracks as one JSON array.
 */
package com.microblink.digital.analytics.internal

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.microblink.digital.analytics.RetailerId
import com.microblink.digital.analytics.Uuid
import com.microblink.digital.analytics.VersionName

@Keep
data class TrackInfo(
    val type: RetailerId,
    val uuid: Uuid?,
    val versionName: VersionName?,
    val tracks: JsonArray
)
