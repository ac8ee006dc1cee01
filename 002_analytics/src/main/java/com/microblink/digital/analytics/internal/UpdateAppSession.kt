package com.microblink.digital.analytics.internal

/**
 * Writes the outcome and end time for the session with appSessionId.
 */
internal suspend fun DigitalClientStoreImpl.updateAppSession(
    appSessionId: String,
    success: Boolean,
    endTime: Long
) {
    appSessionDao.update(
        id = appSessionId,
        success = success,
        endTime = endTime
    )
}
