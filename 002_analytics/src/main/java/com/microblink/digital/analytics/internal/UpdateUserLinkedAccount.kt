/*
 * Updates one linked-account row and then inserts each of its account orders with one DAO call per
 * order. The transaction class holds every argument and replays it when invoked, so the update and
 * all the inserts run in one block.
 */
package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.AccountOrder
import com.microblink.digital.analytics.internal.updateUserLinkedAccount as updateUserLinkedAccountRows
import com.microblink.digital.analytics.mapping.toEntity

internal suspend fun DigitalClientStoreImpl.updateUserLinkedAccount(
    id: String,
    bannerId: Int,
    accountGuidHash: String?,
    accountEmailHash: String?,
    cutoffDate: Long?,
    cutoffDays: Int?,
    lastSyncTime: Long?,
    lastSyncCode: Int?,
    accountOrders: List<AccountOrder>,
) {
    // The arguments are positional. cutoffDate and lastSyncTime are both Long?, and cutoffDays and
    // lastSyncCode are both Int?, so this order must match the DAO's parameters.
    userLinkedAccountDao.update(
        id,
        bannerId,
        accountGuidHash,
        accountEmailHash,
        cutoffDate,
        cutoffDays,
        lastSyncTime,
        lastSyncCode
    )

    // insert account orders
    for (accountOrder in accountOrders) {
        // With an empty list, only the account update runs. Otherwise each order is mapped and
        // inserted on its own, in list order, after the update.
        val accountOrderEntity = accountOrder.toEntity()

        accountOrderDao.insert(accountOrderEntity)
    }
}

/**
 * Runs [updateUserLinkedAccount] as one transaction block, through an alias because the store's
 * member of the same name would call back into this block.
 */
internal class UpdateUserLinkedAccountTransaction(
    private val store: DigitalClientStoreImpl,
    private val id: String,
    private val bannerId: Int,
    private val accountGuidHash: String?,
    private val accountEmailHash: String?,
    private val cutoffDate: Long?,
    private val cutoffDays: Int?,
    private val lastSyncTime: Long?,
    private val lastSyncCode: Int?,
    private val accountOrders: List<AccountOrder>,
) : suspend () -> Unit {
    override suspend fun invoke() = store.updateUserLinkedAccountRows(
        id, bannerId, accountGuidHash, accountEmailHash, cutoffDate, cutoffDays, lastSyncTime, lastSyncCode, accountOrders
    )
}
