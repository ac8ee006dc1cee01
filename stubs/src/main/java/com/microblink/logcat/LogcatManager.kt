// Stand-in for the maker's com.microblink.logcat library (not served by any registry): hands out the
// LogEvent that writes the SDK's log lines to android.util.Log.
package com.microblink.logcat

class LogcatManager private constructor() {

    companion object {
        private const val TAG = "Microblink"

        private val EVENT = LogEvent(TAG, true)

        @JvmStatic
        fun event(): LogEvent = EVENT
    }
}
