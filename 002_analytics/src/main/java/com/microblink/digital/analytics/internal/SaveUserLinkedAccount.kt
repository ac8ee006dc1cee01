/*
 * Saves a linked account by upserting the account row and then inserting each of its orders
 * through a separate DAO. The wrapper class holds that write as a suspend function value.
 */
package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.internal.model.UserLinkedAccount
import com.microblink.digital.analytics.mapping.toEntity

internal suspend fun DigitalClientStoreImpl.saveUserLinkedAccount(account: UserLinkedAccount) {
    userLinkedAccountDao.upsert(account.toEntity())

    account.accountOrders.forEach {
        accountOrderDao.insert(it.toEntity())
    }
}

/**
 * Runs [saveUserLinkedAccount] as one transaction block.
 */
internal class UpsertUserLinkedAccountTransaction(
    private val store: DigitalClientStoreImpl,
    private val account: UserLinkedAccount,
) : suspend () -> Unit {
    override suspend fun invoke() = store.saveUserLinkedAccount(account)
}
