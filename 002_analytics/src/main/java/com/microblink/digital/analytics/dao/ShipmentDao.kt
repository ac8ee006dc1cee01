/*
 * Declares Room suspend queries for the shipments table that read rows by id or order id, and that
 * insert, update or delete single rows.
 */
package com.microblink.digital.analytics.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.microblink.digital.analytics.model.ShipmentEntity

@Dao
interface ShipmentDao {
    @Query("SELECT * FROM shipments")
    suspend fun getAll(): List<ShipmentEntity>

    @Query("SELECT * FROM shipments WHERE id = :id")
    suspend fun getById(id: String): ShipmentEntity?

    @Query("SELECT * FROM shipments WHERE order_id = :orderId")
    suspend fun getAllByOrderId(orderId: String): List<ShipmentEntity>

    /**
     * No conflict strategy is given, so inserting a shipment whose key already exists aborts and
     * throws instead of replacing the row.
     */
    @Insert
    suspend fun insert(shipmentEntity: ShipmentEntity)

    @Update
    suspend fun update(shipmentEntity: ShipmentEntity)

    @Query("DELETE FROM shipments WHERE id = :id")
    suspend fun deleteById(id: String)
}
