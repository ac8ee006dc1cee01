/*
 * Room access to the errors table, read back in full, by id, or by the verify or grab-orders
 * operation they belong to.
 */
package com.microblink.digital.analytics.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.microblink.digital.analytics.model.ErrorEntity

@Dao
internal interface ErrorDao {
    /**
     * Upsert inserts a new row, or updates the existing one when its primary key is already
     * present.
     */
    @Upsert
    suspend fun insert(errorEntity: ErrorEntity)

    /**
     * Matches by primary key. If no row matches, nothing is written.
     */
    @Update
    suspend fun update(errorEntity: ErrorEntity)

    @Query("SELECT * FROM errors")
    suspend fun getAll(): List<ErrorEntity>

    @Query("SELECT * FROM errors WHERE id = :id")
    suspend fun getById(id: String): ErrorEntity

    @Query("SELECT * FROM errors WHERE verify_operation_id = :verifyAccountOperationId")
    suspend fun getAllByVerifyAccountOperationId(verifyAccountOperationId: String): List<ErrorEntity>

    @Query("SELECT * FROM errors WHERE orders_operation_id = :grabOrdersOperationId")
    suspend fun getAllByGrabOrdersOperationId(grabOrdersOperationId: String): List<ErrorEntity>

    @Query("DELETE FROM errors WHERE id = :id")
    suspend fun deleteById(id: String)
}
