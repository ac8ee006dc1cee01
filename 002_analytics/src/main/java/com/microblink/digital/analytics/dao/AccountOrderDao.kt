/*
 * Room access to the account_orders table, with suspend calls for writes, reads by id or linked
 * account, and deletion by id.
 */
package com.microblink.digital.analytics.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.microblink.digital.analytics.model.AccountOrderEntity

@Dao
internal interface AccountOrderDao {
    /**
     * With REPLACE, a row whose key clashes is removed and the new one is stored in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(accountOrderEntity: AccountOrderEntity)

    @Query("SELECT * FROM account_orders")
    suspend fun getAll(): List<AccountOrderEntity>

    @Query("SELECT * FROM account_orders WHERE id = :id")
    suspend fun getById(id: String): AccountOrderEntity

    @Query("SELECT * FROM account_orders WHERE user_linked_account_id = :id")
    suspend fun getAllByUserLinkedAccountId(id: String): List<AccountOrderEntity>

    @Query("DELETE FROM account_orders WHERE id = :id")
    suspend fun delete(id: String)
}
