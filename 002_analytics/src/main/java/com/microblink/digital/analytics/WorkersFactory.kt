/*
 * Returns a WorkerServiceImpl built from the given Context as a WorkerService. JvmStatic lets Java
 * call create directly on WorkersFactory.
 */
package com.microblink.digital.analytics

import android.content.Context

import androidx.annotation.Keep

import com.microblink.digital.analytics.b.WorkerServiceImpl

@Keep
object WorkersFactory {
    @JvmStatic
    fun create(context: Context): WorkerService {
        return WorkerServiceImpl(context)
    }
}
