/*
 * Keeps one process-wide session id: a random UUID made on the first get and reused until
 * invalidate clears the holder, after which the next get creates a fresh id.
 */
package com.microblink.digital.analytics.internal

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import java.util.UUID
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class AppSessionIdManager(
    internal val sessionId: String = UUID.randomUUID().toString(),
) {

    @Keep
    companion object {

        @JvmStatic
        fun get(): String = synchronized(this) {
            if (instance == null) {
                instance = AppSessionIdManager()
            }
            instance!!.sessionId
        }

        @JvmStatic
        fun invalidate() = synchronized(this) {
            instance = null
        }

        @JvmField
        internal var instance: AppSessionIdManager? = null
    }
}
