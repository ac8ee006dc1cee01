/*
 * Declares a Room auto-migration spec that drops six columns: four from app_sessions and two from
 * user_linked_accounts. Room applies these drops when an auto-migration names this class as its
 * spec.
 */
package com.microblink.digital.analytics.migration

import androidx.room.DeleteColumn
import androidx.room.migration.AutoMigrationSpec

/**
 * Auto-migration spec that drops the listed columns from app sessions and linked accounts.
 */
@DeleteColumn.Entries(
    DeleteColumn(tableName = "app_sessions", columnName = "device_id"),
    DeleteColumn(tableName = "app_sessions", columnName = "bundle_id"),
    DeleteColumn(tableName = "app_sessions", columnName = "device_type"),
    DeleteColumn(tableName = "app_sessions", columnName = "operating_system"),
    DeleteColumn(tableName = "user_linked_accounts", columnName = "device_id"),
    DeleteColumn(tableName = "user_linked_accounts", columnName = "bundle_id"),
)
/**
 * The class body is empty because Room reads the column drops from the annotation, so nothing runs
 * after the migration.
 */
class AnalyticsPostMigrationSpec : AutoMigrationSpec
