/*
 * Defines the Room table that stores one row per verify-account operation, keyed by a
 * caller-supplied string id and tied to an app session and, optionally, a linked user account.
 * Only the id, session, banner, OTA version and start time have no default, so a row can be built
 * from those alone and the nullable fields filled in through copy.
 */
package com.microblink.digital.analytics.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each foreign-key column gets its own index. CASCADE deletes these rows when the parent session
 * or linked account row is deleted. SQLite skips the foreign-key check when the child value is
 * null, so a row with no user_linked_account_id is accepted.
 */
@Entity(
    tableName = "verify_account_operations",
    indices = [
        Index(value = ["user_linked_account_id"]),
        Index(value = ["app_session_id"])
    ],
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
 * autoGenerate is false, so Room never assigns the id and each insert must supply a unique string.
 */
internal data class VerifyAccountOperationEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    @ColumnInfo(name = "app_session_id")
    val appSessionId: String,
    @ColumnInfo(name = "user_linked_account_id")
    val userLinkedAccountId: String? = null,
    @ColumnInfo(name = "banner_id")
    val bannerId: Int,
    @ColumnInfo(name = "push_notification_id")
    val pushNotificationId: String? = null,
    @ColumnInfo(name = "alp_version")
    val alpVersion: String? = null,
    @ColumnInfo(name = "ota_version")
    val otaVersion: String,
    @ColumnInfo(name = "start_time")
    val startTime: Long,
    @ColumnInfo(name = "end_time")
    val endTime: Long? = null,
    @ColumnInfo(name = "started_webview_link")
    val startedWebViewLink: Long? = null,
    @ColumnInfo(name = "sign_in_page_failed")
    val signInPageFailed: Boolean? = null,
    @ColumnInfo(name = "credentials_entered")
    val credentialsEntered: Long? = null,
    @ColumnInfo(name = "sign_in_button_pressed")
    val signInButtonPressed: Long? = null,
    @ColumnInfo(name = "invalid_credentials")
    val invalidCredentials: Boolean? = null,
    @ColumnInfo(name = "two_factor_presented")
    val twoFactorPresented: Long? = null,
    @ColumnInfo(name = "non_sign_in_button_pressed")
    val nonSignInButtonPressed: Boolean? = null,
    @ColumnInfo(name = "cookies_captured")
    val cookiesCaptured: Long? = null,
    @ColumnInfo(name = "user_account_id_saved")
    val userAccountIdSaved: Long? = null,
    @ColumnInfo(name = "success")
    val success: Boolean? = null,
    @ColumnInfo(name = "last_sync_time")
    val lastSyncTime: Long? = null,
    @ColumnInfo(name = "last_sync_code")
    val lastSyncCode: Int? = null,
    @ColumnInfo(name = "is_new_session")
    val isNewSession: Boolean? = null
)
