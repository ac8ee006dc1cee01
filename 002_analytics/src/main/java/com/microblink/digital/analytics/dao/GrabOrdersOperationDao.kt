/*
 * Room access to grab_orders_operations. An operation row is inserted whole and then filled in
 * stage by stage through the partial update. The update writes only the fields a caller passes, so
 * several calls for one id build up the row without erasing values set earlier. Rows can be read
 * by id, by app session or by linked account, and deleted by id.
 */
package com.microblink.digital.analytics.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.microblink.digital.analytics.model.GrabOrdersOperationEntity

@Dao
internal interface GrabOrdersOperationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(grabOrdersOperationEntity: GrabOrdersOperationEntity)

    /**
     * Each CASE keeps the stored value when its argument is null, so null means leave unchanged,
     * and no column can be cleared back to null here. app_session_id is the exception and is
     * always overwritten. Room binds a Boolean as 0 or 1, so false is not null and is written. For
     * example, success = false with endTime = null sets success to 0 and keeps end_time.
     */
    @Query(
        "UPDATE grab_orders_operations SET " +
            "app_session_id = :appSessionId, " +
            "push_notification_id = CASE WHEN :pushNotificationId IS NOT NULL THEN :pushNotificationId ELSE push_notification_id END, " +
            "alp_version = CASE WHEN :alpVersion IS NOT NULL THEN :alpVersion ELSE alp_version END, " +
            "retailer_session_expired = CASE WHEN :retailerSessionExpired IS NOT NULL THEN :retailerSessionExpired ELSE retailer_session_expired END," +
            "success = CASE WHEN :success IS NOT NULL THEN :success ELSE success END, " +
            "oldest_order_date_returned = CASE WHEN :oldestOrderDateReturned IS NOT NULL THEN :oldestOrderDateReturned ELSE oldest_order_date_returned END, " +
            "oldest_order_in_account_date = CASE WHEN :oldestOrderInAccountDate IS NOT NULL THEN :oldestOrderInAccountDate ELSE oldest_order_in_account_date END, " +
            "newest_order_date_returned = CASE WHEN :newestOrderDateReturned IS NOT NULL THEN :newestOrderDateReturned ELSE newest_order_date_returned END, " +
            "parsing_stopped_pointer = CASE WHEN :parsingStoppedPointer IS NOT NULL THEN :parsingStoppedPointer ELSE parsing_stopped_pointer END, " +
            "prior_grab_orders_operation_id = CASE WHEN :priorGrabOrdersOperationId IS NOT NULL THEN :priorGrabOrdersOperationId ELSE prior_grab_orders_operation_id END, " +
            "historical_orders_complete = CASE WHEN :historicalOrdersComplete IS NOT NULL THEN :historicalOrdersComplete ELSE historical_orders_complete END, " +
            "end_time = CASE WHEN :endTime IS NOT NULL THEN :endTime ELSE end_time END, " +
            "last_sync_time = CASE WHEN :lastSyncTime IS NOT NULL THEN :lastSyncTime ELSE last_sync_time END, " +
            "last_sync_code = CASE WHEN :lastSyncCode IS NOT NULL THEN :lastSyncCode ELSE last_sync_code END, " +
            "source = CASE WHEN :source IS NOT NULL THEN :source ELSE source END, " +
            "is_new_session = CASE WHEN :isNewSession IS NOT NULL THEN :isNewSession ELSE is_new_session END, " +
            "remote_scrape_job_id = CASE WHEN :remoteScrapeJobId IS NOT NULL THEN :remoteScrapeJobId ELSE remote_scrape_job_id END " +
            "WHERE id = :id;",
    )
    /**
     * Room binds each parameter to the placeholder of the same name, so renaming a parameter means
     * renaming its :name in the query as well. An id with no row updates nothing.
     */
    suspend fun update(
        id: String,
        appSessionId: String,
        pushNotificationId: String?,
        alpVersion: String?,
        retailerSessionExpired: Boolean?,
        success: Boolean?,
        oldestOrderDateReturned: Long?,
        oldestOrderInAccountDate: Long?,
        newestOrderDateReturned: Long?,
        parsingStoppedPointer: String?,
        priorGrabOrdersOperationId: String?,
        historicalOrdersComplete: Boolean?,
        endTime: Long?,
        lastSyncTime: Long?,
        lastSyncCode: Int?,
        source: String?,
        isNewSession: Boolean?,
        remoteScrapeJobId: Long?,
    )

    @Query("SELECT * FROM grab_orders_operations")
    suspend fun getAll(): List<GrabOrdersOperationEntity>

    @Query("SELECT * FROM grab_orders_operations WHERE id = :id")
    suspend fun getById(id: String): GrabOrdersOperationEntity

    /**
     * Returns every operation run under the given app session, or an empty list when there are
     * none.
     */
    @Query("SELECT * FROM grab_orders_operations WHERE app_session_id = :appSessionId")
    suspend fun getAllByAppSessionId(appSessionId: String): List<GrabOrdersOperationEntity>

    @Query("SELECT * FROM grab_orders_operations WHERE user_linked_account_id = :userLinkedAccountId")
    suspend fun getAllByUserLinkedAccountId(userLinkedAccountId: String): List<GrabOrdersOperationEntity>

    @Query("DELETE FROM grab_orders_operations WHERE id = :id")
    suspend fun deleteById(id: String)
}
