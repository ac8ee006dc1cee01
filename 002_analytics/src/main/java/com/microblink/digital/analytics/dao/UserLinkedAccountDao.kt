/*
 * Declares Room suspend queries for the user_linked_accounts table: reads by id, an upsert for
 * whole rows, a partial update that overwrites only the columns whose arguments are non-null, and
 * delete by id.
 */
package com.microblink.digital.analytics.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.microblink.digital.analytics.model.UserLinkedAccountEntity

@Dao
interface UserLinkedAccountDao {
    @Query("SELECT * FROM user_linked_accounts")
    suspend fun getAll(): List<UserLinkedAccountEntity>

    @Query("SELECT * FROM user_linked_accounts WHERE id = :id")
    suspend fun getById(id: String): UserLinkedAccountEntity?

    @Upsert
    suspend fun upsert(userLinkedAccountEntity: UserLinkedAccountEntity)

    /**
     * bannerId is always written, but each nullable argument is applied only when it is non-null,
     * via CASE WHEN. Passing null, the default, leaves that column as stored. For example,
     * update(id, 3, lastSyncTime = 5000) changes only banner_id and last_sync_time. An id with no
     * row updates nothing.
     */
    @Query("UPDATE user_linked_accounts SET " +
            "banner_id = :bannerId, " +
            "account_guid_hash = CASE WHEN :accountGuidHash IS NOT NULL THEN :accountGuidHash ELSE account_guid_hash END, " +
            "account_email_hash = CASE WHEN :accountEmailHash IS NOT NULL THEN :accountEmailHash ELSE account_email_hash END, " +
            "cutoff_date = CASE WHEN :cutoffDate IS NOT NULL THEN :cutoffDate ELSE cutoff_date END, " +
            "cutoff_days = CASE WHEN :cutoffDays IS NOT NULL THEN :cutoffDays ELSE cutoff_days END, " +
            "last_sync_time = CASE WHEN :lastSyncTime IS NOT NULL THEN :lastSyncTime ELSE last_sync_time END," +
            "last_sync_code = CASE WHEN :lastSyncCode IS NOT NULL THEN :lastSyncCode ELSE last_sync_code END " +
            "WHERE id = :id;")
    suspend fun update(
        id: String,
        bannerId: Int,
        accountGuidHash: String? = null,
        accountEmailHash: String? = null,
        cutoffDate: Long? = null,
        cutoffDays: Int? = null,
        lastSyncTime: Long? = null,
        lastSyncCode: Int? = null
    )

    @Query("DELETE FROM user_linked_accounts WHERE id = :id")
    suspend fun deleteById(id: String)
}
