/*
 * Updates one verify-account operation row by id and flattens the optional Metadata into six
 * separate column values. The transaction class keeps the arguments, including the unflattened
 * metadata, and forwards them when invoked.
 */
package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.internal.model.VerifyAccountOperation
import com.microblink.digital.analytics.internal.updateVerifyAccountOperation as updateVerifyAccountOperationRow

internal suspend fun DigitalClientStoreImpl.updateVerifyAccountOperation(
    id: String,
    appSessionId: String,
    success: Boolean?,
    endTime: Long?,
    userLinkedAccountId: String?,
    startedWebViewLink: Long?,
    userAccountIdSaved: Long?,
    lastSyncTime: Long?,
    lastSyncCode: Int?,
    metadata: VerifyAccountOperation.Metadata?
) {
    // When metadata is null, each ?. call passes null for all six metadata values, alpVersion
    // through nonSignInButtonPressed. The arguments are positional, so their order must match the
    // DAO's update signature.
    verifyAccountOperationDao.update(
        id,
        appSessionId,
        success,
        endTime,
        userLinkedAccountId,
        startedWebViewLink,
        userAccountIdSaved,
        lastSyncTime,
        lastSyncCode,
        metadata?.alpVersion,
        metadata?.signInPageFailed,
        metadata?.credentialsEntered,
        metadata?.signInButtonPressed,
        metadata?.invalidCredentials,
        metadata?.twoFactorPresented,
        metadata?.nonSignInButtonPressed
    )
}

/**
 * Runs [updateVerifyAccountOperation] as one transaction block, through an alias because the
 * store's member of the same name would call back into this block.
 */
internal class UpdateVerifyAccountOperationTransaction(
    private val store: DigitalClientStoreImpl,
    private val id: String,
    private val appSessionId: String,
    private val success: Boolean?,
    private val endTime: Long?,
    private val userLinkedAccountId: String?,
    private val startedWebViewLink: Long?,
    private val userAccountIdSaved: Long?,
    private val lastSyncTime: Long?,
    private val lastSyncCode: Int?,
    private val metadata: VerifyAccountOperation.Metadata?,
) : suspend () -> Unit {
    /**
     * Metadata is passed whole because the extension function does the flattening. These ten
     * arguments must keep that function's parameter order.
     */
    override suspend fun invoke() = store.updateVerifyAccountOperationRow(
        id, appSessionId, success, endTime, userLinkedAccountId, startedWebViewLink, userAccountIdSaved,
        lastSyncTime, lastSyncCode, metadata
    )
}
