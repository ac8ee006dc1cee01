/*
 * Persists analytics records of account-verification operations in a SQLite table through Room and
 * reads them back, with each write and query run as a suspending call on the database's background
 * executors. Inserts go through an upsertion adapter that inserts a full row or, on a key
 * conflict, rewrites the row matched by id. The partial update instead sets app_session_id and
 * overwrites the other listed columns only where a non-null value is passed. Nullable Boolean
 * fields are stored as 1, 0 or NULL and mapped back when read. The three row-reading queries use
 * identical cursor-to-entity mapping code.
 */
package com.microblink.digital.analytics.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.microblink.digital.analytics.model.VerifyAccountOperationEntity;

/**
 * Unchecked and removal warnings are suppressed for the whole class, so casts and deprecated Room
 * helpers used below compile without noise.
 */
@SuppressWarnings({"unchecked", "removal"})
public final class VerifyAccountOperationDaoImpl implements VerifyAccountOperationDao {
  // The one database every statement, transaction and query in this class runs against; it is
  // passed in once through the constructor and never replaced.
  private final RoomDatabase __db;

  // Drives the insert method: it binds all 22 columns for an INSERT and falls back to the full-row
  // UPDATE adapter when the insert hits a unique-constraint conflict.
  private final EntityUpsertionAdapter<VerifyAccountOperationEntity> __upsertionAdapterOfVerifyAccountOperationEntity;

