package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.internal.updateAppSession as updateAppSessionRow

/**
 * Writes the outcome and end time for the session with appSessionId.
 */
internal suspend fun DigitalClientStoreImpl.updateAppSession(
    appSessionId: String,
    success: Boolean,
    endTime: Long
) {
    appSessionDao.update(
        appSessionId = appSessionId,
        success = success,
        endTime = endTime
    )
}

/**
 * Runs [updateAppSession] as one transaction block. It is reached through an alias because the
 * store's member of the same name would call back into this block.
 */
internal class UpdateAppSessionTransaction(
    private val storeDao: DigitalClientStoreImpl,
    private val appSessionId: String,
    private val success: Boolean,
    private val endTime: Long,
) : suspend () -> Unit {
    override suspend fun invoke() = storeDao.updateAppSessionRow(appSessionId, success, endTime)
}
