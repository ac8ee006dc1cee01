/*
 * Defines the Room row for one app session in app_sessions, keyed by a caller-supplied string id.
 */
package com.microblink.digital.analytics.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Apart from the id, only startTime is required; success, endTime and appState may stay null.
 */
@Entity(tableName = "app_sessions")
data class AppSessionEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    @ColumnInfo(name = "success")
    val success: Boolean?,
    @ColumnInfo(name = "start_time")
    val startTime: Long,
    @ColumnInfo(name = "end_time")
    val endTime: Long?,
    @ColumnInfo(name = "app_state")
    val appState: String?,
)
