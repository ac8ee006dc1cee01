package com.microblink.digital.analytics

import android.content.Context

import androidx.annotation.Keep

import com.microblink.digital.analytics.b.TrackServiceImpl
import com.microblink.digital.analytics.b.TrackStorage
import com.microblink.digital.analytics.internal.Scopes

import kotlinx.coroutines.CoroutineScope

@Keep
object TracksFactory {
    @JvmStatic
    @JvmName("create_n4tL9ks")
    fun create(
        scope: CoroutineScope = Scopes.applicationScope,
        context: Context,
        uuid: String,
        retailerId: Int
    ): TrackService {
        return TrackServiceImpl(
            scope = scope,
            context = context,
            uuid = uuid,
            retailerId = retailerId,
            storage = TrackStorage(
                context = context.applicationContext,
                scope = scope
            )
        )
    }
}
