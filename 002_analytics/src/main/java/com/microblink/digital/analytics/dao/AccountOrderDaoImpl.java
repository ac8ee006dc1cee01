/*
 * Room data access for account orders. Insert replaces a row by id and delete removes one by id.
 * The three reads return every order, one order by id, or the orders of one
 * user_linked_account_id. Each method hands a Callable to CoroutinesRoom.execute and returns
 * through the continuation, so Kotlin sees them as suspend functions. Writes run in a transaction,
 * while reads pass a cancellation signal instead. Reads map each row back to AccountOrderEntity
 * column by column, turning SQL NULL into null and the delivered integer into a Boolean, the
 * inverse of what bind writes.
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

import com.microblink.digital.analytics.model.AccountOrderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the `account_orders` table, implementing AccountOrderDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountOrderDaoImpl implements AccountOrderDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; its SQL statement is compiled from
  // createQuery on first use.
  private final EntityInsertionAdapter<AccountOrderEntity> __insertionAdapterOfAccountOrderEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // No SQL runs here; the insertion adapter and delete statement are only prepared for later
  // calls.
  public AccountOrderDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountOrderEntity = new EntityInsertionAdapter<AccountOrderEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes an insert with an existing id overwrite that row instead of failing.
        // The seven placeholders are filled by position in bind below, so their order must match
        // this column list.
        return "INSERT OR REPLACE INTO `account_orders` (`id`,`user_linked_account_id`,`order_number`,`purchase_timestamp`,`purchase_type`,`delivered`,`other_attributes`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountOrderEntity entity) {
        // The first two columns are bound with no null branch, unlike columns 3 to 7, so the
        // entity must supply both.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUserLinkedAccountId());
        // Each nullable field becomes SQL NULL when absent, which the readers below turn back into
        // null rather than an empty string or zero.
        if (entity.getOrderNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOrderNumber());
        }
        if (entity.getPurchaseTimestamp() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getPurchaseTimestamp());
        }
        if (entity.getPurchaseType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPurchaseType());
        }
        final Integer _tmp;
        // delivered is stored as an integer: true binds 1, false binds 0 and null binds NULL,
        // keeping all three states.
        _tmp = entity.getDelivered() == null ? null : (entity.getDelivered() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        if (entity.getOtherAttributes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOtherAttributes());
        }
      }
    };
    // One shared statement serves every delete call; delete acquires it and releases it
    // afterwards.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM account_orders WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final AccountOrderEntity accountOrderEntity,
      final Continuation<? super Unit> $completion) {
    // The true argument runs the Callable in Room's transaction context. The explicit begin and
    // end below make the insert commit or roll back as a unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAccountOrderEntity.insert(accountOrderEntity);
          // Marked successful only after the insert returns. If it throws, endTransaction in
          // finally rolls back, and the exception reaches the caller through the continuation.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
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
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An id with no row deletes nothing and raises no error.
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
  public Object getAll(final Continuation<? super List<AccountOrderEntity>> $completion) {
    final String _sql = "SELECT * FROM account_orders";
    // Zero argument slots, since the SQL has no placeholder; the query is released in the
    // Callable's finally once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, run without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AccountOrderEntity>>() {
      @Override
      @NonNull
      public List<AccountOrderEntity> call() throws Exception {
        // No cursor copy and no signal passed here; the cancellation signal was already given to
        // CoroutinesRoom.execute.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, so SELECT * may return columns in
          // any order. A missing column throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfPurchaseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_timestamp");
          final int _cursorIndexOfPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_type");
          final int _cursorIndexOfDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "delivered");
          final int _cursorIndexOfOtherAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "other_attributes");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<AccountOrderEntity> _result = new ArrayList<AccountOrderEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once and does not
          // run on an empty cursor.
          while (_cursor.moveToNext()) {
            final AccountOrderEntity _item;
            final String _tmpId;
            // id and user_linked_account_id are read without an isNull check, matching how insert
            // binds them.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUserLinkedAccountId;
            _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final Long _tmpPurchaseTimestamp;
            if (_cursor.isNull(_cursorIndexOfPurchaseTimestamp)) {
              _tmpPurchaseTimestamp = null;
            } else {
              // Read as a Long only after the NULL check, since getLong cannot return null.
              _tmpPurchaseTimestamp = _cursor.getLong(_cursorIndexOfPurchaseTimestamp);
            }
            final String _tmpPurchaseType;
            if (_cursor.isNull(_cursorIndexOfPurchaseType)) {
              _tmpPurchaseType = null;
            } else {
              _tmpPurchaseType = _cursor.getString(_cursorIndexOfPurchaseType);
            }
            final Boolean _tmpDelivered;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDelivered)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDelivered);
            }
            // Any nonzero integer reads as true: 1 gives true, 0 gives false and NULL gives null.
            _tmpDelivered = _tmp == null ? null : _tmp != 0;
            final String _tmpOtherAttributes;
            if (_cursor.isNull(_cursorIndexOfOtherAttributes)) {
              _tmpOtherAttributes = null;
            } else {
              _tmpOtherAttributes = _cursor.getString(_cursorIndexOfOtherAttributes);
            }
            // Arguments follow the column list of the insert: id, user_linked_account_id,
            // order_number, purchase_timestamp, purchase_type, delivered, other_attributes.
            _item = new AccountOrderEntity(_tmpId,_tmpUserLinkedAccountId,_tmpOrderNumber,_tmpPurchaseTimestamp,_tmpPurchaseType,_tmpDelivered,_tmpOtherAttributes);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Close and release run even if mapping a row throws, so neither the cursor nor the
          // pooled query is left open.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The Kotlin return type is non-null, but like Room's generated code this resumes with null
  // when no row has the id.
  @Override
  public Object getById(final String id,
      final Continuation<? super AccountOrderEntity> $completion) {
    final String _sql = "SELECT * FROM account_orders WHERE id = ?";
    // One argument slot for the id placeholder, bound here before execute rather than inside the
    // Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AccountOrderEntity>() {
      @Override
      @Nullable
      public AccountOrderEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfPurchaseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_timestamp");
          final int _cursorIndexOfPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_type");
          final int _cursorIndexOfDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "delivered");
          final int _cursorIndexOfOtherAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "other_attributes");
          final AccountOrderEntity _result;
          // Only the first row is mapped; with no match the cursor is empty and the result is
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUserLinkedAccountId;
            _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final Long _tmpPurchaseTimestamp;
            if (_cursor.isNull(_cursorIndexOfPurchaseTimestamp)) {
              _tmpPurchaseTimestamp = null;
            } else {
              _tmpPurchaseTimestamp = _cursor.getLong(_cursorIndexOfPurchaseTimestamp);
            }
            final String _tmpPurchaseType;
            if (_cursor.isNull(_cursorIndexOfPurchaseType)) {
              _tmpPurchaseType = null;
            } else {
              _tmpPurchaseType = _cursor.getString(_cursorIndexOfPurchaseType);
            }
            final Boolean _tmpDelivered;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDelivered)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDelivered);
            }
            _tmpDelivered = _tmp == null ? null : _tmp != 0;
            final String _tmpOtherAttributes;
            if (_cursor.isNull(_cursorIndexOfOtherAttributes)) {
              _tmpOtherAttributes = null;
            } else {
              _tmpOtherAttributes = _cursor.getString(_cursorIndexOfOtherAttributes);
            }
            _result = new AccountOrderEntity(_tmpId,_tmpUserLinkedAccountId,_tmpOrderNumber,_tmpPurchaseTimestamp,_tmpPurchaseType,_tmpDelivered,_tmpOtherAttributes);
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
  public Object getAllByUserLinkedAccountId(final String id,
      final Continuation<? super List<AccountOrderEntity>> $completion) {
    // There is no ORDER BY, so orders come back in whatever order SQLite returns; an id with no
    // orders yields an empty list.
    final String _sql = "SELECT * FROM account_orders WHERE user_linked_account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is matched against user_linked_account_id, not against an order's own id.
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AccountOrderEntity>>() {
      @Override
      @NonNull
      public List<AccountOrderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfPurchaseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_timestamp");
          final int _cursorIndexOfPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_type");
          final int _cursorIndexOfDelivered = CursorUtil.getColumnIndexOrThrow(_cursor, "delivered");
          final int _cursorIndexOfOtherAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "other_attributes");
          final List<AccountOrderEntity> _result = new ArrayList<AccountOrderEntity>(_cursor.getCount());
          // Same row mapping as getAll, restricted to rows of the bound linked-account id.
          while (_cursor.moveToNext()) {
            final AccountOrderEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUserLinkedAccountId;
            _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final Long _tmpPurchaseTimestamp;
            if (_cursor.isNull(_cursorIndexOfPurchaseTimestamp)) {
              _tmpPurchaseTimestamp = null;
            } else {
              _tmpPurchaseTimestamp = _cursor.getLong(_cursorIndexOfPurchaseTimestamp);
            }
            final String _tmpPurchaseType;
            if (_cursor.isNull(_cursorIndexOfPurchaseType)) {
              _tmpPurchaseType = null;
            } else {
              _tmpPurchaseType = _cursor.getString(_cursorIndexOfPurchaseType);
            }
            final Boolean _tmpDelivered;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDelivered)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDelivered);
            }
            _tmpDelivered = _tmp == null ? null : _tmp != 0;
            final String _tmpOtherAttributes;
            if (_cursor.isNull(_cursorIndexOfOtherAttributes)) {
              _tmpOtherAttributes = null;
            } else {
              _tmpOtherAttributes = _cursor.getString(_cursorIndexOfOtherAttributes);
            }
            _item = new AccountOrderEntity(_tmpId,_tmpUserLinkedAccountId,_tmpOrderNumber,_tmpPurchaseTimestamp,_tmpPurchaseType,_tmpDelivered,_tmpOtherAttributes);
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

  // Empty because every column maps to a String, a Long or an integer read as Boolean inline, so
  // no TypeConverter classes are required.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
