/*
 * Converts linked accounts between the model, the stored entity and the link upload request. The
 * model and entity carry the same eight fields. Only the request adds the caller's bundleId and
 * deviceId and the account's orders. Each order is converted through AccountOrder.toPostRequest
 * with the default Gson.
 */
package com.microblink.digital.analytics.mapping

import com.microblink.digital.analytics.internal.model.UserLinkedAccount
import com.microblink.digital.analytics.internal.network.requests.PostLinkRequest
import com.microblink.digital.analytics.model.UserLinkedAccountEntity

/**
 * accountOrders are not copied into the entity, only the eight account fields.
 */
internal fun UserLinkedAccount.toEntity(): UserLinkedAccountEntity {
    return UserLinkedAccountEntity(
        id = id,
        bannerId = bannerId,
        accountEmailHash = accountEmailHash,
        accountGuidHash = accountGuidHash,
        cutoffDate = cutoffDate,
        cutoffDays = cutoffDays,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode
    )
}

/**
 * Orders are mapped in list order. An account with no orders sends an empty list.
 */
internal fun UserLinkedAccount.toPostRequest(
    bundleId: String,
    deviceId: Int
): PostLinkRequest {
    return PostLinkRequest(
        id = id,
        bannerId = bannerId,
        deviceId = deviceId,
        bundleId = bundleId,
        accountGuidHash = accountGuidHash,
        accountEmailHash = accountEmailHash,
        cutoffDate = cutoffDate,
        cutoffDays = cutoffDays,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode,
        accountOrders = accountOrders.map { it.toPostRequest() }
    )
}

/**
 * Mirror of toEntity over the same eight fields. No orders are set here.
 */
internal fun UserLinkedAccountEntity.toModel(): UserLinkedAccount {
    return UserLinkedAccount(
        id = id,
        bannerId = bannerId,
        accountEmailHash = accountEmailHash,
        accountGuidHash = accountGuidHash,
        cutoffDate = cutoffDate,
        cutoffDays = cutoffDays,
        lastSyncTime = lastSyncTime,
        lastSyncCode = lastSyncCode
    )
}
