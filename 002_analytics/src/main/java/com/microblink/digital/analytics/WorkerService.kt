/*
 * Declares a contract that takes TrackInfo records through track, starts tracking through
 * tracking, and exposes the shared constant FILE_NAME.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep
import com.microblink.digital.analytics.internal.TrackInfo

@Keep
interface WorkerService {

    companion object {

        const val FILE_NAME: String = "LinkedWorker"
    }

    /**
     * Tracks the given info.
     */
    fun track(info: TrackInfo)

    /**
     * Starts tracking.
     */
    fun tracking()
}
