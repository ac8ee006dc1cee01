package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.internal.model.VerifyAccountOperation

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
    // Arguments are positional and must follow the DAO's order. When metadata is null, all six
    // metadata values are passed as null.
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
