/*
 * Maps a product line to a Room row whose order_id and shipment_id columns point at the orders and
 * shipments tables, with an index on each. Deleting an order cascades to its shipments, and that
 * cascade then removes products tied to those shipments, even when their order_id is null.
 */
package com.microblink.digital.analytics.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room row for the `products` table.
 *
 * Rows are deleted together with their parent order or shipment.
 */
@Entity(
    tableName = "products",
    indices = [Index("order_id"), Index("shipment_id")],
    foreignKeys = [
        ForeignKey(
            entity = OrderEntity::class,
            parentColumns = ["id"],
            childColumns = ["order_id"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = ShipmentEntity::class,
            parentColumns = ["id"],
            childColumns = ["shipment_id"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
)
/**
 * Ids come from the caller because autoGenerate is false, so a repeated id collides with an
 * existing row's primary key. Both parent links are nullable, and SQLite skips foreign key checks
 * on a null child column, so a product may belong to an order, a shipment, both, or neither.
 */
data class ProductEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,

    @ColumnInfo(name = "order_id")
    val orderId: String?,

    @ColumnInfo(name = "shipment_id")
    val shipmentId: String?,

    @ColumnInfo(name = "retailer_product_id")
    val retailerProductId: String?,

    @ColumnInfo(name = "product_number")
    val productNumber: String?,

    @ColumnInfo(name = "merchant_sku")
    val merchantSku: String?,

    @ColumnInfo(name = "upc_clean")
    val upcClean: String?,

    @ColumnInfo(name = "merchant_upc")
    val merchantUpc: String?,

    @ColumnInfo(name = "brand")
    val brand: String?,

    @ColumnInfo(name = "product_name")
    val productName: String?,

    @ColumnInfo(name = "size")
    val size: String?,

    @ColumnInfo(name = "quantity")
    val quantity: Int?,

    @ColumnInfo(name = "unit_price")
    val unitPrice: Float?,

    @ColumnInfo(name = "total_price")
    val totalPrice: Float?,

    @ColumnInfo(name = "full_price")
    val fullPrice: Float?,

    @ColumnInfo(name = "currency")
    val currency: String?,

    @ColumnInfo(name = "image_url")
    val imageUrl: String?,

    @ColumnInfo(name = "product_url")
    val productUrl: String?,
)
