package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.internal.model.UserLinkedAccount
import com.microblink.digital.analytics.mapper.toEntity

/**
 * The account is upserted before its orders; an empty order list inserts nothing.
 */
internal suspend fun DigitalClientStoreImpl.saveUserLinkedAccount(account: UserLinkedAccount) {
    userLinkedAccountDao.upsert(account.toEntity())

    account.accountOrders.forEach {
        accountOrderDao.insert(it.toEntity())
    }
}
