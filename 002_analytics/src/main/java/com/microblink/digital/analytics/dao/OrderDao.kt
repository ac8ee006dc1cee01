/*
 * Declares Room suspend queries for the orders table that read every row, one row by id, rows
 * filtered by session and linked account, or rows filtered by grab_orders_operation_id, and that
 * write rows by insert, update or delete.
 */
package com.microblink.digital.analytics.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.microblink.digital.analytics.model.OrderEntity

@Dao
interface OrderDao {
    @Query("SELECT * FROM orders")
    suspend fun getAll(): List<OrderEntity>

    @Query("SELECT * FROM orders WHERE id = :id")
    suspend fun getById(id: String): OrderEntity?

    @Query("SELECT * FROM orders WHERE app_session_id = :appSessionId AND user_linked_account_id = :userLinkedAccountId")
    suspend fun getAllByAppSessionIdAndUserLinkedAccountId(appSessionId: String, userLinkedAccountId: String): List<OrderEntity>

    @Query("SELECT * FROM orders WHERE grab_orders_operation_id = :grabOrdersOperationId")
    suspend fun getAllByGrabOrdersOperation(grabOrdersOperationId: String): List<OrderEntity>

    /**
     * On a conflict, this row replaces the existing one instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(orderEntity: OrderEntity)

    @Update
    suspend fun update(orderEntity: OrderEntity)

    @Query("DELETE FROM orders WHERE id = :id")
    suspend fun deleteById(id: String)
}
