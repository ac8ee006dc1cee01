/*
 * Defines the Room row for an error recorded during a verify or orders operation, stored in
 * errors. Each row links to its parent through one of two nullable foreign keys,
 * verify_operation_id or orders_operation_id, and is deleted when that parent is deleted. Both
 * columns are indexed, so lookups and cascade deletes by either parent avoid full table scans.
 */
package com.microblink.digital.analytics.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.microblink.digital.analytics.OperationType

/**
 * Entity representing an error that occurred during account operations
 */
@Entity(
    tableName = "errors",
    indices = [
        Index(value = ["verify_operation_id"]),
        Index(value = ["orders_operation_id"])
    ],
    foreignKeys = [
        ForeignKey(
            entity = VerifyAccountOperationEntity::class,
            parentColumns = ["id"],
            childColumns = ["verify_operation_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = GrabOrdersOperationEntity::class,
            parentColumns = ["id"],
            childColumns = ["orders_operation_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * The id defaults to null, so Room generates it on insert. SQLite does not check a foreign key
 * whose column is null, so a row with both operation ids null is stored without a parent.
 */
data class ErrorEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,

    @ColumnInfo(name = "operation_type")
    val operationType: OperationType,

    @ColumnInfo(name = "verify_operation_id")
    val verifyOperationId: String?, // Reference to VerifyAccountOperationEntity if this is a verify-related error

    @ColumnInfo(name = "orders_operation_id")
    val ordersOperationId: String?, // Reference to GrabOrdersOperationEntity if this is an orders-related error

    @ColumnInfo(name = "error_code")
    val errorCode: String,

    @ColumnInfo(name = "error_message")
    val errorMessage: String?
)
