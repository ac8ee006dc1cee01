/*
 * Maps one grab-orders operation to a row of a Room table and ties it to a linked user account and
 * an app session through foreign keys. Times are stored as Long values, and most outcome columns
 * are nullable, so a row can hold no value for them.
 */
package com.microblink.digital.analytics.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Both foreign keys cascade, so deleting a linked account or an app session also deletes its
 * operation rows. Each child column has its own index, so those cascades need not scan the whole
 * table.
 */
@Entity(
    tableName = "grab_orders_operations",
    indices = [Index(value = ["user_linked_account_id"]), Index(value = ["app_session_id"])],
    foreignKeys = [
        ForeignKey(
            entity = UserLinkedAccountEntity::class,
            parentColumns = ["id"],
            childColumns = ["user_linked_account_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = AppSessionEntity::class,
            parentColumns = ["id"],
            childColumns = ["app_session_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * The id is never generated, so the caller must give each row a distinct string. The
 * verify-account and prior-operation ids have no foreign key, so nothing checks that they name an
 * existing row.
 */
data class GrabOrdersOperationEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    @ColumnInfo(name = "app_session_id") val appSessionId: String,
    @ColumnInfo(name = "user_linked_account_id") val userLinkedAccountId: String,
    @ColumnInfo(name = "verify_account_operation_id") val verifyAccountOperationId: String,
    @ColumnInfo(name = "banner_id") val bannerId: Int,
    @ColumnInfo(name = "push_notification_id") val pushNotificationId: String?,
    @ColumnInfo(name = "alp_version") val alpVersion: String?,
    @ColumnInfo(name = "ota_version") val otaVersion: String,
    @ColumnInfo(name = "retailer_session_expired") val retailerSessionExpired: Boolean?,
    @ColumnInfo(name = "success") val success: Boolean?,
    @ColumnInfo(name = "oldest_order_date_returned") val oldestOrderDateReturned: Long?,
    @ColumnInfo(name = "oldest_order_in_account_date") val oldestOrderInAccountDate: Long?,
    @ColumnInfo(name = "newest_order_date_returned") val newestOrderDateReturned: Long?,
    @ColumnInfo(name = "parsing_stopped_pointer") val parsingStoppedPointer: String?,
    @ColumnInfo(name = "prior_grab_orders_operation_id") val priorGrabOrdersOperationId: String?,
    @ColumnInfo(name = "historical_orders_complete") val historicalOrdersComplete: Boolean?,
    @ColumnInfo(name = "start_time") val startTime: Long,
    @ColumnInfo(name = "end_time") val endTime: Long?,
    @ColumnInfo(name = "source") val source: String?,
    @ColumnInfo(name = "last_sync_time") val lastSyncTime: Long?,
    @ColumnInfo(name = "last_sync_code") val lastSyncCode: Int?,
    @ColumnInfo(name = "is_new_session") val isNewSession: Boolean?,
    @ColumnInfo(name = "remote_scrape_job_id") val remoteScrapeJobId: Long?
)
