/*
 * Defines the Room table "orders", which stores one row per order with its purchase, store and
 * payment details. Each row refers to an app session and a user linked account, and deleting
 * either parent row also deletes its orders. Only the id and the three reference columns are
 * non-null, so any other field may be missing when a row is written.
 */
package com.microblink.digital.analytics.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Both foreign-key child columns are indexed so that deletes cascading from the parent tables can
 * find matching orders without scanning the whole table. Room also warns at build time when a
 * foreign-key column has no index.
 */
@Entity(
    tableName = "orders",
    indices = [Index("app_session_id"), Index("user_linked_account_id")],
    foreignKeys = [
        ForeignKey(
            entity = AppSessionEntity::class,
            parentColumns = ["id"],
            childColumns = ["app_session_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = UserLinkedAccountEntity::class,
            parentColumns = ["id"],
            childColumns = ["user_linked_account_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * The id is a String primary key, so inserting a second row with the same id is a conflict, and
 * the inserting DAO's conflict strategy decides the outcome. last4Cc is an Int, so leading zeros
 * are lost: the digits 0042 are stored as 42.
 */
data class OrderEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "grab_orders_operation_id") val grabOrdersOperationId: String,
    @ColumnInfo(name = "app_session_id") val appSessionId: String,
    @ColumnInfo(name = "user_linked_account_id") val userLinkedAccountId: String,
    @ColumnInfo(name = "sub_banner_id") val subBannerId: Int?,
    @ColumnInfo(name = "banner_id") val bannerId: Int?,
    @ColumnInfo(name = "transaction_id") val transactionId: String?,
    @ColumnInfo(name = "purchase_date") val purchaseDate: Long?,
    @ColumnInfo(name = "purchase_time") val purchaseTime: Long?,
    @ColumnInfo(name = "merchant_name") val merchantName: String?,
    @ColumnInfo(name = "sub_banner_name") val subBannerName: String?,
    @ColumnInfo(name = "store_latitude") val storeLatitude: Float?,
    @ColumnInfo(name = "store_longitude") val storeLongitude: Float?,
    @ColumnInfo(name = "register_number") val registerNumber: String?,
    @ColumnInfo(name = "loyalty_number") val loyaltyNumber: String?,
    @ColumnInfo(name = "order_number") val orderNumber: String?,
    @ColumnInfo(name = "product_count") val productCount: Int?,
    @ColumnInfo(name = "purchase_type") val purchaseType: String?,
    @ColumnInfo(name = "order_status") val orderStatus: String?,
    @ColumnInfo(name = "total") val total: Float?,
    @ColumnInfo(name = "subtotal") val subtotal: Float?,
    @ColumnInfo(name = "taxes") val taxes: Float?,
    @ColumnInfo(name = "store_address") val storeAddress: String?,
    @ColumnInfo(name = "store_phone") val storePhone: String?,
    @ColumnInfo(name = "store_city") val storeCity: String?,
    @ColumnInfo(name = "store_state") val storeState: String?,
    @ColumnInfo(name = "store_zip") val storeZip: String?,
    @ColumnInfo(name = "store_number") val storeNumber: String?,
    @ColumnInfo(name = "payment_method") val paymentMethod: String?,
    @ColumnInfo(name = "card_type") val cardType: String?,
    @ColumnInfo(name = "last_4_cc") val last4Cc: Int?,
    @ColumnInfo(name = "raw_data") val rawData: String?,
    @ColumnInfo(name = "file_type") val fileType: String?
)
