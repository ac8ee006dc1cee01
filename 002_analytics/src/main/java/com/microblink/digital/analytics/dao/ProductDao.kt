/*
 * Declares Room suspend queries for the products table that read rows by id, order or shipment,
 * and that write single rows or whole lists.
 */
package com.microblink.digital.analytics.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.microblink.digital.analytics.model.ProductEntity

@Dao
interface ProductDao {
    @Query("SELECT * FROM products")
    suspend fun getAll(): List<ProductEntity>

    /**
     * Returns null when no product has this id.
     */
    @Query("SELECT * FROM products WHERE id = :id")
    suspend fun getById(id: String): ProductEntity?

    @Query("SELECT * FROM products WHERE order_id = :orderId")
    suspend fun getAllByOrderId(orderId: String): List<ProductEntity>

    @Query("SELECT * FROM products WHERE shipment_id = :shipmentId")
    suspend fun getAllByShipmentId(shipmentId: String): List<ProductEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(productEntity: ProductEntity)

    /**
     * Writes every entity in one call and replaces each conflicting row, so re-inserting a list
     * with the same ids overwrites those rows rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(productEntity: List<ProductEntity>)

    @Update
    suspend fun update(productEntity: ProductEntity)

    @Query("DELETE FROM products WHERE id = :id")
    suspend fun deleteById(id: String)
}
