/*
 * Persists operation events in the operations_events Room table, linking each row by
 * app_session_id to the id of a row of b.
 */
package com.microblink.digital.analytics.internal.entities

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import com.microblink.digital.analytics.d.b

/**
 * Deleting that b row cascades to its events; the app_session_id index lets SQLite find them
 * without scanning the table.
 */
@Keep
@Entity(
    tableName = "operations_events",
    indices = [
        Index(value = arrayOf("app_session_id")),
    ],
    foreignKeys = [
        ForeignKey(
            entity = b::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("app_session_id"),
            onDelete = ForeignKey.Companion.CASCADE,
        ),
    ],
)
/**
 * Room never generates id, so callers must supply a unique string; the SQL default for has_file is
 * 0.
 */
internal data class OperationEventEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,

    @ColumnInfo(name = "app_session_id")
    val appSessionId: String,

    @ColumnInfo(name = "operation_id")
    val operationId: String,

    @ColumnInfo(name = "operation_type")
    val operationType: String? = null,

    @ColumnInfo(name = "event_name")
    val eventName: String,

    @ColumnInfo(name = "timestamp")
    val timeStamp: Long,

    @ColumnInfo(name = "has_file", defaultValue = "0")
    val hasFile: Boolean,
)
