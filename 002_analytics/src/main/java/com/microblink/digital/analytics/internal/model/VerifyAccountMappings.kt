/*
 * Converts a verify-account operation between its domain model, its database entity and its POST
 * and PUT request bodies, and merges two operations into one. The model keeps seven flags and
 * alpVersion in a nested Metadata, while the entity and both requests hold them as flat fields.
 * toEntity and toModel carry the same set of fields both ways. The merge and toModel both turn a
 * Metadata whose seven fields are all null into null, so an empty Metadata never comes out of
 * either path.
 */
package com.microblink.digital.analytics.internal.model

import com.microblink.digital.analytics.internal.network.requests.PostVerifyAccountOperationsRequest
import com.microblink.digital.analytics.internal.network.requests.PutVerifyAccountOperationsRequest
import com.microblink.digital.analytics.model.VerifyAccountOperationEntity

/**
 * Fields of the receiver win, and [other] only fills the ones still null: success null with
 * other.success true gives true. Metadata is merged field by field in the same way. id,
 * appSessionId, cookiesCaptured, isNewSession and the other fields not listed keep the receiver's
 * values even when null.
 */
internal operator fun VerifyAccountOperation.plus(other: VerifyAccountOperation?): VerifyAccountOperation {
    // copy keeps every field not named here. When other is null, each elvis falls back to the
    // receiver's own value. Because false is not null, a receiver success of false stays false
    // even when other.success is true. The metadata line calls the Metadata? plus operator below,
    // not list or map addition.
    return copy(
        success = success ?: other?.success,
        endTime = endTime ?: other?.endTime,
        startedWebViewLink = startedWebViewLink ?: other?.startedWebViewLink,
        userAccountIdSaved = userAccountIdSaved ?: other?.userAccountIdSaved,
        lastSyncTime = lastSyncTime ?: other?.lastSyncTime,
        lastSyncCode = lastSyncCode ?: other?.lastSyncCode,
        metadata = metadata + other?.metadata
    )
}

// The receiver's values win and [other] fills the null ones; returns null when none is set.
internal operator fun VerifyAccountOperation.Metadata?.plus(other: VerifyAccountOperation.Metadata?): VerifyAccountOperation.Metadata? {
    // When both sides are null, all seven fields come out null, and the check below turns that
    // into null. For example, this null and other with credentialsEntered = true gives a Metadata
    // holding only credentialsEntered = true.
    val metadata = VerifyAccountOperation.Metadata(
        alpVersion = this?.alpVersion ?: other?.alpVersion,
        signInPageFailed = this?.signInPageFailed ?: other?.signInPageFailed,
        credentialsEntered = this?.credentialsEntered ?: other?.credentialsEntered,
        signInButtonPressed = this?.signInButtonPressed ?: other?.signInButtonPressed,
        invalidCredentials = this?.invalidCredentials ?: other?.invalidCredentials,
        twoFactorPresented = this?.twoFactorPresented ?: other?.twoFactorPresented,
        nonSignInButtonPressed = this?.nonSignInButtonPressed ?: other?.nonSignInButtonPressed
    )

    // This is the same all-null test that toModel applies with takeUnless. Callers therefore get
    // null rather than an empty Metadata, so a check such as metadata == null means that no flag
    // is set.
    return if (metadata.alpVersion == null && metadata.signInPageFailed == null &&
        metadata.credentialsEntered == null && metadata.signInButtonPressed == null &&
        metadata.invalidCredentials == null && metadata.twoFactorPresented == null &&
        metadata.nonSignInButtonPressed == null
    ) null else metadata
}

/**
 * Flattens the nested Metadata into seven entity columns. A null metadata writes all seven as
 * null. Every field of the entity is filled from the model, so toModel can rebuild the model
 * without losing anything.
 */
internal fun VerifyAccountOperation.toEntity(): VerifyAccountOperationEntity {
    return VerifyAccountOperationEntity(
        id = id,
        appSessionId = appSessionId,
        userLinkedAccountId = userLinkedAccountId,
        bannerId = bannerId,
        pushNotificationId = pushNotificationId,
        alpVersion = metadata?.alpVersion,
        otaVersion = otaVersion,
        startTime = startTime,
        endTime = endTime,
        startedWebViewLink = startedWebViewLink,
        signInPageFailed = metadata?.signInPageFailed,
        credentialsEntered = metadata?.credentialsEntered,
        signInButtonPressed = metadata?.signInButtonPressed,
        invalidCredentials = metadata?.invalidCredentials,
        twoFactorPresented = metadata?.twoFactorPresented,
        nonSignInButtonPressed = metadata?.nonSignInButtonPressed,
        cookiesCaptured = cookiesCaptured,
        userAccountIdSaved = userAccountIdSaved,
        success = success,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode,
        isNewSession = isNewSession
    )
}

