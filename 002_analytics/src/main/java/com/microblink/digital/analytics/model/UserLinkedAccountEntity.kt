/*
 * Defines a Room table row for a linked account, keyed by a caller-supplied string id, with hashed
 * identifiers, cutoff values and the last sync result.
 */
package com.microblink.digital.analytics.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because autoGenerate is false, each row's id must be set before insert; every column except id
 * and bannerId is nullable.
 */
@Entity(tableName = "user_linked_accounts")
data class UserLinkedAccountEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,

    @ColumnInfo(name = "banner_id")
    val bannerId: Int,

    @ColumnInfo(name = "account_guid_hash")
    val accountGuidHash: String?,
    @ColumnInfo(name = "account_email_hash")
    val accountEmailHash: String?,

    @ColumnInfo(name = "cutoff_date")
    val cutoffDate: Long?,
    @ColumnInfo(name = "cutoff_days")
    val cutoffDays: Int?,

    @ColumnInfo(name = "last_sync_time")
    val lastSyncTime: Long?,
    @ColumnInfo(name = "last_sync_code")
    val lastSyncCode: Int?
)
