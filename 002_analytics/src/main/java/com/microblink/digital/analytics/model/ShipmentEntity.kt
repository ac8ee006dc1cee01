package com.microblink.digital.analytics.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room row for the `shipments` table.
 *
 * Rows are deleted together with their parent order.
 */
@Entity(
    tableName = "shipments",
    indices = [Index("order_id")],
    foreignKeys = [
        ForeignKey(
            entity = OrderEntity::class,
            parentColumns = ["id"],
            childColumns = ["order_id"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
)
/**
 * orderId is non-null, so every shipment needs an existing order at insert. Deleting an order
 * removes its shipments, whose products then cascade too.
 */
data class ShipmentEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,

    @ColumnInfo(name = "order_id")
    val orderId: String,
)
