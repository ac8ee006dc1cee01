/*
 * Defines the Room row for an order tied to a linked account, stored in account_orders. Each row
 * points at a user_linked_accounts id through a foreign key, so deleting an account also deletes
 * its orders.
 */
package com.microblink.digital.analytics.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on user_linked_account_id keeps lookups and cascade deletes by parent account from
 * scanning the whole table.
 */
@Entity(
    tableName = "account_orders",
    indices = [
        Index(value = ["user_linked_account_id"]),
    ],
    foreignKeys = [
        ForeignKey(
            entity = UserLinkedAccountEntity::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("user_linked_account_id"),
            onDelete = ForeignKey.CASCADE,
        ),
    ],
)
/**
 * The caller supplies the id because autoGenerate is false. Every column except the two ids is
 * nullable, so a row can hold partial order data.
 */
data class AccountOrderEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    @ColumnInfo(name = "user_linked_account_id")
    val userLinkedAccountId: String,
    @ColumnInfo(name = "order_number")
    val orderNumber: String?,
    @ColumnInfo(name = "purchase_timestamp")
    val purchaseTimestamp: Long?,
    @ColumnInfo(name = "purchase_type")
    val purchaseType: String?,
    @ColumnInfo(name = "delivered")
    val delivered: Boolean?,
    @ColumnInfo(name = "other_attributes")
    val otherAttributes: String?,
)
