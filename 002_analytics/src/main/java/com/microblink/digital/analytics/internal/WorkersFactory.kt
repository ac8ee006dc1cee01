/*
 * WorkersManager factory that lazily builds one TrackWorkerService from the given context and
 * returns that same instance from every service() call.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import com.microblink.digital.analytics.WorkerService
import com.microblink.digital.analytics.storage.TrackWorkerService

@Keep
class WorkersFactory(private val context: Context) :
    WorkersManager.Factory {
    private val instance: WorkerService by lazy {
        TrackWorkerService(context)
    }

    override fun service(): WorkerService = instance
}
