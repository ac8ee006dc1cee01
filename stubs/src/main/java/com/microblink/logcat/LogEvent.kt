// Stand-in for the maker's com.microblink.logcat library (not served by any registry): writes log
// lines to android.util.Log. Messages are built lazily, and a failure while building or writing
// one never reaches the caller.
package com.microblink.logcat

import android.util.Log

class LogEvent internal constructor(private val tag: String, private val enabled: Boolean) {

    fun debug(message: () -> String) {
        if (!enabled) return
        try {
            // Java callers can hand back null despite the type.
            Log.d(tag, (message() as String?) ?: "null")
        } catch (e: Exception) {
            Log.w(tag, "log message failed", e)
        }
    }

    fun exception(error: () -> Throwable) {
        if (!enabled) return
        try {
            val throwable = (error() as Throwable?) ?: return
            Log.e(tag, throwable.message ?: throwable.toString(), throwable)
        } catch (e: Exception) {
            Log.w(tag, "log exception failed", e)
        }
    }

    companion object {
        /** Logs nothing. */
        @JvmField
        val NONE = LogEvent("", false)
    }
}
