package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.AccountOrder
import com.microblink.digital.analytics.mapper.toEntity

internal suspend fun DigitalClientStoreImpl.updateUserLinkedAccount(
    id: String,
    bannerId: Int,
    accountGuidHash: String,
    accountEmailHash: String,
    cutoffDate: Long?,
    cutoffDays: Int?,
    lastSyncTime: Long?,
    lastSyncCode: Int?,
    accountOrders: List<AccountOrder>,
) {
    // Arguments are positional, so their order must match the DAO's update parameters.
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
        val accountOrderEntity = accountOrder.toEntity()

        accountOrderDao.insert(accountOrderEntity)
    }
}
