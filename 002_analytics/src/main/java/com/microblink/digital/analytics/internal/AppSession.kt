/*
 * Holds one app session's id and start time; its end time, outcome and app state default to null
 * until they are known.
 */
package com.microblink.digital.analytics.internal

import androidx.annotation.Keep

@Keep
internal data class AppSession(
    val id: String,
    val startTime: Long,
    val endTime: Long? = null,
    val success: Boolean? = null,
    val appState: String? = null,
)
