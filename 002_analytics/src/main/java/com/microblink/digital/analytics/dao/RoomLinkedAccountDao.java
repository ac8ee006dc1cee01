/*
 * Stores and reads linked-account rows in the SQLite table user_linked_accounts through Room, with
 * each operation handed to CoroutinesRoom.execute and finished through the caller's continuation.
 * Writes pass true to that call and run inside an explicit transaction. Reads pass false and a
 * cancellation signal. The UPDATE and DELETE statements are built once in the constructor and
 * reused: each call acquires one, binds its arguments, runs it and releases it. A partial update
 * leaves a column unchanged when its argument is null, whereas upsert writes every column of the
 * entity. Both reads map each row into a UserLinkedAccountEntity, turning SQL NULL into Java null
 * for the six nullable columns.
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

import com.microblink.digital.analytics.model.UserLinkedAccountEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RoomLinkedAccountDao implements UserLinkedAccountDao {
  /**
   * The one database that every shared statement, adapter, transaction and query in this class is
   * bound to.
   */
  private final RoomDatabase __db;

  /**
   * A reusable compiled statement; each acquire must be matched by a release, as update does in
   * its outer finally, or later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __updateStatement;

  private final SharedSQLiteStatement __deleteByIdStatement;

  /**
   * Room's upsertion adapter runs the insert adapter first and, when the insert fails on a
   * unique-key conflict, runs the update adapter for the same entity instead.
   */
  private final EntityUpsertionAdapter<UserLinkedAccountEntity> __upsertionAdapterOfUserLinkedAccountEntity;

  public RoomLinkedAccountDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Takes 14 placeholders in a fixed order: banner_id is always overwritten, each of the six
        // optional columns takes a pair (test value, new value), and the last one is the id.
        // Because of CASE WHEN ? IS NOT NULL THEN ? ELSE column, a null argument keeps the stored
        // value, so this statement can never set those columns to NULL. For example, update("a",
        // 3, null, "h", null, null, null, null) sets banner_id to 3 and account_email_hash to "h"
        // on row "a" and leaves the others as they were.
        final String _query = "UPDATE user_linked_accounts SET banner_id = ?, account_guid_hash = CASE WHEN ? IS NOT NULL THEN ? ELSE account_guid_hash END, account_email_hash = CASE WHEN ? IS NOT NULL THEN ? ELSE account_email_hash END, cutoff_date = CASE WHEN ? IS NOT NULL THEN ? ELSE cutoff_date END, cutoff_days = CASE WHEN ? IS NOT NULL THEN ? ELSE cutoff_days END, last_sync_time = CASE WHEN ? IS NOT NULL THEN ? ELSE last_sync_time END,last_sync_code = CASE WHEN ? IS NOT NULL THEN ? ELSE last_sync_code END WHERE id = ?;";
        return _query;
      }
    };
    this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An id that matches no row deletes nothing and raises no error.
        final String _query = "DELETE FROM user_linked_accounts WHERE id = ?";
        return _query;
      }
    };
    this.__upsertionAdapterOfUserLinkedAccountEntity = new EntityUpsertionAdapter<UserLinkedAccountEntity>(new EntityInsertionAdapter<UserLinkedAccountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A plain INSERT with eight columns, whose order must match bind indexes 1 to 8 below; a
        // duplicate id makes it fail, which is the case where the upsertion adapter switches to
        // the update adapter.
        return "INSERT INTO `user_linked_accounts` (`id`,`banner_id`,`account_guid_hash`,`account_email_hash`,`cutoff_date`,`cutoff_days`,`last_sync_time`,`last_sync_code`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserLinkedAccountEntity entity) {
        // id and bannerId are bound without a null check, unlike the six nullable fields below,
        // which go to bindNull when absent.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getBannerId());
        if (entity.getAccountGuidHash() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAccountGuidHash());
        }
        if (entity.getAccountEmailHash() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAccountEmailHash());
        }
        if (entity.getCutoffDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCutoffDate());
        }
        if (entity.getCutoffDays() == null) {
          statement.bindNull(6);
        } else {
          // The Integer is unboxed to int and widened to long, because the statement binds all
          // integer values as long.
          statement.bindLong(6, entity.getCutoffDays().intValue());
        }
        if (entity.getLastSyncTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLastSyncTime());
        }
        if (entity.getLastSyncCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLastSyncCode().intValue());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<UserLinkedAccountEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rewrites every column, id included; the row is matched by the ninth placeholder.
        return "UPDATE `user_linked_accounts` SET `id` = ?,`banner_id` = ?,`account_guid_hash` = ?,`account_email_hash` = ?,`cutoff_date` = ?,`cutoff_days` = ?,`last_sync_time` = ?,`last_sync_code` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserLinkedAccountEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getBannerId());
        if (entity.getAccountGuidHash() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAccountGuidHash());
        }
        if (entity.getAccountEmailHash() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAccountEmailHash());
        }
        if (entity.getCutoffDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCutoffDate());
        }
        if (entity.getCutoffDays() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getCutoffDays().intValue());
        }
        if (entity.getLastSyncTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLastSyncTime());
        }
        if (entity.getLastSyncCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLastSyncCode().intValue());
        }
        // The WHERE id is bound to the same entity id as index 1, so the row is rewritten in place
        // and its key stays the same.
        statement.bindString(9, entity.getId());
      }
    });
  }

  /**
   * Returns an empty list because every column maps directly to a String, int, Integer or Long and
   * no type converter is involved.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Suspend-style entry point: the value returned here comes from CoroutinesRoom.execute, and the
   * result is delivered through $completion once the write finishes.
   */
  @Override
  public Object update(final String id, final int bannerId, final String accountGuidHash,
      final String accountEmailHash, final Long cutoffDate, final Integer cutoffDays,
      final Long lastSyncTime, final Integer lastSyncCode, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateStatement.acquire();
        int _argIndex = 1;
        // bannerId is a primitive int, so it is bound directly with no null branch and always
        // replaces the stored banner_id.
        _stmt.bindLong(_argIndex, bannerId);
        // Each optional value is bound twice: once for the IS NOT NULL test, once as the new value.
        _argIndex = 2;
        if (accountGuidHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, accountGuidHash);
        }
        _argIndex = 3;
        if (accountGuidHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, accountGuidHash);
        }
        _argIndex = 4;
        if (accountEmailHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, accountEmailHash);
        }
        _argIndex = 5;
        if (accountEmailHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, accountEmailHash);
        }
        _argIndex = 6;
        if (cutoffDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, cutoffDate);
        }
        _argIndex = 7;
        if (cutoffDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, cutoffDate);
        }
        _argIndex = 8;
        if (cutoffDays == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, cutoffDays);
        }
        _argIndex = 9;
        if (cutoffDays == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, cutoffDays);
        }
        _argIndex = 10;
        if (lastSyncTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastSyncTime);
        }
        _argIndex = 11;
        if (lastSyncTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastSyncTime);
        }
        _argIndex = 12;
        if (lastSyncCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastSyncCode);
        }
        _argIndex = 13;
        if (lastSyncCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastSyncCode);
        }
        // The id at index 14 selects the row; if it matches nothing, executeUpdateDelete changes
        // zero rows and the call still returns normally.
        _argIndex = 14;
        _stmt.bindString(_argIndex, id);
        try {
          // setTransactionSuccessful must come before endTransaction for the change to commit; an
          // exception from executeUpdateDelete skips it, and the transaction is rolled back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Runs even when beginTransaction or the update throws, so the shared statement is never
          // left acquired.
          __updateStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    // Follows the same acquire, bind, transaction and release order as update, with the id as the
    // single argument.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction opens; only execution happens inside it.
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __deleteByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final UserLinkedAccountEntity userLinkedAccountEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction wraps the adapter call, so an insert that falls back to an update is
        // committed or rolled back as one unit.
        __db.beginTransaction();
        try {
          // Fails on a null entity or null id, since the adapters bind id with bindString and have
          // no null branch.
          __upsertionAdapterOfUserLinkedAccountEntity.upsert(userLinkedAccountEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<UserLinkedAccountEntity>> $completion) {
    // No WHERE clause and no ORDER BY, so every row is returned in whatever order SQLite produces.
    final String _sql = "SELECT * FROM user_linked_accounts";
    // The query object is taken from Room's pool with zero arguments and goes back to the pool in
    // the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserLinkedAccountEntity>>() {
      @Override
      @NonNull
      public List<UserLinkedAccountEntity> call() throws Exception {
        // The false argument means the cursor is not copied into memory; the null argument means
        // no cancellation signal is passed at this level.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
          // fails at once if the table has no column with that name.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfAccountGuidHash = CursorUtil.getColumnIndexOrThrow(_cursor, "account_guid_hash");
          final int _cursorIndexOfAccountEmailHash = CursorUtil.getColumnIndexOrThrow(_cursor, "account_email_hash");
          final int _cursorIndexOfCutoffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoff_date");
          final int _cursorIndexOfCutoffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoff_days");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
          final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
          // Sized from the row count; an empty table gives an empty list, never null.
          final List<UserLinkedAccountEntity> _result = new ArrayList<UserLinkedAccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLinkedAccountEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpBannerId;
            // banner_id is read with getInt and no isNull check, so a stored NULL would come back
            // as 0.
            _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            final String _tmpAccountGuidHash;
            // The isNull test comes first because getString, getLong and getInt do not return null
            // for SQL NULL, and getLong and getInt would give 0 in place of a missing value.
            if (_cursor.isNull(_cursorIndexOfAccountGuidHash)) {
              _tmpAccountGuidHash = null;
            } else {
              _tmpAccountGuidHash = _cursor.getString(_cursorIndexOfAccountGuidHash);
            }
            final String _tmpAccountEmailHash;
            if (_cursor.isNull(_cursorIndexOfAccountEmailHash)) {
              _tmpAccountEmailHash = null;
            } else {
              _tmpAccountEmailHash = _cursor.getString(_cursorIndexOfAccountEmailHash);
            }
            final Long _tmpCutoffDate;
            if (_cursor.isNull(_cursorIndexOfCutoffDate)) {
              _tmpCutoffDate = null;
            } else {
              _tmpCutoffDate = _cursor.getLong(_cursorIndexOfCutoffDate);
            }
            final Integer _tmpCutoffDays;
            if (_cursor.isNull(_cursorIndexOfCutoffDays)) {
              _tmpCutoffDays = null;
            } else {
              _tmpCutoffDays = _cursor.getInt(_cursorIndexOfCutoffDays);
            }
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
            // Constructor arguments follow the table's column order, the same order the insert
            // adapter binds.
            _item = new UserLinkedAccountEntity(_tmpId,_tmpBannerId,_tmpAccountGuidHash,_tmpAccountEmailHash,_tmpCutoffDate,_tmpCutoffDays,_tmpLastSyncTime,_tmpLastSyncCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when mapping throws, so neither stays
          // open after the call.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final String id, final Continuation<? super UserLinkedAccountEntity> $completion) {
    final String _sql = "SELECT * FROM user_linked_accounts WHERE id = ?";
    // Acquired with room for one argument, and bound before execute rather than inside the
    // callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserLinkedAccountEntity>() {
      @Override
      @Nullable
      public UserLinkedAccountEntity call() throws Exception {
        // Opens the cursor on the pooled query that already carries the id bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfAccountGuidHash = CursorUtil.getColumnIndexOrThrow(_cursor, "account_guid_hash");
          final int _cursorIndexOfAccountEmailHash = CursorUtil.getColumnIndexOrThrow(_cursor, "account_email_hash");
          final int _cursorIndexOfCutoffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoff_date");
          final int _cursorIndexOfCutoffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoff_days");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
          final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
          final UserLinkedAccountEntity _result;
          // Only the first row is read; with no matching row the result is null, which the
          // @Nullable return type allows.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpBannerId;
            _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            final String _tmpAccountGuidHash;
            if (_cursor.isNull(_cursorIndexOfAccountGuidHash)) {
              _tmpAccountGuidHash = null;
            } else {
              _tmpAccountGuidHash = _cursor.getString(_cursorIndexOfAccountGuidHash);
            }
            final String _tmpAccountEmailHash;
            if (_cursor.isNull(_cursorIndexOfAccountEmailHash)) {
              _tmpAccountEmailHash = null;
            } else {
              _tmpAccountEmailHash = _cursor.getString(_cursorIndexOfAccountEmailHash);
            }
            final Long _tmpCutoffDate;
            if (_cursor.isNull(_cursorIndexOfCutoffDate)) {
              _tmpCutoffDate = null;
            } else {
              _tmpCutoffDate = _cursor.getLong(_cursorIndexOfCutoffDate);
            }
            final Integer _tmpCutoffDays;
            if (_cursor.isNull(_cursorIndexOfCutoffDays)) {
              _tmpCutoffDays = null;
            } else {
              _tmpCutoffDays = _cursor.getInt(_cursorIndexOfCutoffDays);
            }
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
            // Built from the same eight values, in the same order, as in getAll.
            _result = new UserLinkedAccountEntity(_tmpId,_tmpBannerId,_tmpAccountGuidHash,_tmpAccountEmailHash,_tmpCutoffDate,_tmpCutoffDays,_tmpLastSyncTime,_tmpLastSyncCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query returns to Room here, so it must not be used after this method
          // completes.
          _statement.release();
        }
      }
    }, $completion);
  }
}
