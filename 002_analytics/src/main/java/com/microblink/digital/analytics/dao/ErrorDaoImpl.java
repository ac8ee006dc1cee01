/*
 * Stores, changes, deletes and reads rows of the `errors` table as ErrorEntity objects, and each
 * query and write method suspends by returning the result of CoroutinesRoom.execute. Writes pass
 * true to that call and wrap their statement in beginTransaction, setTransactionSuccessful and
 * endTransaction. Reads pass false and a CancellationSignal. The constructor builds three write
 * objects that are reused for the life of the DAO: an update adapter, a shared DELETE statement,
 * and an upsert adapter that pairs a plain INSERT with a fallback UPDATE. Each read acquires a
 * pooled RoomSQLiteQuery, binds at most one argument and maps cursor rows to ErrorEntity, then
 * closes the cursor and releases the query in a finally block. The operation_type column passes
 * through the two private enum helpers on every write and every read.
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

import com.microblink.digital.analytics.OperationType;
import com.microblink.digital.analytics.model.ErrorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the `errors` table, implementing ErrorDao. operation_type holds the
 * OperationType constant name, not its value string, converted by the two enum helpers at the end.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ErrorDaoImpl implements ErrorDao {
  // The database that every adapter and query below is tied to. CoroutinesRoom.execute checks its
  // state and runs a callable on the spot when the calling thread is already inside an open
  // transaction; otherwise it dispatches the callable.
  private final RoomDatabase __db;

  // Backs update(). Its handle method binds the entity and runs the UPDATE once, then returns the
  // number of changed rows, which update() ignores. Holding one adapter lets the compiled
  // statement be reused across calls.
  private final EntityDeletionOrUpdateAdapter<ErrorEntity> __updateAdapterOfErrorEntity;

  // Backs deleteById(). acquire hands out the cached compiled statement when it is free and
  // compiles a new one when another call still holds it, so each acquire must be paired with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Backs insert(). The INSERT runs first, and only a unique-constraint failure from it makes the
  // adapter run the UPDATE with the same entity.
  private final EntityUpsertionAdapter<ErrorEntity> __upsertionAdapterOfErrorEntity;

  // Only builds the statement objects. No SQL is compiled until each one is first acquired or
  // used, so constructing the DAO does not touch the database.
  public ErrorDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfErrorEntity = new EntityDeletionOrUpdateAdapter<ErrorEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint failure undo just this statement and throw. update() then
        // never reaches setTransactionSuccessful, so endTransaction rolls the transaction back and
        // the exception reaches the caller's coroutine. `id` is both set and matched, with the
        // same value bound at positions 1 and 7. For an entity with id 5 this runs SET `id` = 5
        // ... WHERE `id` = 5, so the key never changes.
        return "UPDATE OR ABORT `errors` SET `id` = ?,`operation_type` = ?,`verify_operation_id` = ?,`orders_operation_id` = ?,`error_code` = ?,`error_message` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ErrorEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // operation_type is bound with no null check. The helper switches on the value, and a Java
        // switch on a null enum throws NullPointerException, so every entity written must carry an
        // OperationType.
        statement.bindString(2, __OperationType_enumToString(entity.getOperationType()));
        if (entity.getVerifyOperationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVerifyOperationId());
        }
        if (entity.getOrdersOperationId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOrdersOperationId());
        }
        // error_code is bound without a null check, so each entity must supply a code. The other
        // text columns fall back to bindNull.
        statement.bindString(5, entity.getErrorCode());
        if (entity.getErrorMessage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getErrorMessage());
        }
        // An entity without an id binds NULL here, and `id` = NULL matches no row, so it updates
        // nothing.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM errors WHERE id = ?";
        return _query;
      }
    };
    // The upsert adapter pairs the INSERT below with the UPDATE that follows it. Take an entity
    // with id 7 when row 7 already exists: the INSERT fails on the key, the adapter catches that
    // unique-constraint error and runs UPDATE ... WHERE `id` = 7, overwriting all six columns.
    // Errors that are not uniqueness failures are rethrown.
    this.__upsertionAdapterOfErrorEntity = new EntityUpsertionAdapter<ErrorEntity>(new EntityInsertionAdapter<ErrorEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The INSERT has no OR clause, so a duplicate key makes SQLite raise a constraint error
        // instead of replacing or ignoring the row. The upsert needs that error to switch over to
        // the update.
        return "INSERT INTO `errors` (`id`,`operation_type`,`verify_operation_id`,`orders_operation_id`,`error_code`,`error_message`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ErrorEntity entity) {
        // A null id is bound as NULL, so SQLite assigns the next AUTOINCREMENT value and the
        // insert cannot conflict on the key.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // The bind order must follow the column order in the INSERT text, with positions 1 to 6
        // lining up with `id` through `error_message`.
        statement.bindString(2, __OperationType_enumToString(entity.getOperationType()));
        if (entity.getVerifyOperationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVerifyOperationId());
        }
        if (entity.getOrdersOperationId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOrdersOperationId());
        }
        statement.bindString(5, entity.getErrorCode());
        if (entity.getErrorMessage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getErrorMessage());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<ErrorEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A plain UPDATE uses SQLite's default ABORT conflict handling, so this behaves like the
        // OR ABORT form in the update adapter.
        return "UPDATE `errors` SET `id` = ?,`operation_type` = ?,`verify_operation_id` = ?,`orders_operation_id` = ?,`error_code` = ?,`error_message` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ErrorEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, __OperationType_enumToString(entity.getOperationType()));
        if (entity.getVerifyOperationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVerifyOperationId());
        }
        if (entity.getOrdersOperationId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOrdersOperationId());
        }
        statement.bindString(5, entity.getErrorCode());
        if (entity.getErrorMessage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getErrorMessage());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId());
        }
      }
    });
  }

  @Override
  public Object update(final ErrorEntity errorEntity,
      final Continuation<? super Unit> $completion) {
    // true asks CoroutinesRoom for a write, which it runs on Room's transaction dispatcher unless
    // the caller is already inside a transaction on this database.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Only setTransactionSuccessful marks the work for commit. If handle throws, the finally
        // block still ends the transaction, and it then rolls back.
        __db.beginTransaction();
        try {
          // If no row has the entity's id, handle changes zero rows and the method still completes
          // normally.
          __updateAdapterOfErrorEntity.handle(errorEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final ErrorEntity errorEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The upsert runs inside this one transaction, so the INSERT attempt and any UPDATE
          // after it commit or roll back together.
          __upsertionAdapterOfErrorEntity.upsert(errorEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction begins. Binding only
        // sets argument values and touches no rows.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The id string is the only argument. An id that matches no row deletes nothing and raises
        // no error.
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of deleted rows, which is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The release sits in the outer finally, so the statement goes back even when
          // beginTransaction or the delete throws. Without it the cached statement would stay
          // taken, and every later call would compile a new one.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<ErrorEntity>> $completion) {
    // There is no ORDER BY, so the list follows whatever row order SQLite returns.
    final String _sql = "SELECT * FROM errors";
    // acquire takes a query object from Room's shared pool, here with zero argument slots. It must
    // be released exactly once, which the finally block inside the callable does, and it must not
    // be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a read, which runs on Room's query dispatcher rather than on the transaction
    // dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ErrorEntity>>() {
      @Override
      @NonNull
      public List<ErrorEntity> call() throws Exception {
        // maybeCopy is false, so the cursor is read as SQLite returns it rather than being copied
        // into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop. A result that lacks any
          // of these six columns throws IllegalArgumentException before a single row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_type");
          final int _cursorIndexOfVerifyOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "verify_operation_id");
          final int _cursorIndexOfOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orders_operation_id");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
          // The list is sized from the row count. An empty table yields an empty list, never null.
          final List<ErrorEntity> _result = new ArrayList<ErrorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ErrorEntity _item;
            final Integer _tmpId;
            // isNull is checked first because getInt returns a primitive and cannot report NULL,
            // so a NULL id comes back as null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final OperationType _tmpOperationType;
            // A stored name other than VERIFY_ACCOUNT or GRAB_ORDERS makes the helper throw, and
            // the exception fails the whole call rather than skipping that row.
            _tmpOperationType = __OperationType_stringToEnum(_cursor.getString(_cursorIndexOfOperationType));
            final String _tmpVerifyOperationId;
            if (_cursor.isNull(_cursorIndexOfVerifyOperationId)) {
              _tmpVerifyOperationId = null;
            } else {
              _tmpVerifyOperationId = _cursor.getString(_cursorIndexOfVerifyOperationId);
            }
            final String _tmpOrdersOperationId;
            if (_cursor.isNull(_cursorIndexOfOrdersOperationId)) {
              _tmpOrdersOperationId = null;
            } else {
              _tmpOrdersOperationId = _cursor.getString(_cursorIndexOfOrdersOperationId);
            }
            final String _tmpErrorCode;
            // error_code is read with no isNull check, which matches the non-null bind used on
            // write.
            _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            final String _tmpErrorMessage;
            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
              _tmpErrorMessage = null;
            } else {
              _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            }
            _item = new ErrorEntity(_tmpId,_tmpOperationType,_tmpVerifyOperationId,_tmpOrdersOperationId,_tmpErrorCode,_tmpErrorMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query returns to the pool, and both steps run even
          // when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // id is a String in ErrorDao but an INTEGER column. The column's INTEGER affinity makes SQLite
  // compare a numeric string such as "12" as the number 12. The Kotlin return type is non-null,
  // but like Room's generated code this resumes with null when no row matches.
  @Override
  public Object getById(final String id, final Continuation<? super ErrorEntity> $completion) {
    final String _sql = "SELECT * FROM errors WHERE id = ?";
    // One argument slot. The id is bound here on the caller's thread, before the callable is
    // dispatched.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ErrorEntity>() {
      @Override
      @Nullable
      public ErrorEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_type");
          final int _cursorIndexOfVerifyOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "verify_operation_id");
          final int _cursorIndexOfOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orders_operation_id");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
          final ErrorEntity _result;
          // Only the first row is mapped, and any further matching rows are ignored.
          if (_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final OperationType _tmpOperationType;
            _tmpOperationType = __OperationType_stringToEnum(_cursor.getString(_cursorIndexOfOperationType));
            final String _tmpVerifyOperationId;
            if (_cursor.isNull(_cursorIndexOfVerifyOperationId)) {
              _tmpVerifyOperationId = null;
            } else {
              _tmpVerifyOperationId = _cursor.getString(_cursorIndexOfVerifyOperationId);
            }
            final String _tmpOrdersOperationId;
            if (_cursor.isNull(_cursorIndexOfOrdersOperationId)) {
              _tmpOrdersOperationId = null;
            } else {
              _tmpOrdersOperationId = _cursor.getString(_cursorIndexOfOrdersOperationId);
            }
            final String _tmpErrorCode;
            _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            final String _tmpErrorMessage;
            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
              _tmpErrorMessage = null;
            } else {
              _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            }
            _result = new ErrorEntity(_tmpId,_tmpOperationType,_tmpVerifyOperationId,_tmpOrdersOperationId,_tmpErrorCode,_tmpErrorMessage);
          } else {
            // When no row matches, the result is null and the coroutine resumes with null.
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
  public Object getAllByVerifyAccountOperationId(final String verifyAccountOperationId,
      final Continuation<? super List<ErrorEntity>> $completion) {
    // `= ?` never matches NULL, so rows whose verify_operation_id is NULL are never returned here,
    // whatever string is passed.
    final String _sql = "SELECT * FROM errors WHERE verify_operation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, verifyAccountOperationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ErrorEntity>>() {
      @Override
      @NonNull
      public List<ErrorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_type");
          final int _cursorIndexOfVerifyOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "verify_operation_id");
          final int _cursorIndexOfOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orders_operation_id");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
          // The list is empty, not null, when no row carries this verify operation id.
          final List<ErrorEntity> _result = new ArrayList<ErrorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ErrorEntity _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final OperationType _tmpOperationType;
            _tmpOperationType = __OperationType_stringToEnum(_cursor.getString(_cursorIndexOfOperationType));
            final String _tmpVerifyOperationId;
            if (_cursor.isNull(_cursorIndexOfVerifyOperationId)) {
              _tmpVerifyOperationId = null;
            } else {
              _tmpVerifyOperationId = _cursor.getString(_cursorIndexOfVerifyOperationId);
            }
            final String _tmpOrdersOperationId;
            if (_cursor.isNull(_cursorIndexOfOrdersOperationId)) {
              _tmpOrdersOperationId = null;
            } else {
              _tmpOrdersOperationId = _cursor.getString(_cursorIndexOfOrdersOperationId);
            }
            final String _tmpErrorCode;
            _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            final String _tmpErrorMessage;
            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
              _tmpErrorMessage = null;
            } else {
              _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            }
            _item = new ErrorEntity(_tmpId,_tmpOperationType,_tmpVerifyOperationId,_tmpOrdersOperationId,_tmpErrorCode,_tmpErrorMessage);
            _result.add(_item);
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
  public Object getAllByGrabOrdersOperationId(final String grabOrdersOperationId,
      final Continuation<? super List<ErrorEntity>> $completion) {
    // The filter is on orders_operation_id. As with the verify query, rows holding NULL in that
    // column never match.
    final String _sql = "SELECT * FROM errors WHERE orders_operation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, grabOrdersOperationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ErrorEntity>>() {
      @Override
      @NonNull
      public List<ErrorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_type");
          final int _cursorIndexOfVerifyOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "verify_operation_id");
          final int _cursorIndexOfOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "orders_operation_id");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "error_message");
          // The list is empty, not null, when no row carries this orders operation id.
          final List<ErrorEntity> _result = new ArrayList<ErrorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ErrorEntity _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final OperationType _tmpOperationType;
            _tmpOperationType = __OperationType_stringToEnum(_cursor.getString(_cursorIndexOfOperationType));
            final String _tmpVerifyOperationId;
            if (_cursor.isNull(_cursorIndexOfVerifyOperationId)) {
              _tmpVerifyOperationId = null;
            } else {
              _tmpVerifyOperationId = _cursor.getString(_cursorIndexOfVerifyOperationId);
            }
            final String _tmpOrdersOperationId;
            if (_cursor.isNull(_cursorIndexOfOrdersOperationId)) {
              _tmpOrdersOperationId = null;
            } else {
              _tmpOrdersOperationId = _cursor.getString(_cursorIndexOfOrdersOperationId);
            }
            final String _tmpErrorCode;
            _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            final String _tmpErrorMessage;
            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
              _tmpErrorMessage = null;
            } else {
              _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            }
            _item = new ErrorEntity(_tmpId,_tmpOperationType,_tmpVerifyOperationId,_tmpOrdersOperationId,_tmpErrorCode,_tmpErrorMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The enum is converted inline by the helpers below, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes the constant's exact name, so GRAB_ORDERS is stored as "GRAB_ORDERS". The strings here
  // and the case labels in stringToEnum must stay identical, because rows hold only what this
  // method wrote. A constant with no case here throws IllegalArgumentException, which fails the
  // whole write.
  private String __OperationType_enumToString(@NonNull final OperationType _value) {
    switch (_value) {
      case VERIFY_ACCOUNT: return "VERIFY_ACCOUNT";
      case GRAB_ORDERS: return "GRAB_ORDERS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Matching is exact and case-sensitive: "GRAB_ORDERS" maps to GRAB_ORDERS, while "grab_orders"
  // throws IllegalArgumentException. A null argument makes the String switch throw
  // NullPointerException.
  private OperationType __OperationType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "VERIFY_ACCOUNT": return OperationType.VERIFY_ACCOUNT;
      case "GRAB_ORDERS": return OperationType.GRAB_ORDERS;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
