/*
 * Two immutable records describe an app session by id: one opens it with a start time, and the
 * other reports an optional end time, success and state.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep

@Keep
sealed class AppSession {
    @Keep
    data class Create @JvmOverloads constructor(
        val id: String,
        val startTime: Long,
        val endTime: Long? = null,
        val success: Boolean? = null,
        val appState: String? = null,
    )

    @Keep
    data class Update @JvmOverloads constructor(
        val id: String,
        val success: Boolean? = null,
        val endTime: Long? = null,
        val appState: String? = null,
    )
}