/**
 * The POST body carries id and bannerId but no success, cookiesCaptured or last-sync fields.
 * isNewSession is sent as is_new_session.
 */
internal fun VerifyAccountOperation.toPostRequest(): PostVerifyAccountOperationsRequest {
    // appSessionId is not sent in this body. With a null metadata, alpVersion and the six flags
    // all go out as null.
    return PostVerifyAccountOperationsRequest(
        id = id,
        userLinkedAccountId = userLinkedAccountId,
        bannerId = bannerId,
        pushNotificationId = pushNotificationId,
        alpVersion = metadata?.alpVersion,
        otaVersion = otaVersion,
        startTime = startTime,
        endTime = endTime,
        startedWebViewLink = startedWebViewLink,
        signInPageFailed = metadata?.signInPageFailed,
        credentialsEntered = metadata?.credentialsEntered,
        signInButtonPressed = metadata?.signInButtonPressed,
        invalidCredentials = metadata?.invalidCredentials,
        twoFactorPresented = metadata?.twoFactorPresented,
        nonSignInButtonPressed = metadata?.nonSignInButtonPressed,
        userAccountIdSaved = userAccountIdSaved,
        isNewSession = isNewSession
    )
}

/**
 * Unlike the POST body, this one has no id or bannerId. It adds success, cookiesCaptured and the
 * last-sync fields, and isNewSession again goes out as is_new_session.
 */
internal fun VerifyAccountOperation.toPutRequest(): PutVerifyAccountOperationsRequest {
    // Named arguments make the order of these lines irrelevant. credentialsEntered coming before
    // signInPageFailed here changes nothing compared with the POST mapping. As with POST,
    // appSessionId is not included.
    return PutVerifyAccountOperationsRequest(
        success = success,
        userLinkedAccountId = userLinkedAccountId,
        pushNotificationId = pushNotificationId,
        alpVersion = metadata?.alpVersion,
        otaVersion = otaVersion,
        startTime = startTime,
        endTime = endTime,
        startedWebViewLink = startedWebViewLink,
        credentialsEntered = metadata?.credentialsEntered,
        signInPageFailed = metadata?.signInPageFailed,
        signInButtonPressed = metadata?.signInButtonPressed,
        invalidCredentials = metadata?.invalidCredentials,
        twoFactorPresented = metadata?.twoFactorPresented,
        nonSignInButtonPressed = metadata?.nonSignInButtonPressed,
        cookiesCaptured = cookiesCaptured,
        userAccountIdSaved = userAccountIdSaved,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode,
        isNewSession = isNewSession
    )
}

/**
 * Reverses toEntity by rebuilding the nested Metadata from the flat columns. The other fields map
 * one to one.
 */
internal fun VerifyAccountOperationEntity.toModel(): VerifyAccountOperation {
    return VerifyAccountOperation(
        id = id,
        appSessionId = appSessionId,
        bannerId = bannerId,
        startTime = startTime,
        otaVersion = otaVersion,
        userLinkedAccountId = userLinkedAccountId,
        pushNotificationId = pushNotificationId,
        isNewSession = isNewSession,
        success = success,
        endTime = endTime,
        metadata = VerifyAccountOperation.Metadata(
            alpVersion = alpVersion,
            signInPageFailed = signInPageFailed,
            credentialsEntered = credentialsEntered,
            signInButtonPressed = signInButtonPressed,
            invalidCredentials = invalidCredentials,
            twoFactorPresented = twoFactorPresented,
            nonSignInButtonPressed = nonSignInButtonPressed
        ).takeUnless {
            // If every metadata column is null, for example a row written from a model with null
            // metadata, takeUnless gives null. The rebuilt model then has metadata == null instead
            // of an empty object.
            it.alpVersion == null && it.signInPageFailed == null &&
                it.credentialsEntered == null && it.signInButtonPressed == null &&
                it.invalidCredentials == null && it.twoFactorPresented == null &&
                it.nonSignInButtonPressed == null
        },
        startedWebViewLink = startedWebViewLink,
        userAccountIdSaved = userAccountIdSaved,
        cookiesCaptured = cookiesCaptured,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode
    )
}
