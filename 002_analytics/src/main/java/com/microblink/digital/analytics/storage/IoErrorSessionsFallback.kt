package com.microblink.digital.analytics.storage

import com.microblink.digital.analytics.proto.Sessions
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Unreadable store falls back to empty sessions; other errors are logged and rethrown.
internal suspend fun FlowCollector<Sessions>.handle(e: Throwable) {
    // Emitting the default still gives first() a value.
    if (e is IOException) {
        emit(Sessions.getDefaultInstance())
    } else {
        LogcatManager.event().exception { e }
        throw e
    }
}
