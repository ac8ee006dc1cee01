/*
 * Room access to app_sessions. Sessions are inserted, later closed by update, read back, and
 * removed one at a time or by age.
 */
package com.microblink.digital.analytics.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.microblink.digital.analytics.model.AppSessionEntity

@Dao
internal interface AppSessionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(appSessionEntity: AppSessionEntity)

    /**
     * Only success and end_time change. An id with no row updates nothing.
     */
    @Query("UPDATE app_sessions SET success = :success, end_time = :endTime WHERE id = :appSessionId")
    suspend fun update(
        appSessionId: String,
        success: Boolean,
        endTime: Long,
    )

    @Query("SELECT * FROM app_sessions WHERE id = :id")
    suspend fun getById(id: String): AppSessionEntity

    @Query("SELECT * FROM app_sessions")
    suspend fun getAll(): List<AppSessionEntity>

    @Query("DELETE FROM app_sessions WHERE id = :id")
    suspend fun delete(id: String)

    /**
     * The comparison is strict: with a cutoff of 1000, a session starting at 999 is removed and
     * one starting at 1000 is kept.
     */
    @Query("DELETE FROM app_sessions WHERE start_time < :cutoff")
    suspend fun deleteUnused(cutoff: Long)
}
