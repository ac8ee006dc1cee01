/*
 * Room data access for app sessions. Insert replaces a session by id, and update writes its
 * success flag and end time. Delete removes one session, and deleteUnused removes every session
 * started before a cutoff. getById and getAll read sessions back. Every method goes through
 * CoroutinesRoom.execute as a suspend call: writes run one statement inside a transaction, and
 * reads map rows to AppSessionEntity under a cancellation signal. success, end_time and app_state
 * are nullable, so a row can exist with no outcome and be completed later by update.
 */
package com.microblink.digital.analytics.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.microblink.digital.analytics.model.AppSessionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the `app_sessions` table, implementing AppSessionDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppSessionDaoImpl implements AppSessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppSessionEntity> __insertionAdapterOfAppSessionEntity;

  // The three writes other than insert each own one shared statement, acquired and released on
  // every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnused;

  public AppSessionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppSessionEntity = new EntityInsertionAdapter<AppSessionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // REPLACE deletes a stored row with the same id before inserting. The delete cascades,
        // so the session's operations and orders go with it.
        return "INSERT OR REPLACE INTO `app_sessions` (`id`,`success`,`start_time`,`end_time`,`app_state`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AppSessionEntity entity) {
        statement.bindString(1, entity.getId());
        final Integer _tmp;
        // success is tri-state: true binds 1, false binds 0 and null binds NULL.
        _tmp = entity.getSuccess() == null ? null : (entity.getSuccess() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // start_time has no null branch because it is a primitive long; it is always written, and
        // deleteUnused compares against it.
        statement.bindLong(3, entity.getStartTime());
        // end_time and app_state stay NULL until the caller supplies them.
        if (entity.getEndTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getEndTime());
        }
        if (entity.getAppState() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAppState());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Touches only success and end_time, so start_time and app_state keep their stored values.
        // An unknown id updates no row and raises no error.
        final String _query = "UPDATE app_sessions SET success = ?, end_time = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM app_sessions WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnused = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Strict less-than: with a cutoff of 1000, a session started at 999 is removed and one
        // started at 1000 stays.
        final String _query = "DELETE FROM app_sessions WHERE start_time < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final AppSessionEntity appSessionEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppSessionEntity.insert(appSessionEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final String appSessionId, final boolean success, final long endTime,
      final Continuation<? super Unit> $completion) {
    // true runs the update in Room's transaction context, and the begin and end below commit it or
    // roll it back as a unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        // Arguments follow the placeholders of the SQL, not the parameter order: success,
        // end_time, then the id for the WHERE clause.
        int _argIndex = 1;
        // The primitive boolean cannot be null, so update always writes 1 or 0, never NULL.
        final int _tmp = success ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTime);
        _argIndex = 3;
        _stmt.bindString(_argIndex, appSessionId);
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
          // Released in the outer finally, so the shared statement goes back even when execution
          // throws.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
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
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteUnused(final long cutoff, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnused.acquire();
        int _argIndex = 1;
        // The cutoff is compared directly with start_time, so it must use the same time unit as
        // the stored start times.
        _stmt.bindLong(_argIndex, cutoff);
        try {
          __db.beginTransaction();
          try {
            // A single statement removes every matching row; when none match, nothing changes.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteUnused.release(_stmt);
        }
      }
    }, $completion);
  }

  // The Kotlin return type is non-null, but like Room's generated code this resumes with null
  // when no row has the id.
  @Override
  public Object getById(final String id, final Continuation<? super AppSessionEntity> $completion) {
    final String _sql = "SELECT * FROM app_sessions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Lets Room cancel the read when the calling coroutine is cancelled; the false below means no
    // transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppSessionEntity>() {
      @Override
      @Nullable
      public AppSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfAppState = CursorUtil.getColumnIndexOrThrow(_cursor, "app_state");
          final AppSessionEntity _result;
          // Only the first row is mapped; an unknown id leaves the cursor empty and the result
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final Boolean _tmpSuccess;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSuccess)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSuccess);
            }
            // Any nonzero integer reads as true, so 1 gives true, 0 gives false and NULL gives
            // null, the inverse of bind.
            _tmpSuccess = _tmp == null ? null : _tmp != 0;
            final long _tmpStartTime;
            // start_time is read with no NULL check, matching insert, which always writes it.
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAppState;
            if (_cursor.isNull(_cursorIndexOfAppState)) {
              _tmpAppState = null;
            } else {
              _tmpAppState = _cursor.getString(_cursorIndexOfAppState);
            }
            // Argument order matches the insert's column list: id, success, start_time, end_time,
            // app_state.
            _result = new AppSessionEntity(_tmpId,_tmpSuccess,_tmpStartTime,_tmpEndTime,_tmpAppState);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<AppSessionEntity>> $completion) {
    final String _sql = "SELECT * FROM app_sessions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppSessionEntity>>() {
      @Override
      @NonNull
      public List<AppSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfAppState = CursorUtil.getColumnIndexOrThrow(_cursor, "app_state");
          // Presized to the row count. An empty table gives an empty list, and rows come in no
          // guaranteed order since the SQL has no ORDER BY.
          final List<AppSessionEntity> _result = new ArrayList<AppSessionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppSessionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final Boolean _tmpSuccess;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSuccess)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSuccess);
            }
            _tmpSuccess = _tmp == null ? null : _tmp != 0;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpAppState;
            if (_cursor.isNull(_cursorIndexOfAppState)) {
              _tmpAppState = null;
            } else {
              _tmpAppState = _cursor.getString(_cursorIndexOfAppState);
            }
            _item = new AppSessionEntity(_tmpId,_tmpSuccess,_tmpStartTime,_tmpEndTime,_tmpAppState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed and released even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column is mapped inline, so no TypeConverter classes are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
