/*
 * Declares an internal Room interface for the verify_account_operations table. It reads operations
 * by id, session or linked account, upserts whole rows, and applies partial updates in which null
 * arguments leave stored columns untouched. A caller can insert an operation once and then record
 * progress through update, one field at a time, without reading the row back first.
 */
package com.microblink.digital.analytics.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.microblink.digital.analytics.model.VerifyAccountOperationEntity

@Dao
internal interface VerifyAccountOperationDao {
    @Query("SELECT * FROM verify_account_operations")
    suspend fun getAll(): List<VerifyAccountOperationEntity>

    @Query("SELECT * FROM verify_account_operations WHERE id = :id")
    suspend fun getById(id: String): VerifyAccountOperationEntity?

    @Query("SELECT * FROM verify_account_operations WHERE app_session_id = :appSessionId")
    suspend fun getAllByAppSessionId(appSessionId: String): List<VerifyAccountOperationEntity>

    @Query("SELECT * FROM verify_account_operations WHERE user_linked_account_id = :userLinkedAccountId")
    suspend fun getAllByUserLinkedAccountId(userLinkedAccountId: String): List<VerifyAccountOperationEntity>

    /**
     * Upserts: a row whose key already exists is updated, and otherwise a new row is inserted.
     */
    @Upsert
    suspend fun insert(verifyAccountOperationEntity: VerifyAccountOperationEntity)

    /**
     * appSessionId is always overwritten, but every other column changes only when its argument is
     * non-null. Unlike the linked-account update, no argument has a default, so callers must pass
     * null explicitly for fields they leave alone. For example, success = true and endTime = 1200
     * with everything else null sets success, end_time and app_session_id and keeps the stored
     * sign-in flags.
     */
    @Query("UPDATE verify_account_operations SET " +
            "app_session_id = :appSessionId, " +
            "success = CASE WHEN :success IS NOT NULL THEN :success ELSE success END, " +
            "end_time = CASE WHEN :endTime IS NOT NULL THEN :endTime ELSE end_time END, " +
            "user_linked_account_id = CASE WHEN :userLinkedAccountId IS NOT NULL THEN :userLinkedAccountId ELSE user_linked_account_id END, " +
            "started_webview_link = CASE WHEN :startedWebViewLink IS NOT NULL THEN :startedWebViewLink ELSE started_webview_link END, " +
            "user_account_id_saved = CASE WHEN :userAccountIdSaved IS NOT NULL THEN :userAccountIdSaved ELSE user_account_id_saved END, " +
            "last_sync_time = CASE WHEN :lastSyncTime IS NOT NULL THEN :lastSyncTime ELSE last_sync_time END, " +
            "last_sync_code = CASE WHEN :lastSyncCode IS NOT NULL THEN :lastSyncCode ELSE last_sync_code END, " +
            "alp_version = CASE WHEN :alpVersion IS NOT NULL THEN :alpVersion ELSE alp_version END, " +
            "sign_in_page_failed = CASE WHEN :signInPageFailed IS NOT NULL THEN :signInPageFailed ELSE sign_in_page_failed END, " +
            "credentials_entered = CASE WHEN :credentialsEntered IS NOT NULL THEN :credentialsEntered ELSE credentials_entered END, " +
            "sign_in_button_pressed = CASE WHEN :signInButtonPressed IS NOT NULL THEN :signInButtonPressed ELSE sign_in_button_pressed END, " +
            "invalid_credentials = CASE WHEN :invalidCredentials IS NOT NULL THEN :invalidCredentials ELSE invalid_credentials END, " +
            "two_factor_presented = CASE WHEN :twoFactorPresented IS NOT NULL THEN :twoFactorPresented ELSE two_factor_presented END, " +
            "non_sign_in_button_pressed = CASE WHEN :nonSignInButtonPressed IS NOT NULL THEN :nonSignInButtonPressed ELSE non_sign_in_button_pressed END " +
            "WHERE id = :id;")
    /**
     * Room binds Booleans as integers, so a false argument is still non-null and overwrites its
     * column with 0.
     */
    suspend fun update(
        id: String,
        appSessionId: String,
        success: Boolean?,
        endTime: Long?,
        userLinkedAccountId: String?,
        startedWebViewLink: Long?,
        userAccountIdSaved: Long?,
        lastSyncTime: Long?,
        lastSyncCode: Int?,
        alpVersion: String?,
        signInPageFailed: Boolean?,
        credentialsEntered: Long?,
        signInButtonPressed: Long?,
        invalidCredentials: Boolean?,
        twoFactorPresented: Long?,
        nonSignInButtonPressed: Boolean?
    )

    @Query("DELETE FROM verify_account_operations WHERE id = :id")
    suspend fun deleteById(id: String)
}