  // Reusable compiled form of the partial UPDATE with 30 placeholders; the update method must
  // acquire it before binding and release it afterwards so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Reusable compiled DELETE by id, shared across deleteById calls through the same acquire and
  // release cycle as the update statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds every shared statement and adapter up front, so each later call only binds arguments
  // and runs. The caller supplies the open Room database; nothing here queries it during
  // construction.
  public VerifyAccountOperationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL text that SharedSQLiteStatement compiles when a statement is
    // acquired; the text is fixed, so every compiled copy is interchangeable.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Each CASE WHEN ? IS NOT NULL THEN ? ELSE column END takes two placeholders that must
        // receive the same value. A null keeps the stored value, and a non-null value replaces it.
        // Example: with success null and end time 500, success stays as it was and end_time
        // becomes 500. app_session_id has no CASE and is always overwritten. Placeholder order is
        // 1 for the session id, then 2 through 29 as pairs for 14 columns in the order written
        // here, then 30 for the id in the WHERE clause.
        final String _query = "UPDATE verify_account_operations SET app_session_id = ?, success = CASE WHEN ? IS NOT NULL THEN ? ELSE success END, end_time = CASE WHEN ? IS NOT NULL THEN ? ELSE end_time END, user_linked_account_id = CASE WHEN ? IS NOT NULL THEN ? ELSE user_linked_account_id END, started_webview_link = CASE WHEN ? IS NOT NULL THEN ? ELSE started_webview_link END, user_account_id_saved = CASE WHEN ? IS NOT NULL THEN ? ELSE user_account_id_saved END, last_sync_time = CASE WHEN ? IS NOT NULL THEN ? ELSE last_sync_time END, last_sync_code = CASE WHEN ? IS NOT NULL THEN ? ELSE last_sync_code END, alp_version = CASE WHEN ? IS NOT NULL THEN ? ELSE alp_version END, sign_in_page_failed = CASE WHEN ? IS NOT NULL THEN ? ELSE sign_in_page_failed END, credentials_entered = CASE WHEN ? IS NOT NULL THEN ? ELSE credentials_entered END, sign_in_button_pressed = CASE WHEN ? IS NOT NULL THEN ? ELSE sign_in_button_pressed END, invalid_credentials = CASE WHEN ? IS NOT NULL THEN ? ELSE invalid_credentials END, two_factor_presented = CASE WHEN ? IS NOT NULL THEN ? ELSE two_factor_presented END, non_sign_in_button_pressed = CASE WHEN ? IS NOT NULL THEN ? ELSE non_sign_in_button_pressed END WHERE id = ?;";
        return _query;
      }
    };
    // A single placeholder for the id; deleteById binds it at index 1.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM verify_account_operations WHERE id = ?";
        return _query;
      }
    };
    // The upsertion adapter pairs an insert adapter with an update adapter for the same entity. It
    // tries the INSERT first and, if that throws a unique-constraint error, binds the same entity
    // into the UPDATE, so a second insert with an existing id replaces that row instead of
    // failing.
    this.__upsertionAdapterOfVerifyAccountOperationEntity = new EntityUpsertionAdapter<VerifyAccountOperationEntity>(new EntityInsertionAdapter<VerifyAccountOperationEntity>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // The column list fixes bind positions 1 to 22 used by the bind method below; adding or
        // reordering a column here requires the same change in bind, in the UPDATE adapter and in
        // the three cursor readers.
        return "INSERT INTO `verify_account_operations` (`id`,`app_session_id`,`user_linked_account_id`,`banner_id`,`push_notification_id`,`alp_version`,`ota_version`,`start_time`,`end_time`,`started_webview_link`,`sign_in_page_failed`,`credentials_entered`,`sign_in_button_pressed`,`invalid_credentials`,`two_factor_presented`,`non_sign_in_button_pressed`,`cookies_captured`,`user_account_id_saved`,`success`,`last_sync_time`,`last_sync_code`,`is_new_session`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity into the INSERT in column order. Fields the entity may return as null get
      // bindNull; fields read straight into bindString or bindLong are always bound as values.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VerifyAccountOperationEntity entity) {
        // Position 1 is id, bound without a null check, as are app_session_id at 2, banner_id at
        // 4, ota_version at 7 and start_time at 8.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getAppSessionId());
        // Optional text fields go through this null branch, because a null value is written as SQL
        // NULL instead of being passed to bindString.
        if (entity.getUserLinkedAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserLinkedAccountId());
        }
        // banner_id is bound as a long from the entity's int value, with no null handling.
        statement.bindLong(4, entity.getBannerId());
        if (entity.getPushNotificationId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPushNotificationId());
        }
        if (entity.getAlpVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAlpVersion());
        }
        // ota_version is bound directly as a string, with no null branch before it.
        statement.bindString(7, entity.getOtaVersion());
        statement.bindLong(8, entity.getStartTime());
        if (entity.getEndTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getEndTime());
        }
        if (entity.getStartedWebViewLink() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getStartedWebViewLink());
        }
        // Nullable Booleans are turned into Integer 1 or 0, and null stays null, so the column
        // stores 1, 0 or NULL. Example: false binds 0, and a missing value binds NULL at position
        // 11.
        final Integer _tmp;
        _tmp = entity.getSignInPageFailed() == null ? null : (entity.getSignInPageFailed() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        // Nullable Long counters and timestamps are unboxed into bindLong only after the null
        // check, since unboxing a null Long would throw.
        if (entity.getCredentialsEntered() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCredentialsEntered());
        }
        if (entity.getSignInButtonPressed() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getSignInButtonPressed());
        }
        final Integer _tmp_1;
        _tmp_1 = entity.getInvalidCredentials() == null ? null : (entity.getInvalidCredentials() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_1);
        }
        if (entity.getTwoFactorPresented() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getTwoFactorPresented());
        }
        final Integer _tmp_2;
        _tmp_2 = entity.getNonSignInButtonPressed() == null ? null : (entity.getNonSignInButtonPressed() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_2);
        }
        if (entity.getCookiesCaptured() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getCookiesCaptured());
        }
        if (entity.getUserAccountIdSaved() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getUserAccountIdSaved());
        }
        // The success flag at position 19 uses the same 1/0/NULL mapping that the partial update
        // applies to its success arguments.
        final Integer _tmp_3;
        _tmp_3 = entity.getSuccess() == null ? null : (entity.getSuccess() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_3);
        }
        if (entity.getLastSyncTime() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getLastSyncTime());
        }
        if (entity.getLastSyncCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getLastSyncCode());
        }
        // is_new_session is the last insert column, at position 22. Neither the partial update nor
        // its SQL touches it.
        final Integer _tmp_4;
        _tmp_4 = entity.isNewSession() == null ? null : (entity.isNewSession() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_4);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<VerifyAccountOperationEntity>(__db) {
      // The upsertion adapter uses this UPDATE only after an insert conflict. It rewrites every
      // column of the row whose id matches.
      @NonNull
      @Override
      public String createQuery() {
        // The SET list repeats the INSERT column order, so positions 1 to 22 bind exactly as in
        // the insert adapter. A 23rd placeholder carries the id for the WHERE clause. Setting id
        // to itself leaves the key unchanged.
        return "UPDATE `verify_account_operations` SET `id` = ?,`app_session_id` = ?,`user_linked_account_id` = ?,`banner_id` = ?,`push_notification_id` = ?,`alp_version` = ?,`ota_version` = ?,`start_time` = ?,`end_time` = ?,`started_webview_link` = ?,`sign_in_page_failed` = ?,`credentials_entered` = ?,`sign_in_button_pressed` = ?,`invalid_credentials` = ?,`two_factor_presented` = ?,`non_sign_in_button_pressed` = ?,`cookies_captured` = ?,`user_account_id_saved` = ?,`success` = ?,`last_sync_time` = ?,`last_sync_code` = ?,`is_new_session` = ? WHERE `id` = ?";
      }

      // Binds the whole entity for the full-row update. Unlike the partial update, a null field
      // here writes NULL over the stored value instead of keeping it.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VerifyAccountOperationEntity entity) {
        // Positions 1 to 22 follow the same null handling and Boolean mapping as the insert
        // binder; only position 23 differs.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getAppSessionId());
        if (entity.getUserLinkedAccountId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserLinkedAccountId());
        }
        statement.bindLong(4, entity.getBannerId());
        if (entity.getPushNotificationId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPushNotificationId());
        }
        if (entity.getAlpVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAlpVersion());
        }
        statement.bindString(7, entity.getOtaVersion());
        statement.bindLong(8, entity.getStartTime());
        if (entity.getEndTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getEndTime());
        }
        if (entity.getStartedWebViewLink() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getStartedWebViewLink());
        }
        // The same three-way Boolean conversion as in the insert: true gives 1, false gives 0, and
        // null gives NULL.
        final Integer _tmp;
        _tmp = entity.getSignInPageFailed() == null ? null : (entity.getSignInPageFailed() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        if (entity.getCredentialsEntered() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCredentialsEntered());
        }
        if (entity.getSignInButtonPressed() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getSignInButtonPressed());
        }
        final Integer _tmp_1;
        _tmp_1 = entity.getInvalidCredentials() == null ? null : (entity.getInvalidCredentials() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_1);
        }
        if (entity.getTwoFactorPresented() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getTwoFactorPresented());
        }
        final Integer _tmp_2;
        _tmp_2 = entity.getNonSignInButtonPressed() == null ? null : (entity.getNonSignInButtonPressed() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_2);
        }
        if (entity.getCookiesCaptured() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getCookiesCaptured());
        }
        if (entity.getUserAccountIdSaved() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getUserAccountIdSaved());
        }
        final Integer _tmp_3;
        _tmp_3 = entity.getSuccess() == null ? null : (entity.getSuccess() ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_3);
        }
        if (entity.getLastSyncTime() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getLastSyncTime());
        }
        if (entity.getLastSyncCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getLastSyncCode());
        }
        final Integer _tmp_4;
        _tmp_4 = entity.isNewSession() == null ? null : (entity.isNewSession() ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_4);
        }
        // The id is bound a second time at position 23 for the WHERE clause, so the row matched is
        // the one with the entity's own id.
        statement.bindString(23, entity.getId());
      }
    });
  }

  // Suspending partial update of one row by id. Every nullable argument left null keeps that
  // column's stored value. appSessionId is always written. cookies_captured, banner_id,
  // push_notification_id, ota_version, start_time and is_new_session are not changed by this call.
  // If no row has the id, the statement changes nothing and the call still completes normally.
  @Override
  public Object update(final String id, final String appSessionId, final Boolean success,
      final Long endTime, final String userLinkedAccountId, final Long startedWebViewLink,
      final Long userAccountIdSaved, final Long lastSyncTime, final Integer lastSyncCode,
      final String alpVersion, final Boolean signInPageFailed, final Long credentialsEntered,
      final Long signInButtonPressed, final Boolean invalidCredentials,
      final Long twoFactorPresented, final Boolean nonSignInButtonPressed,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the callable inside a Room transaction on its transaction executor, and
    // the Continuation resumes the Kotlin caller with Unit when the write finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquire hands out the shared compiled statement. The release in the outer finally below
        // must run on every path, including a failed bind or execute, or the statement stays
        // marked as in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        // Binding starts at placeholder 1, which is app_session_id. It is the only column set
        // without a CASE guard.
        int _argIndex = 1;
        // appSessionId goes to bindString with no null check, unlike every later argument.
        _stmt.bindString(_argIndex, appSessionId);
        _argIndex = 2;
        // Each guarded column takes two consecutive indexes, the IS NOT NULL test and then the
        // THEN value. Both get the same binding, so null falls through to ELSE and keeps the
        // column. Here success uses indexes 2 and 3, and true binds 1 at both.
        final Integer _tmp;
        _tmp = success == null ? null : (success ? 1 : 0);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 3;
        final Integer _tmp_1;
        _tmp_1 = success == null ? null : (success ? 1 : 0);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        // endTime fills indexes 4 and 5, matching the end_time CASE, the second guarded column in
        // the SQL.
        _argIndex = 4;
        if (endTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, endTime);
        }
        _argIndex = 5;
        if (endTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, endTime);
        }
        // The binding order must follow the SQL text, not the parameter list: userLinkedAccountId
        // takes indexes 6 and 7 and startedWebViewLink takes 8 and 9.
        _argIndex = 6;
        if (userLinkedAccountId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userLinkedAccountId);
        }
        _argIndex = 7;
        if (userLinkedAccountId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userLinkedAccountId);
        }
        _argIndex = 8;
        if (startedWebViewLink == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, startedWebViewLink);
        }
        _argIndex = 9;
        if (startedWebViewLink == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, startedWebViewLink);
        }
        _argIndex = 10;
        if (userAccountIdSaved == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, userAccountIdSaved);
        }
        _argIndex = 11;
        if (userAccountIdSaved == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, userAccountIdSaved);
        }
        _argIndex = 12;
        if (lastSyncTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastSyncTime);
        }
        _argIndex = 13;
        if (lastSyncTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastSyncTime);
        }
        _argIndex = 14;
        if (lastSyncCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastSyncCode);
        }
        _argIndex = 15;
        if (lastSyncCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastSyncCode);
        }
        _argIndex = 16;
        if (alpVersion == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, alpVersion);
        }
        _argIndex = 17;
        if (alpVersion == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, alpVersion);
        }
        // Index 18 starts the signInPageFailed pair. Booleans are converted to 1 or 0 before
        // binding, so false overwrites the column with 0 rather than leaving it unchanged.
        _argIndex = 18;
        final Integer _tmp_2;
        _tmp_2 = signInPageFailed == null ? null : (signInPageFailed ? 1 : 0);
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_2);
        }
        _argIndex = 19;
        final Integer _tmp_3;
        _tmp_3 = signInPageFailed == null ? null : (signInPageFailed ? 1 : 0);
        if (_tmp_3 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_3);
        }
        _argIndex = 20;
        if (credentialsEntered == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, credentialsEntered);
        }
        _argIndex = 21;
        if (credentialsEntered == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, credentialsEntered);
        }
        _argIndex = 22;
        if (signInButtonPressed == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, signInButtonPressed);
        }
        _argIndex = 23;
        if (signInButtonPressed == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, signInButtonPressed);
        }
        _argIndex = 24;
        final Integer _tmp_4;
        _tmp_4 = invalidCredentials == null ? null : (invalidCredentials ? 1 : 0);
        if (_tmp_4 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_4);
        }
        _argIndex = 25;
        final Integer _tmp_5;
        _tmp_5 = invalidCredentials == null ? null : (invalidCredentials ? 1 : 0);
        if (_tmp_5 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_5);
        }
        _argIndex = 26;
        if (twoFactorPresented == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, twoFactorPresented);
        }
        _argIndex = 27;
        if (twoFactorPresented == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, twoFactorPresented);
        }
        _argIndex = 28;
        final Integer _tmp_6;
        _tmp_6 = nonSignInButtonPressed == null ? null : (nonSignInButtonPressed ? 1 : 0);
        if (_tmp_6 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_6);
        }
        _argIndex = 29;
        final Integer _tmp_7;
        _tmp_7 = nonSignInButtonPressed == null ? null : (nonSignInButtonPressed ? 1 : 0);
        if (_tmp_7 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_7);
        }
        // Index 30 is the last placeholder, the WHERE id. It is bound directly and no null branch
        // guards it.
        _argIndex = 30;
        _stmt.bindString(_argIndex, id);
        // The outer try exists only to guarantee the statement's release, and the inner one wraps
        // the transaction.
        try {
          // This transaction sits inside the one opened by CoroutinesRoom.execute. The write
          // counts only if both are marked successful.
          __db.beginTransaction();
          try {
            // executeUpdateDelete reports how many rows changed, but the count is dropped, so
            // callers cannot tell a missing id from a successful update.
            _stmt.executeUpdateDelete();
            // Marking success only after the statement ran means an exception skips this line, and
            // endTransaction then rolls the write back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // Ends the transaction on every path, committing if it was marked successful and
            // rolling back otherwise.
            __db.endTransaction();
          }
        } finally {
          // Returns the compiled statement to the shared slot so the next update call can reuse it
          // instead of compiling a new one.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, $completion);
  }

  // Suspending delete of every row whose id equals the argument. A missing id deletes nothing and
  // still completes with Unit.
  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    // Runs in a transaction, like update, with the same acquire, bind, execute and release order.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquire and release bracket this statement's use, as in update, with the release in the
        // outer finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The deleted-row count is discarded, just as in update.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Despite its name, this writes through the upsertion adapter. A new id inserts a row, and an id
  // already present rewrites all columns of that row, including turning non-null values into NULL
  // where the entity holds null.
  @Override
  public Object insert(final VerifyAccountOperationEntity verifyAccountOperationEntity,
      final Continuation<? super Unit> $completion) {
    // Runs the upsert as a transactional write off the caller's thread and resumes the caller with
    // Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction makes the insert attempt and any fallback update a single
        // commit.
        __db.beginTransaction();
        try {
          // This is the step where a unique-constraint failure on the insert is caught inside the
          // adapter and turned into the UPDATE defined above.
          __upsertionAdapterOfVerifyAccountOperationEntity.upsert(verifyAccountOperationEntity);
          // Reached only if the upsert did not throw; an exception skips it so the transaction
          // rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending read of the whole table, returning one entity per row in the order SQLite yields
  // them. An empty table gives an empty list, not null.
  @Override
  public Object getAll(final Continuation<? super List<VerifyAccountOperationEntity>> $completion) {
    // The SQL selects all columns, so the reader below locates each column by name instead of by
    // position.
    final String _sql = "SELECT * FROM verify_account_operations";
    // Takes a query object from Room's pool with zero bind arguments. The release in the finally
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing this signal to execute lets cancelling the calling coroutine cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False means no transaction wraps this read. Room runs it on its query executor and resumes
    // the caller with the list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VerifyAccountOperationEntity>>() {
      @Override
      @NonNull
      public List<VerifyAccountOperationEntity> call() throws Exception {
        // Runs the query directly on the database without copying the cursor. The cursor must be
        // closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once before the loop and reused for every row. A column
          // missing from the table makes getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfPushNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
          final int _cursorIndexOfAlpVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "alp_version");
          final int _cursorIndexOfOtaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_version");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfStartedWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "started_webview_link");
          final int _cursorIndexOfSignInPageFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_page_failed");
          final int _cursorIndexOfCredentialsEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "credentials_entered");
          final int _cursorIndexOfSignInButtonPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_button_pressed");
          final int _cursorIndexOfInvalidCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid_credentials");
          final int _cursorIndexOfTwoFactorPresented = CursorUtil.getColumnIndexOrThrow(_cursor, "two_factor_presented");
          final int _cursorIndexOfNonSignInButtonPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "non_sign_in_button_pressed");
          final int _cursorIndexOfCookiesCaptured = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies_captured");
          final int _cursorIndexOfUserAccountIdSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "user_account_id_saved");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
          final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
          final int _cursorIndexOfIsNewSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_session");
          // The list is presized from the cursor's row count, so adding rows does not trigger a
          // resize.
          final List<VerifyAccountOperationEntity> _result = new ArrayList<VerifyAccountOperationEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once and
          // does not run on an empty result.
          while (_cursor.moveToNext()) {
            final VerifyAccountOperationEntity _item;
            final String _tmpId;
            // id, app_session_id, banner_id, ota_version and start_time are read with no isNull
            // check, so the mapping assumes those columns always hold a value.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpAppSessionId;
            _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
            final String _tmpUserLinkedAccountId;
            // Optional columns are checked with isNull first, because reading a NULL as a number
            // would give 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfUserLinkedAccountId)) {
              _tmpUserLinkedAccountId = null;
            } else {
              _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            }
            final int _tmpBannerId;
            // banner_id is read as an int, matching the int the binder writes.
            _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            final String _tmpPushNotificationId;
            if (_cursor.isNull(_cursorIndexOfPushNotificationId)) {
              _tmpPushNotificationId = null;
            } else {
              _tmpPushNotificationId = _cursor.getString(_cursorIndexOfPushNotificationId);
            }
            final String _tmpAlpVersion;
            if (_cursor.isNull(_cursorIndexOfAlpVersion)) {
              _tmpAlpVersion = null;
            } else {
              _tmpAlpVersion = _cursor.getString(_cursorIndexOfAlpVersion);
            }
            final String _tmpOtaVersion;
            // ota_version is read as a plain string, mirroring the unchecked bindString on the
            // write side.
            _tmpOtaVersion = _cursor.getString(_cursorIndexOfOtaVersion);
            final long _tmpStartTime;
            // start_time is read into a primitive long, so the entity always gets a number here.
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final Long _tmpStartedWebViewLink;
            if (_cursor.isNull(_cursorIndexOfStartedWebViewLink)) {
              _tmpStartedWebViewLink = null;
            } else {
              _tmpStartedWebViewLink = _cursor.getLong(_cursorIndexOfStartedWebViewLink);
            }
            // Flags are read as Integer and then turned into Boolean: NULL gives null, and any
            // non-zero value gives true. Example: a stored 1 gives true, 0 gives false, and a
            // stored 2 would also give true.
            final Boolean _tmpSignInPageFailed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSignInPageFailed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSignInPageFailed);
            }
            // The test is != 0, not == 1, so any non-zero integer in the column maps to true.
            _tmpSignInPageFailed = _tmp == null ? null : _tmp != 0;
            final Long _tmpCredentialsEntered;
            if (_cursor.isNull(_cursorIndexOfCredentialsEntered)) {
              _tmpCredentialsEntered = null;
            } else {
              _tmpCredentialsEntered = _cursor.getLong(_cursorIndexOfCredentialsEntered);
            }
            final Long _tmpSignInButtonPressed;
            if (_cursor.isNull(_cursorIndexOfSignInButtonPressed)) {
              _tmpSignInButtonPressed = null;
            } else {
              _tmpSignInButtonPressed = _cursor.getLong(_cursorIndexOfSignInButtonPressed);
            }
            final Boolean _tmpInvalidCredentials;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInvalidCredentials)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfInvalidCredentials);
            }
            _tmpInvalidCredentials = _tmp_1 == null ? null : _tmp_1 != 0;
            final Long _tmpTwoFactorPresented;
            if (_cursor.isNull(_cursorIndexOfTwoFactorPresented)) {
              _tmpTwoFactorPresented = null;
            } else {
              _tmpTwoFactorPresented = _cursor.getLong(_cursorIndexOfTwoFactorPresented);
            }
            final Boolean _tmpNonSignInButtonPressed;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNonSignInButtonPressed)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfNonSignInButtonPressed);
            }
            _tmpNonSignInButtonPressed = _tmp_2 == null ? null : _tmp_2 != 0;
            final Long _tmpCookiesCaptured;
            if (_cursor.isNull(_cursorIndexOfCookiesCaptured)) {
              _tmpCookiesCaptured = null;
            } else {
              _tmpCookiesCaptured = _cursor.getLong(_cursorIndexOfCookiesCaptured);
            }
            final Long _tmpUserAccountIdSaved;
            if (_cursor.isNull(_cursorIndexOfUserAccountIdSaved)) {
              _tmpUserAccountIdSaved = null;
            } else {
              _tmpUserAccountIdSaved = _cursor.getLong(_cursorIndexOfUserAccountIdSaved);
            }
            final Boolean _tmpSuccess;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSuccess)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfSuccess);
            }
            _tmpSuccess = _tmp_3 == null ? null : _tmp_3 != 0;
            final Long _tmpLastSyncTime;
            if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
              _tmpLastSyncTime = null;
            } else {
              _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            }
            // last_sync_code is the only optional numeric column read with getInt into an Integer;
            // the others use getLong into Long.
            final Integer _tmpLastSyncCode;
            if (_cursor.isNull(_cursorIndexOfLastSyncCode)) {
              _tmpLastSyncCode = null;
            } else {
              _tmpLastSyncCode = _cursor.getInt(_cursorIndexOfLastSyncCode);
            }
            final Boolean _tmpIsNewSession;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsNewSession)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsNewSession);
            }
            _tmpIsNewSession = _tmp_4 == null ? null : _tmp_4 != 0;
            // The constructor arguments follow the table's column order, the same order the insert
            // and update adapters bind. Changing the entity's constructor means changing all three
            // readers.
            _item = new VerifyAccountOperationEntity(_tmpId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpBannerId,_tmpPushNotificationId,_tmpAlpVersion,_tmpOtaVersion,_tmpStartTime,_tmpEndTime,_tmpStartedWebViewLink,_tmpSignInPageFailed,_tmpCredentialsEntered,_tmpSignInButtonPressed,_tmpInvalidCredentials,_tmpTwoFactorPresented,_tmpNonSignInButtonPressed,_tmpCookiesCaptured,_tmpUserAccountIdSaved,_tmpSuccess,_tmpLastSyncTime,_tmpLastSyncCode,_tmpIsNewSession);
            _result.add(_item);
          }
          // Returns the filled list, which is empty if the table had no rows.
          return _result;
        } finally {
          // Closes the cursor and returns the pooled query whether mapping finished or threw; the
          // pooled query is released after the cursor closes.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending lookup of one entity by id. It resolves to null when no row matches, and if several
  // rows matched only the first would be mapped.
  @Override
  public Object getById(final String id,
      final Continuation<? super VerifyAccountOperationEntity> $completion) {
    // One placeholder for the id, bound before the query is handed to the executor.
    final String _sql = "SELECT * FROM verify_account_operations WHERE id = ?";
    // Takes a pooled query with one argument slot, which is released in the finally after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // As in the list queries, this signal lets coroutine cancellation stop the running read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs without a transaction. The @Nullable on call shows that the result may be null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VerifyAccountOperationEntity>() {
      @Override
      @Nullable
      public VerifyAccountOperationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfPushNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
          final int _cursorIndexOfAlpVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "alp_version");
          final int _cursorIndexOfOtaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_version");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfStartedWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "started_webview_link");
          final int _cursorIndexOfSignInPageFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_page_failed");
          final int _cursorIndexOfCredentialsEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "credentials_entered");
          final int _cursorIndexOfSignInButtonPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_button_pressed");
          final int _cursorIndexOfInvalidCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid_credentials");
          final int _cursorIndexOfTwoFactorPresented = CursorUtil.getColumnIndexOrThrow(_cursor, "two_factor_presented");
          final int _cursorIndexOfNonSignInButtonPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "non_sign_in_button_pressed");
          final int _cursorIndexOfCookiesCaptured = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies_captured");
          final int _cursorIndexOfUserAccountIdSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "user_account_id_saved");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
          final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
          final int _cursorIndexOfIsNewSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_session");
          final VerifyAccountOperationEntity _result;
          // Only the first row is examined, so there is no loop. A false moveToFirst means no row
          // matched, and the null branch below handles it.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpAppSessionId;
            _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
            final String _tmpUserLinkedAccountId;
            if (_cursor.isNull(_cursorIndexOfUserLinkedAccountId)) {
              _tmpUserLinkedAccountId = null;
            } else {
              _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            }
            final int _tmpBannerId;
            _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            final String _tmpPushNotificationId;
            if (_cursor.isNull(_cursorIndexOfPushNotificationId)) {
              _tmpPushNotificationId = null;
            } else {
              _tmpPushNotificationId = _cursor.getString(_cursorIndexOfPushNotificationId);
            }
            final String _tmpAlpVersion;
            if (_cursor.isNull(_cursorIndexOfAlpVersion)) {
              _tmpAlpVersion = null;
            } else {
              _tmpAlpVersion = _cursor.getString(_cursorIndexOfAlpVersion);
            }
            final String _tmpOtaVersion;
            _tmpOtaVersion = _cursor.getString(_cursorIndexOfOtaVersion);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final Long _tmpStartedWebViewLink;
            if (_cursor.isNull(_cursorIndexOfStartedWebViewLink)) {
              _tmpStartedWebViewLink = null;
            } else {
              _tmpStartedWebViewLink = _cursor.getLong(_cursorIndexOfStartedWebViewLink);
            }
            final Boolean _tmpSignInPageFailed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSignInPageFailed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSignInPageFailed);
            }
            _tmpSignInPageFailed = _tmp == null ? null : _tmp != 0;
            final Long _tmpCredentialsEntered;
            if (_cursor.isNull(_cursorIndexOfCredentialsEntered)) {
              _tmpCredentialsEntered = null;
            } else {
              _tmpCredentialsEntered = _cursor.getLong(_cursorIndexOfCredentialsEntered);
            }
            final Long _tmpSignInButtonPressed;
            if (_cursor.isNull(_cursorIndexOfSignInButtonPressed)) {
              _tmpSignInButtonPressed = null;
            } else {
              _tmpSignInButtonPressed = _cursor.getLong(_cursorIndexOfSignInButtonPressed);
            }
            final Boolean _tmpInvalidCredentials;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInvalidCredentials)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfInvalidCredentials);
            }
            _tmpInvalidCredentials = _tmp_1 == null ? null : _tmp_1 != 0;
            final Long _tmpTwoFactorPresented;
            if (_cursor.isNull(_cursorIndexOfTwoFactorPresented)) {
              _tmpTwoFactorPresented = null;
            } else {
              _tmpTwoFactorPresented = _cursor.getLong(_cursorIndexOfTwoFactorPresented);
            }
            final Boolean _tmpNonSignInButtonPressed;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNonSignInButtonPressed)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfNonSignInButtonPressed);
            }
            _tmpNonSignInButtonPressed = _tmp_2 == null ? null : _tmp_2 != 0;
            final Long _tmpCookiesCaptured;
            if (_cursor.isNull(_cursorIndexOfCookiesCaptured)) {
              _tmpCookiesCaptured = null;
            } else {
              _tmpCookiesCaptured = _cursor.getLong(_cursorIndexOfCookiesCaptured);
            }
            final Long _tmpUserAccountIdSaved;
            if (_cursor.isNull(_cursorIndexOfUserAccountIdSaved)) {
              _tmpUserAccountIdSaved = null;
            } else {
              _tmpUserAccountIdSaved = _cursor.getLong(_cursorIndexOfUserAccountIdSaved);
            }
            final Boolean _tmpSuccess;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSuccess)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfSuccess);
            }
            _tmpSuccess = _tmp_3 == null ? null : _tmp_3 != 0;
            final Long _tmpLastSyncTime;
            if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
              _tmpLastSyncTime = null;
            } else {
              _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            }
            final Integer _tmpLastSyncCode;
            if (_cursor.isNull(_cursorIndexOfLastSyncCode)) {
              _tmpLastSyncCode = null;
            } else {
              _tmpLastSyncCode = _cursor.getInt(_cursorIndexOfLastSyncCode);
            }
            final Boolean _tmpIsNewSession;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsNewSession)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsNewSession);
            }
            _tmpIsNewSession = _tmp_4 == null ? null : _tmp_4 != 0;
            // Builds the single result with the same field order and null handling used by getAll.
            _result = new VerifyAccountOperationEntity(_tmpId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpBannerId,_tmpPushNotificationId,_tmpAlpVersion,_tmpOtaVersion,_tmpStartTime,_tmpEndTime,_tmpStartedWebViewLink,_tmpSignInPageFailed,_tmpCredentialsEntered,_tmpSignInButtonPressed,_tmpInvalidCredentials,_tmpTwoFactorPresented,_tmpNonSignInButtonPressed,_tmpCookiesCaptured,_tmpUserAccountIdSaved,_tmpSuccess,_tmpLastSyncTime,_tmpLastSyncCode,_tmpIsNewSession);
          } else {
            // No matching row leaves the result null, which the caller receives as a null entity
            // rather than an exception.
            _result = null;
          }
          // Returns the mapped entity or null. The finally still runs afterwards and frees the
          // cursor and the query.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending read of every operation recorded under one app session id. No match returns an
  // empty list.
  @Override
  public Object getAllByAppSessionId(final String appSessionId,
      final Continuation<? super List<VerifyAccountOperationEntity>> $completion) {
    // The match is exact equality on app_session_id, the column the partial update always
    // overwrites, so a row's group can change after an update.
    final String _sql = "SELECT * FROM verify_account_operations WHERE app_session_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // appSessionId is bound as a string at the single placeholder before the query runs.
    _statement.bindString(_argIndex, appSessionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VerifyAccountOperationEntity>>() {
      @Override
      @NonNull
      public List<VerifyAccountOperationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfPushNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
          final int _cursorIndexOfAlpVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "alp_version");
          final int _cursorIndexOfOtaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_version");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfStartedWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "started_webview_link");
          final int _cursorIndexOfSignInPageFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_page_failed");
          final int _cursorIndexOfCredentialsEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "credentials_entered");
          final int _cursorIndexOfSignInButtonPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_button_pressed");
          final int _cursorIndexOfInvalidCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid_credentials");
          final int _cursorIndexOfTwoFactorPresented = CursorUtil.getColumnIndexOrThrow(_cursor, "two_factor_presented");
          final int _cursorIndexOfNonSignInButtonPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "non_sign_in_button_pressed");
          final int _cursorIndexOfCookiesCaptured = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies_captured");
          final int _cursorIndexOfUserAccountIdSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "user_account_id_saved");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
          final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
          final int _cursorIndexOfIsNewSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_session");
          // From here the row mapping repeats getAll line for line, and any change to one reader
          // must be copied to the other two.
          final List<VerifyAccountOperationEntity> _result = new ArrayList<VerifyAccountOperationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VerifyAccountOperationEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpAppSessionId;
            _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
            final String _tmpUserLinkedAccountId;
            if (_cursor.isNull(_cursorIndexOfUserLinkedAccountId)) {
              _tmpUserLinkedAccountId = null;
            } else {
              _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            }
            final int _tmpBannerId;
            _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            final String _tmpPushNotificationId;
            if (_cursor.isNull(_cursorIndexOfPushNotificationId)) {
              _tmpPushNotificationId = null;
            } else {
              _tmpPushNotificationId = _cursor.getString(_cursorIndexOfPushNotificationId);
            }
            final String _tmpAlpVersion;
            if (_cursor.isNull(_cursorIndexOfAlpVersion)) {
              _tmpAlpVersion = null;
            } else {
              _tmpAlpVersion = _cursor.getString(_cursorIndexOfAlpVersion);
            }
            final String _tmpOtaVersion;
            _tmpOtaVersion = _cursor.getString(_cursorIndexOfOtaVersion);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final Long _tmpStartedWebViewLink;
            if (_cursor.isNull(_cursorIndexOfStartedWebViewLink)) {
              _tmpStartedWebViewLink = null;
            } else {
              _tmpStartedWebViewLink = _cursor.getLong(_cursorIndexOfStartedWebViewLink);
            }
            final Boolean _tmpSignInPageFailed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSignInPageFailed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSignInPageFailed);
            }
            _tmpSignInPageFailed = _tmp == null ? null : _tmp != 0;
            final Long _tmpCredentialsEntered;
            if (_cursor.isNull(_cursorIndexOfCredentialsEntered)) {
              _tmpCredentialsEntered = null;
            } else {
              _tmpCredentialsEntered = _cursor.getLong(_cursorIndexOfCredentialsEntered);
            }
            final Long _tmpSignInButtonPressed;
            if (_cursor.isNull(_cursorIndexOfSignInButtonPressed)) {
              _tmpSignInButtonPressed = null;
            } else {
              _tmpSignInButtonPressed = _cursor.getLong(_cursorIndexOfSignInButtonPressed);
            }
            final Boolean _tmpInvalidCredentials;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInvalidCredentials)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfInvalidCredentials);
            }
            _tmpInvalidCredentials = _tmp_1 == null ? null : _tmp_1 != 0;
            final Long _tmpTwoFactorPresented;
            if (_cursor.isNull(_cursorIndexOfTwoFactorPresented)) {
              _tmpTwoFactorPresented = null;
            } else {
              _tmpTwoFactorPresented = _cursor.getLong(_cursorIndexOfTwoFactorPresented);
            }
            final Boolean _tmpNonSignInButtonPressed;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNonSignInButtonPressed)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfNonSignInButtonPressed);
            }
            _tmpNonSignInButtonPressed = _tmp_2 == null ? null : _tmp_2 != 0;
            final Long _tmpCookiesCaptured;
            if (_cursor.isNull(_cursorIndexOfCookiesCaptured)) {
              _tmpCookiesCaptured = null;
            } else {
              _tmpCookiesCaptured = _cursor.getLong(_cursorIndexOfCookiesCaptured);
            }
            final Long _tmpUserAccountIdSaved;
            if (_cursor.isNull(_cursorIndexOfUserAccountIdSaved)) {
              _tmpUserAccountIdSaved = null;
            } else {
              _tmpUserAccountIdSaved = _cursor.getLong(_cursorIndexOfUserAccountIdSaved);
            }
            final Boolean _tmpSuccess;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSuccess)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfSuccess);
            }
            _tmpSuccess = _tmp_3 == null ? null : _tmp_3 != 0;
            final Long _tmpLastSyncTime;
            if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
              _tmpLastSyncTime = null;
            } else {
              _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            }
            final Integer _tmpLastSyncCode;
            if (_cursor.isNull(_cursorIndexOfLastSyncCode)) {
              _tmpLastSyncCode = null;
            } else {
              _tmpLastSyncCode = _cursor.getInt(_cursorIndexOfLastSyncCode);
            }
            final Boolean _tmpIsNewSession;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsNewSession)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsNewSession);
            }
            _tmpIsNewSession = _tmp_4 == null ? null : _tmp_4 != 0;
            _item = new VerifyAccountOperationEntity(_tmpId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpBannerId,_tmpPushNotificationId,_tmpAlpVersion,_tmpOtaVersion,_tmpStartTime,_tmpEndTime,_tmpStartedWebViewLink,_tmpSignInPageFailed,_tmpCredentialsEntered,_tmpSignInButtonPressed,_tmpInvalidCredentials,_tmpTwoFactorPresented,_tmpNonSignInButtonPressed,_tmpCookiesCaptured,_tmpUserAccountIdSaved,_tmpSuccess,_tmpLastSyncTime,_tmpLastSyncCode,_tmpIsNewSession);
            _result.add(_item);
          }
          // Returns rows in the order SQLite yields them, since the SQL has no ORDER BY.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending read of every operation whose user_linked_account_id equals the argument. Rows
  // where that column is NULL never match an equality test.
  @Override
  public Object getAllByUserLinkedAccountId(final String userLinkedAccountId,
      final Continuation<? super List<VerifyAccountOperationEntity>> $completion) {
    // Selects by the linked account column, which the partial update can fill in later when it is
    // given a non-null value.
    final String _sql = "SELECT * FROM verify_account_operations WHERE user_linked_account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument goes to bindString directly, with no null branch in front of it.
    _statement.bindString(_argIndex, userLinkedAccountId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VerifyAccountOperationEntity>>() {
      @Override
      @NonNull
      public List<VerifyAccountOperationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfPushNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
          final int _cursorIndexOfAlpVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "alp_version");
          final int _cursorIndexOfOtaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_version");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfStartedWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "started_webview_link");
          final int _cursorIndexOfSignInPageFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_page_failed");
          final int _cursorIndexOfCredentialsEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "credentials_entered");
          final int _cursorIndexOfSignInButtonPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_button_pressed");
          final int _cursorIndexOfInvalidCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid_credentials");
          final int _cursorIndexOfTwoFactorPresented = CursorUtil.getColumnIndexOrThrow(_cursor, "two_factor_presented");
          final int _cursorIndexOfNonSignInButtonPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "non_sign_in_button_pressed");
          final int _cursorIndexOfCookiesCaptured = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies_captured");
          final int _cursorIndexOfUserAccountIdSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "user_account_id_saved");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
          final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
          final int _cursorIndexOfIsNewSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_session");
          // Presizes the result from the cursor count, then maps each row with the same code as
          // the other list readers.
          final List<VerifyAccountOperationEntity> _result = new ArrayList<VerifyAccountOperationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VerifyAccountOperationEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpAppSessionId;
            _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
            final String _tmpUserLinkedAccountId;
            if (_cursor.isNull(_cursorIndexOfUserLinkedAccountId)) {
              _tmpUserLinkedAccountId = null;
            } else {
              _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            }
            final int _tmpBannerId;
            _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            final String _tmpPushNotificationId;
            if (_cursor.isNull(_cursorIndexOfPushNotificationId)) {
              _tmpPushNotificationId = null;
            } else {
              _tmpPushNotificationId = _cursor.getString(_cursorIndexOfPushNotificationId);
            }
            final String _tmpAlpVersion;
            if (_cursor.isNull(_cursorIndexOfAlpVersion)) {
              _tmpAlpVersion = null;
            } else {
              _tmpAlpVersion = _cursor.getString(_cursorIndexOfAlpVersion);
            }
            final String _tmpOtaVersion;
            _tmpOtaVersion = _cursor.getString(_cursorIndexOfOtaVersion);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final Long _tmpStartedWebViewLink;
            if (_cursor.isNull(_cursorIndexOfStartedWebViewLink)) {
              _tmpStartedWebViewLink = null;
            } else {
              _tmpStartedWebViewLink = _cursor.getLong(_cursorIndexOfStartedWebViewLink);
            }
            final Boolean _tmpSignInPageFailed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSignInPageFailed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSignInPageFailed);
            }
            _tmpSignInPageFailed = _tmp == null ? null : _tmp != 0;
            final Long _tmpCredentialsEntered;
            if (_cursor.isNull(_cursorIndexOfCredentialsEntered)) {
              _tmpCredentialsEntered = null;
            } else {
              _tmpCredentialsEntered = _cursor.getLong(_cursorIndexOfCredentialsEntered);
            }
            final Long _tmpSignInButtonPressed;
            if (_cursor.isNull(_cursorIndexOfSignInButtonPressed)) {
              _tmpSignInButtonPressed = null;
            } else {
              _tmpSignInButtonPressed = _cursor.getLong(_cursorIndexOfSignInButtonPressed);
            }
            final Boolean _tmpInvalidCredentials;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInvalidCredentials)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfInvalidCredentials);
            }
            _tmpInvalidCredentials = _tmp_1 == null ? null : _tmp_1 != 0;
            final Long _tmpTwoFactorPresented;
            if (_cursor.isNull(_cursorIndexOfTwoFactorPresented)) {
              _tmpTwoFactorPresented = null;
            } else {
              _tmpTwoFactorPresented = _cursor.getLong(_cursorIndexOfTwoFactorPresented);
            }
            final Boolean _tmpNonSignInButtonPressed;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNonSignInButtonPressed)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfNonSignInButtonPressed);
            }
            _tmpNonSignInButtonPressed = _tmp_2 == null ? null : _tmp_2 != 0;
            final Long _tmpCookiesCaptured;
            if (_cursor.isNull(_cursorIndexOfCookiesCaptured)) {
              _tmpCookiesCaptured = null;
            } else {
              _tmpCookiesCaptured = _cursor.getLong(_cursorIndexOfCookiesCaptured);
            }
            final Long _tmpUserAccountIdSaved;
            if (_cursor.isNull(_cursorIndexOfUserAccountIdSaved)) {
              _tmpUserAccountIdSaved = null;
            } else {
              _tmpUserAccountIdSaved = _cursor.getLong(_cursorIndexOfUserAccountIdSaved);
            }
            final Boolean _tmpSuccess;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSuccess)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfSuccess);
            }
            _tmpSuccess = _tmp_3 == null ? null : _tmp_3 != 0;
            final Long _tmpLastSyncTime;
            if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
              _tmpLastSyncTime = null;
            } else {
              _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            }
            final Integer _tmpLastSyncCode;
            if (_cursor.isNull(_cursorIndexOfLastSyncCode)) {
              _tmpLastSyncCode = null;
            } else {
              _tmpLastSyncCode = _cursor.getInt(_cursorIndexOfLastSyncCode);
            }
            final Boolean _tmpIsNewSession;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsNewSession)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsNewSession);
            }
            _tmpIsNewSession = _tmp_4 == null ? null : _tmp_4 != 0;
            _item = new VerifyAccountOperationEntity(_tmpId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpBannerId,_tmpPushNotificationId,_tmpAlpVersion,_tmpOtaVersion,_tmpStartTime,_tmpEndTime,_tmpStartedWebViewLink,_tmpSignInPageFailed,_tmpCredentialsEntered,_tmpSignInButtonPressed,_tmpInvalidCredentials,_tmpTwoFactorPresented,_tmpNonSignInButtonPressed,_tmpCookiesCaptured,_tmpUserAccountIdSaved,_tmpSuccess,_tmpLastSyncTime,_tmpLastSyncCode,_tmpIsNewSession);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releases the cursor and the pooled query on every path, including a failed column
          // lookup.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports the type converters this class needs. None are needed, because every Boolean
  // conversion is written inline in the binders and readers.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An immutable empty list, meaning no converter classes have to be registered for this class.
    return Collections.emptyList();
  }
}
