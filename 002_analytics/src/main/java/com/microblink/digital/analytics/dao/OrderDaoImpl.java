/*
 * Stores and loads order records in the SQLite table orders through Room, using a RoomDatabase
 * passed in by the caller. The constructor builds three reusable SQL pieces: an INSERT OR REPLACE
 * adapter, an UPDATE OR ABORT adapter keyed on id, and a shared DELETE statement. The write
 * methods (insert, update, deleteById) run those pieces inside a transaction. The four read
 * methods each bind their arguments into a pooled query, read every row's 33 columns by name into
 * a new OrderEntity, and release the cursor and query when done. Every public method returns
 * through a Kotlin Continuation, so callers suspend until the database work finishes.
 */
package com.microblink.digital.analytics.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.microblink.digital.analytics.model.OrderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements OrderDao against a single RoomDatabase. Every SQL string names the same 33 columns in
 * the same order, and both bind methods and every cursor reader follow that order. Adding or
 * renaming a column therefore means changing the insert SQL, the update SQL, both bind methods and
 * the four read loops together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDaoImpl implements OrderDao {
  // The database every statement and query runs on. It is fixed at construction, so all three
  // adapters below share it.
  private final RoomDatabase __db;

  // Builds the insert statement once and rebinds it for each entity passed to insert. It holds no
  // row data between calls.
  private final EntityInsertionAdapter<OrderEntity> __insertionAdapterOfOrderEntity;

  // Used by update. It binds all 33 columns for the SET list, plus the id again for the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<OrderEntity> __updateAdapterOfOrderEntity;

  // A single compiled DELETE statement. deleteById borrows it with acquire and returns it with
  // release, so the release step must run even when the delete throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Only wires the adapters to the database. No SQL runs here; each createQuery string is compiled
  // lazily when the adapter or statement is first used.
  public OrderDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery supplies the SQL and whose bind copies one OrderEntity
    // into that SQL's 33 placeholders.
    this.__insertionAdapterOfOrderEntity = new EntityInsertionAdapter<OrderEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing row on a uniqueness constraint
        // deletes the old row and stores the new one, instead of failing. Inserting the same order
        // twice therefore leaves one row holding the newest values. The 33 question marks match
        // the 33 listed columns one to one.
        return "INSERT OR REPLACE INTO `orders` (`id`,`grab_orders_operation_id`,`app_session_id`,`user_linked_account_id`,`sub_banner_id`,`banner_id`,`transaction_id`,`purchase_date`,`purchase_time`,`merchant_name`,`sub_banner_name`,`store_latitude`,`store_longitude`,`register_number`,`loyalty_number`,`order_number`,`product_count`,`purchase_type`,`order_status`,`total`,`subtotal`,`taxes`,`store_address`,`store_phone`,`store_city`,`store_state`,`store_zip`,`store_number`,`payment_method`,`card_type`,`last_4_cc`,`raw_data`,`file_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes are 1-based and follow the column list in createQuery. Index 1 is id
      // and index 33 is file_type. Moving a column in the SQL without moving its bind call here
      // would store values under the wrong column.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderEntity entity) {
        // The first four columns (id, operation id, session id, linked account id) are bound
        // straight with bindString and have no null branch. The code treats them as always present
        // on every entity it stores.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getGrabOrdersOperationId());
        statement.bindString(3, entity.getAppSessionId());
        statement.bindString(4, entity.getUserLinkedAccountId());
        // Each nullable field uses the same pattern: a null getter result stores SQL NULL, and
        // anything else stores the value. For example, a sub-banner id of 12 binds the integer 12
        // at index 5, while a missing one binds NULL so it reads back as null rather than 0.
        if (entity.getSubBannerId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSubBannerId());
        }
        if (entity.getBannerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getBannerId());
        }
        if (entity.getTransactionId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTransactionId());
        }
        if (entity.getPurchaseDate() == null) {
          statement.bindNull(8);
        } else {
          // The purchase date and time go in as 64-bit integers. The readers take them back with
          // getLong into Long, so the full range survives a round trip.
          statement.bindLong(8, entity.getPurchaseDate());
        }
        if (entity.getPurchaseTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getPurchaseTime());
        }
        if (entity.getMerchantName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getMerchantName());
        }
        if (entity.getSubBannerName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSubBannerName());
        }
        // Latitude and longitude are written with bindDouble. The readers further down take them
        // back with getFloat into a Float, because that is the type the OrderEntity constructor
        // accepts.
        if (entity.getStoreLatitude() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getStoreLatitude());
        }
        if (entity.getStoreLongitude() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getStoreLongitude());
        }
        if (entity.getRegisterNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getRegisterNumber());
        }
        if (entity.getLoyaltyNumber() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getLoyaltyNumber());
        }
        if (entity.getOrderNumber() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getOrderNumber());
        }
        // The product count is stored through bindLong. The readers take it back with getInt, so
        // only counts that fit in a Java int come back unchanged.
        if (entity.getProductCount() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getProductCount());
        }
        if (entity.getPurchaseType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPurchaseType());
        }
        if (entity.getOrderStatus() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getOrderStatus());
        }
        // Total, subtotal and taxes follow the same double-in, float-out path as the coordinates.
        // A null amount stays NULL in the table, which is distinct from an amount of 0.
        if (entity.getTotal() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getTotal());
        }
        if (entity.getSubtotal() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getSubtotal());
        }
        if (entity.getTaxes() == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.getTaxes());
        }
        if (entity.getStoreAddress() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getStoreAddress());
        }
        if (entity.getStorePhone() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getStorePhone());
        }
        if (entity.getStoreCity() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getStoreCity());
        }
        if (entity.getStoreState() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getStoreState());
        }
        if (entity.getStoreZip() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getStoreZip());
        }
        if (entity.getStoreNumber() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getStoreNumber());
        }
        if (entity.getPaymentMethod() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPaymentMethod());
        }
        if (entity.getCardType() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getCardType());
        }
        // The last-four value is bound as an integer, not as text. It is read back with getInt
        // into an Integer.
        if (entity.getLast4Cc() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getLast4Cc());
        }
        if (entity.getRawData() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getRawData());
        }
        // Index 33 is the last placeholder in the insert SQL. There are no further parameters to
        // bind for an insert.
        if (entity.getFileType() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getFileType());
        }
      }
    };
    // The update adapter relies on the same column order as the insert adapter, but its SQL has
    // one extra placeholder for the WHERE clause.
    this.__updateAdapterOfOrderEntity = new EntityDeletionOrUpdateAdapter<OrderEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and roll back its changes,
        // unlike the REPLACE used for insert. The WHERE clause matches on id. An entity whose id
        // is not in the table therefore changes no rows and raises no error.
        return "UPDATE OR ABORT `orders` SET `id` = ?,`grab_orders_operation_id` = ?,`app_session_id` = ?,`user_linked_account_id` = ?,`sub_banner_id` = ?,`banner_id` = ?,`transaction_id` = ?,`purchase_date` = ?,`purchase_time` = ?,`merchant_name` = ?,`sub_banner_name` = ?,`store_latitude` = ?,`store_longitude` = ?,`register_number` = ?,`loyalty_number` = ?,`order_number` = ?,`product_count` = ?,`purchase_type` = ?,`order_status` = ?,`total` = ?,`subtotal` = ?,`taxes` = ?,`store_address` = ?,`store_phone` = ?,`store_city` = ?,`store_state` = ?,`store_zip` = ?,`store_number` = ?,`payment_method` = ?,`card_type` = ?,`last_4_cc` = ?,`raw_data` = ?,`file_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderEntity entity) {
        // Indexes 1 to 33 mirror the insert bind exactly. That includes writing id into the SET
        // list, which rewrites the key with the value it already has.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getGrabOrdersOperationId());
        statement.bindString(3, entity.getAppSessionId());
        statement.bindString(4, entity.getUserLinkedAccountId());
        if (entity.getSubBannerId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSubBannerId());
        }
        if (entity.getBannerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getBannerId());
        }
        if (entity.getTransactionId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTransactionId());
        }
        if (entity.getPurchaseDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getPurchaseDate());
        }
        if (entity.getPurchaseTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getPurchaseTime());
        }
        if (entity.getMerchantName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getMerchantName());
        }
        if (entity.getSubBannerName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSubBannerName());
        }
        if (entity.getStoreLatitude() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getStoreLatitude());
        }
        if (entity.getStoreLongitude() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getStoreLongitude());
        }
        if (entity.getRegisterNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getRegisterNumber());
        }
        if (entity.getLoyaltyNumber() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getLoyaltyNumber());
        }
        if (entity.getOrderNumber() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getOrderNumber());
        }
        if (entity.getProductCount() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getProductCount());
        }
        if (entity.getPurchaseType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPurchaseType());
        }
        if (entity.getOrderStatus() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getOrderStatus());
        }
        if (entity.getTotal() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getTotal());
        }
        if (entity.getSubtotal() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getSubtotal());
        }
        if (entity.getTaxes() == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.getTaxes());
        }
        if (entity.getStoreAddress() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getStoreAddress());
        }
        if (entity.getStorePhone() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getStorePhone());
        }
        if (entity.getStoreCity() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getStoreCity());
        }
        if (entity.getStoreState() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getStoreState());
        }
        if (entity.getStoreZip() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getStoreZip());
        }
        if (entity.getStoreNumber() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getStoreNumber());
        }
        if (entity.getPaymentMethod() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPaymentMethod());
        }
        if (entity.getCardType() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getCardType());
        }
        if (entity.getLast4Cc() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getLast4Cc());
        }
        if (entity.getRawData() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getRawData());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getFileType());
        }
        // Placeholder 34 is the WHERE id. Both it and placeholder 1 come from the same getter, so
        // an update can never move a row to a different id. For entity id "a", the SQL reads SET
        // id = "a", … WHERE id = "a".
        statement.bindString(34, entity.getId());
      }
    };
    // A SharedSQLiteStatement hands out one compiled statement for reuse. Callers must pair
    // acquire with release, as deleteById does.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The delete matches only on id. An id with no row deletes nothing and raises no error.
        final String _query = "DELETE FROM orders WHERE id = ?";
        return _query;
      }
    };
  }

  // Suspends the caller until the entity has been written. The coroutine result is Unit, and a
  // failure surfaces through the Continuation as an exception.
  @Override
  public Object insert(final OrderEntity orderEntity,
      final Continuation<? super Unit> $completion) {
    // Passing true asks CoroutinesRoom to run the Callable as a write inside a transaction. The
    // Callable still opens its own transaction around the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction means a failure inside insert leaves the table untouched. If
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrderEntity.insert(orderEntity);
          // Marking success must come after the insert and before endTransaction. Only then does
          // the finally block commit instead of rolling back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both the success and the exception path, so the transaction this method began
          // is always closed before the Callable returns or throws.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored row whose id equals the entity's id with every field of the entity,
  // including fields that are null.
  @Override
  public Object update(final OrderEntity orderEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity and runs the UPDATE. The number of changed rows it produces is
          // not used, so callers cannot tell here whether a row existed.
          __updateAdapterOfOrderEntity.handle(orderEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row with the given id, if any. The call completes normally whether or not a row
  // was found.
  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Borrows the shared delete statement. The outer try/finally exists only to give it back,
        // separately from the transaction's own try/finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The single placeholder takes the id as text. The statement is bound before the
        // transaction starts; binding does not touch the table.
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is not used. Deleting an id that is absent is therefore
            // indistinguishable from a successful delete.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returning the statement here, after endTransaction, keeps the shared statement free
          // for the next deleteById, even if the delete threw.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Loads every row of orders. An empty table produces an empty list, not null.
  @Override
  public Object getAll(final Continuation<? super List<OrderEntity>> $completion) {
    final String _sql = "SELECT * FROM orders";
    // The query has no arguments, hence the count 0. The RoomSQLiteQuery is taken from a pool and
    // must be handed back with release once the cursor is finished.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A fresh signal for this call, passed to CoroutinesRoom.execute together with the read work.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs this as a plain read with no surrounding transaction. The Callable is
    // executed off the calling coroutine and its result resumes the Continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OrderEntity>>(
        ) {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        // Runs the pooled query on the database and returns a cursor over the matching rows. The
        // last argument is null, so no cancellation signal is attached at the cursor level.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up each column's position by name once, before the row loop, so every row reads
          // from cached indexes. A missing column makes getColumnIndexOrThrow throw instead of
          // reading the wrong data. The order of columns in SELECT * therefore does not matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGrabOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "grab_orders_operation_id");
          final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfSubBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_banner_id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_date");
          final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_time");
          final int _cursorIndexOfMerchantName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_name");
          final int _cursorIndexOfSubBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_banner_name");
          final int _cursorIndexOfStoreLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "store_latitude");
          final int _cursorIndexOfStoreLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "store_longitude");
          final int _cursorIndexOfRegisterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "register_number");
          final int _cursorIndexOfLoyaltyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_number");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_count");
          final int _cursorIndexOfPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_type");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
          final int _cursorIndexOfTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "taxes");
          final int _cursorIndexOfStoreAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "store_address");
          final int _cursorIndexOfStorePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "store_phone");
          final int _cursorIndexOfStoreCity = CursorUtil.getColumnIndexOrThrow(_cursor, "store_city");
          final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "store_state");
          final int _cursorIndexOfStoreZip = CursorUtil.getColumnIndexOrThrow(_cursor, "store_zip");
          final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_method");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type");
          final int _cursorIndexOfLast4Cc = CursorUtil.getColumnIndexOrThrow(_cursor, "last_4_cc");
          final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_data");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          // The list is sized to the cursor's row count up front. For three matching rows it is
          // created with capacity 3 and filled once per row.
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          // moveToNext starts before the first row. An empty cursor skips the loop and leaves the
          // list empty.
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final String _tmpId;
            // The first four columns are read with no isNull check, mirroring the write side,
            // which always binds them as strings.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGrabOrdersOperationId;
            _tmpGrabOrdersOperationId = _cursor.getString(_cursorIndexOfGrabOrdersOperationId);
            final String _tmpAppSessionId;
            _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
            final String _tmpUserLinkedAccountId;
            _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            final Integer _tmpSubBannerId;
            // Nullable columns are checked with isNull before reading. A NULL sub_banner_id
            // becomes a null Integer rather than the 0 that getInt would return for NULL.
            if (_cursor.isNull(_cursorIndexOfSubBannerId)) {
              _tmpSubBannerId = null;
            } else {
              _tmpSubBannerId = _cursor.getInt(_cursorIndexOfSubBannerId);
            }
            final Integer _tmpBannerId;
            if (_cursor.isNull(_cursorIndexOfBannerId)) {
              _tmpBannerId = null;
            } else {
              _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            }
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            // Long keeps the 64-bit value written by bindLong for purchase_date. The same applies
            // to purchase_time below.
            final Long _tmpPurchaseDate;
            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
              _tmpPurchaseDate = null;
            } else {
              _tmpPurchaseDate = _cursor.getLong(_cursorIndexOfPurchaseDate);
            }
            final Long _tmpPurchaseTime;
            if (_cursor.isNull(_cursorIndexOfPurchaseTime)) {
              _tmpPurchaseTime = null;
            } else {
              _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
            }
            final String _tmpMerchantName;
            if (_cursor.isNull(_cursorIndexOfMerchantName)) {
              _tmpMerchantName = null;
            } else {
              _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName);
            }
            final String _tmpSubBannerName;
            if (_cursor.isNull(_cursorIndexOfSubBannerName)) {
              _tmpSubBannerName = null;
            } else {
              _tmpSubBannerName = _cursor.getString(_cursorIndexOfSubBannerName);
            }
            // Read as float into a Float because that is the constructor's parameter type. The
            // same applies to longitude, total, subtotal and taxes further down.
            final Float _tmpStoreLatitude;
            if (_cursor.isNull(_cursorIndexOfStoreLatitude)) {
              _tmpStoreLatitude = null;
            } else {
              _tmpStoreLatitude = _cursor.getFloat(_cursorIndexOfStoreLatitude);
            }
            final Float _tmpStoreLongitude;
            if (_cursor.isNull(_cursorIndexOfStoreLongitude)) {
              _tmpStoreLongitude = null;
            } else {
              _tmpStoreLongitude = _cursor.getFloat(_cursorIndexOfStoreLongitude);
            }
            final String _tmpRegisterNumber;
            if (_cursor.isNull(_cursorIndexOfRegisterNumber)) {
              _tmpRegisterNumber = null;
            } else {
              _tmpRegisterNumber = _cursor.getString(_cursorIndexOfRegisterNumber);
            }
            final String _tmpLoyaltyNumber;
            if (_cursor.isNull(_cursorIndexOfLoyaltyNumber)) {
              _tmpLoyaltyNumber = null;
            } else {
              _tmpLoyaltyNumber = _cursor.getString(_cursorIndexOfLoyaltyNumber);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final Integer _tmpProductCount;
            if (_cursor.isNull(_cursorIndexOfProductCount)) {
              _tmpProductCount = null;
            } else {
              _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            }
            final String _tmpPurchaseType;
            if (_cursor.isNull(_cursorIndexOfPurchaseType)) {
              _tmpPurchaseType = null;
            } else {
              _tmpPurchaseType = _cursor.getString(_cursorIndexOfPurchaseType);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final Float _tmpTotal;
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            }
            final Float _tmpSubtotal;
            if (_cursor.isNull(_cursorIndexOfSubtotal)) {
              _tmpSubtotal = null;
            } else {
              _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
            }
            final Float _tmpTaxes;
            if (_cursor.isNull(_cursorIndexOfTaxes)) {
              _tmpTaxes = null;
            } else {
              _tmpTaxes = _cursor.getFloat(_cursorIndexOfTaxes);
            }
            final String _tmpStoreAddress;
            if (_cursor.isNull(_cursorIndexOfStoreAddress)) {
              _tmpStoreAddress = null;
            } else {
              _tmpStoreAddress = _cursor.getString(_cursorIndexOfStoreAddress);
            }
            final String _tmpStorePhone;
            if (_cursor.isNull(_cursorIndexOfStorePhone)) {
              _tmpStorePhone = null;
            } else {
              _tmpStorePhone = _cursor.getString(_cursorIndexOfStorePhone);
            }
            final String _tmpStoreCity;
            if (_cursor.isNull(_cursorIndexOfStoreCity)) {
              _tmpStoreCity = null;
            } else {
              _tmpStoreCity = _cursor.getString(_cursorIndexOfStoreCity);
            }
            final String _tmpStoreState;
            if (_cursor.isNull(_cursorIndexOfStoreState)) {
              _tmpStoreState = null;
            } else {
              _tmpStoreState = _cursor.getString(_cursorIndexOfStoreState);
            }
            final String _tmpStoreZip;
            if (_cursor.isNull(_cursorIndexOfStoreZip)) {
              _tmpStoreZip = null;
            } else {
              _tmpStoreZip = _cursor.getString(_cursorIndexOfStoreZip);
            }
            final String _tmpStoreNumber;
            if (_cursor.isNull(_cursorIndexOfStoreNumber)) {
              _tmpStoreNumber = null;
            } else {
              _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
            }
            final String _tmpPaymentMethod;
            if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
              _tmpPaymentMethod = null;
            } else {
              _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            }
            final String _tmpCardType;
            if (_cursor.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null;
            } else {
              _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
            }
            // getInt is used for last_4_cc, matching the Integer the constructor takes.
            final Integer _tmpLast4Cc;
            if (_cursor.isNull(_cursorIndexOfLast4Cc)) {
              _tmpLast4Cc = null;
            } else {
              _tmpLast4Cc = _cursor.getInt(_cursorIndexOfLast4Cc);
            }
            final String _tmpRawData;
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null;
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            // The constructor arguments follow the 33-column order of the table. Swapping two
            // same-typed arguments here would compile but would silently put values into the wrong
            // fields.
            _item = new OrderEntity(_tmpId,_tmpGrabOrdersOperationId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpSubBannerId,_tmpBannerId,_tmpTransactionId,_tmpPurchaseDate,_tmpPurchaseTime,_tmpMerchantName,_tmpSubBannerName,_tmpStoreLatitude,_tmpStoreLongitude,_tmpRegisterNumber,_tmpLoyaltyNumber,_tmpOrderNumber,_tmpProductCount,_tmpPurchaseType,_tmpOrderStatus,_tmpTotal,_tmpSubtotal,_tmpTaxes,_tmpStoreAddress,_tmpStorePhone,_tmpStoreCity,_tmpStoreState,_tmpStoreZip,_tmpStoreNumber,_tmpPaymentMethod,_tmpCardType,_tmpLast4Cc,_tmpRawData,_tmpFileType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both happen in finally. A column
          // lookup that throws still frees them.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one order by id. It resumes with null when no row matches.
  @Override
  public Object getById(final String id, final Continuation<? super OrderEntity> $completion) {
    final String _sql = "SELECT * FROM orders WHERE id = ?";
    // One argument slot is reserved in the pooled query for the id, and it is bound right after.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The Callable is marked nullable because a miss returns null rather than throwing.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OrderEntity>() {
      @Override
      @Nullable
      public OrderEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGrabOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "grab_orders_operation_id");
          final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfSubBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_banner_id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_date");
          final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_time");
          final int _cursorIndexOfMerchantName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_name");
          final int _cursorIndexOfSubBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_banner_name");
          final int _cursorIndexOfStoreLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "store_latitude");
          final int _cursorIndexOfStoreLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "store_longitude");
          final int _cursorIndexOfRegisterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "register_number");
          final int _cursorIndexOfLoyaltyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_number");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_count");
          final int _cursorIndexOfPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_type");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
          final int _cursorIndexOfTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "taxes");
          final int _cursorIndexOfStoreAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "store_address");
          final int _cursorIndexOfStorePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "store_phone");
          final int _cursorIndexOfStoreCity = CursorUtil.getColumnIndexOrThrow(_cursor, "store_city");
          final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "store_state");
          final int _cursorIndexOfStoreZip = CursorUtil.getColumnIndexOrThrow(_cursor, "store_zip");
          final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_method");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type");
          final int _cursorIndexOfLast4Cc = CursorUtil.getColumnIndexOrThrow(_cursor, "last_4_cc");
          final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_data");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final OrderEntity _result;
          // Only the first row of the cursor is read. If several rows matched, the rest are
          // ignored; if none matched, the else branch yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGrabOrdersOperationId;
            _tmpGrabOrdersOperationId = _cursor.getString(_cursorIndexOfGrabOrdersOperationId);
            final String _tmpAppSessionId;
            _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
            final String _tmpUserLinkedAccountId;
            _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            final Integer _tmpSubBannerId;
            if (_cursor.isNull(_cursorIndexOfSubBannerId)) {
              _tmpSubBannerId = null;
            } else {
              _tmpSubBannerId = _cursor.getInt(_cursorIndexOfSubBannerId);
            }
            final Integer _tmpBannerId;
            if (_cursor.isNull(_cursorIndexOfBannerId)) {
              _tmpBannerId = null;
            } else {
              _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            }
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            final Long _tmpPurchaseDate;
            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
              _tmpPurchaseDate = null;
            } else {
              _tmpPurchaseDate = _cursor.getLong(_cursorIndexOfPurchaseDate);
            }
            final Long _tmpPurchaseTime;
            if (_cursor.isNull(_cursorIndexOfPurchaseTime)) {
              _tmpPurchaseTime = null;
            } else {
              _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
            }
            final String _tmpMerchantName;
            if (_cursor.isNull(_cursorIndexOfMerchantName)) {
              _tmpMerchantName = null;
            } else {
              _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName);
            }
            final String _tmpSubBannerName;
            if (_cursor.isNull(_cursorIndexOfSubBannerName)) {
              _tmpSubBannerName = null;
            } else {
              _tmpSubBannerName = _cursor.getString(_cursorIndexOfSubBannerName);
            }
            final Float _tmpStoreLatitude;
            if (_cursor.isNull(_cursorIndexOfStoreLatitude)) {
              _tmpStoreLatitude = null;
            } else {
              _tmpStoreLatitude = _cursor.getFloat(_cursorIndexOfStoreLatitude);
            }
            final Float _tmpStoreLongitude;
            if (_cursor.isNull(_cursorIndexOfStoreLongitude)) {
              _tmpStoreLongitude = null;
            } else {
              _tmpStoreLongitude = _cursor.getFloat(_cursorIndexOfStoreLongitude);
            }
            final String _tmpRegisterNumber;
            if (_cursor.isNull(_cursorIndexOfRegisterNumber)) {
              _tmpRegisterNumber = null;
            } else {
              _tmpRegisterNumber = _cursor.getString(_cursorIndexOfRegisterNumber);
            }
            final String _tmpLoyaltyNumber;
            if (_cursor.isNull(_cursorIndexOfLoyaltyNumber)) {
              _tmpLoyaltyNumber = null;
            } else {
              _tmpLoyaltyNumber = _cursor.getString(_cursorIndexOfLoyaltyNumber);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final Integer _tmpProductCount;
            if (_cursor.isNull(_cursorIndexOfProductCount)) {
              _tmpProductCount = null;
            } else {
              _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            }
            final String _tmpPurchaseType;
            if (_cursor.isNull(_cursorIndexOfPurchaseType)) {
              _tmpPurchaseType = null;
            } else {
              _tmpPurchaseType = _cursor.getString(_cursorIndexOfPurchaseType);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final Float _tmpTotal;
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            }
            final Float _tmpSubtotal;
            if (_cursor.isNull(_cursorIndexOfSubtotal)) {
              _tmpSubtotal = null;
            } else {
              _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
            }
            final Float _tmpTaxes;
            if (_cursor.isNull(_cursorIndexOfTaxes)) {
              _tmpTaxes = null;
            } else {
              _tmpTaxes = _cursor.getFloat(_cursorIndexOfTaxes);
            }
            final String _tmpStoreAddress;
            if (_cursor.isNull(_cursorIndexOfStoreAddress)) {
              _tmpStoreAddress = null;
            } else {
              _tmpStoreAddress = _cursor.getString(_cursorIndexOfStoreAddress);
            }
            final String _tmpStorePhone;
            if (_cursor.isNull(_cursorIndexOfStorePhone)) {
              _tmpStorePhone = null;
            } else {
              _tmpStorePhone = _cursor.getString(_cursorIndexOfStorePhone);
            }
            final String _tmpStoreCity;
            if (_cursor.isNull(_cursorIndexOfStoreCity)) {
              _tmpStoreCity = null;
            } else {
              _tmpStoreCity = _cursor.getString(_cursorIndexOfStoreCity);
            }
            final String _tmpStoreState;
            if (_cursor.isNull(_cursorIndexOfStoreState)) {
              _tmpStoreState = null;
            } else {
              _tmpStoreState = _cursor.getString(_cursorIndexOfStoreState);
            }
            final String _tmpStoreZip;
            if (_cursor.isNull(_cursorIndexOfStoreZip)) {
              _tmpStoreZip = null;
            } else {
              _tmpStoreZip = _cursor.getString(_cursorIndexOfStoreZip);
            }
            final String _tmpStoreNumber;
            if (_cursor.isNull(_cursorIndexOfStoreNumber)) {
              _tmpStoreNumber = null;
            } else {
              _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
            }
            final String _tmpPaymentMethod;
            if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
              _tmpPaymentMethod = null;
            } else {
              _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            }
            final String _tmpCardType;
            if (_cursor.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null;
            } else {
              _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
            }
            final Integer _tmpLast4Cc;
            if (_cursor.isNull(_cursorIndexOfLast4Cc)) {
              _tmpLast4Cc = null;
            } else {
              _tmpLast4Cc = _cursor.getInt(_cursorIndexOfLast4Cc);
            }
            final String _tmpRawData;
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null;
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            _result = new OrderEntity(_tmpId,_tmpGrabOrdersOperationId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpSubBannerId,_tmpBannerId,_tmpTransactionId,_tmpPurchaseDate,_tmpPurchaseTime,_tmpMerchantName,_tmpSubBannerName,_tmpStoreLatitude,_tmpStoreLongitude,_tmpRegisterNumber,_tmpLoyaltyNumber,_tmpOrderNumber,_tmpProductCount,_tmpPurchaseType,_tmpOrderStatus,_tmpTotal,_tmpSubtotal,_tmpTaxes,_tmpStoreAddress,_tmpStorePhone,_tmpStoreCity,_tmpStoreState,_tmpStoreZip,_tmpStoreNumber,_tmpPaymentMethod,_tmpCardType,_tmpLast4Cc,_tmpRawData,_tmpFileType);
          } else {
            // No row had this id, so the caller receives null instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released only after the cursor is closed, on both the hit and the
          // miss path.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every order whose grab_orders_operation_id equals the argument. If none match, the
  // list is empty.
  @Override
  public Object getAllByGrabOrdersOperation(final String grabOrdersOperationId,
      final Continuation<? super List<OrderEntity>> $completion) {
    // Matches on one column only. The mapping loop below is the same 33-column read used by
    // getAll.
    final String _sql = "SELECT * FROM orders WHERE grab_orders_operation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The operation id is bound as text into the query's only placeholder before the query runs.
    _statement.bindString(_argIndex, grabOrdersOperationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OrderEntity>>(
        ) {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGrabOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "grab_orders_operation_id");
          final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfSubBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_banner_id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_date");
          final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_time");
          final int _cursorIndexOfMerchantName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_name");
          final int _cursorIndexOfSubBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_banner_name");
          final int _cursorIndexOfStoreLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "store_latitude");
          final int _cursorIndexOfStoreLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "store_longitude");
          final int _cursorIndexOfRegisterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "register_number");
          final int _cursorIndexOfLoyaltyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_number");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_count");
          final int _cursorIndexOfPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_type");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
          final int _cursorIndexOfTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "taxes");
          final int _cursorIndexOfStoreAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "store_address");
          final int _cursorIndexOfStorePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "store_phone");
          final int _cursorIndexOfStoreCity = CursorUtil.getColumnIndexOrThrow(_cursor, "store_city");
          final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "store_state");
          final int _cursorIndexOfStoreZip = CursorUtil.getColumnIndexOrThrow(_cursor, "store_zip");
          final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_method");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type");
          final int _cursorIndexOfLast4Cc = CursorUtil.getColumnIndexOrThrow(_cursor, "last_4_cc");
          final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_data");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          // Sized from the cursor count. For example, two orders sharing one operation id give a
          // list of capacity 2 holding both entities, in cursor order.
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGrabOrdersOperationId;
            _tmpGrabOrdersOperationId = _cursor.getString(_cursorIndexOfGrabOrdersOperationId);
            final String _tmpAppSessionId;
            _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
            final String _tmpUserLinkedAccountId;
            _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            final Integer _tmpSubBannerId;
            if (_cursor.isNull(_cursorIndexOfSubBannerId)) {
              _tmpSubBannerId = null;
            } else {
              _tmpSubBannerId = _cursor.getInt(_cursorIndexOfSubBannerId);
            }
            final Integer _tmpBannerId;
            if (_cursor.isNull(_cursorIndexOfBannerId)) {
              _tmpBannerId = null;
            } else {
              _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            }
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            final Long _tmpPurchaseDate;
            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
              _tmpPurchaseDate = null;
            } else {
              _tmpPurchaseDate = _cursor.getLong(_cursorIndexOfPurchaseDate);
            }
            final Long _tmpPurchaseTime;
            if (_cursor.isNull(_cursorIndexOfPurchaseTime)) {
              _tmpPurchaseTime = null;
            } else {
              _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
            }
            final String _tmpMerchantName;
            if (_cursor.isNull(_cursorIndexOfMerchantName)) {
              _tmpMerchantName = null;
            } else {
              _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName);
            }
            final String _tmpSubBannerName;
            if (_cursor.isNull(_cursorIndexOfSubBannerName)) {
              _tmpSubBannerName = null;
            } else {
              _tmpSubBannerName = _cursor.getString(_cursorIndexOfSubBannerName);
            }
            final Float _tmpStoreLatitude;
            if (_cursor.isNull(_cursorIndexOfStoreLatitude)) {
              _tmpStoreLatitude = null;
            } else {
              _tmpStoreLatitude = _cursor.getFloat(_cursorIndexOfStoreLatitude);
            }
            final Float _tmpStoreLongitude;
            if (_cursor.isNull(_cursorIndexOfStoreLongitude)) {
              _tmpStoreLongitude = null;
            } else {
              _tmpStoreLongitude = _cursor.getFloat(_cursorIndexOfStoreLongitude);
            }
            final String _tmpRegisterNumber;
            if (_cursor.isNull(_cursorIndexOfRegisterNumber)) {
              _tmpRegisterNumber = null;
            } else {
              _tmpRegisterNumber = _cursor.getString(_cursorIndexOfRegisterNumber);
            }
            final String _tmpLoyaltyNumber;
            if (_cursor.isNull(_cursorIndexOfLoyaltyNumber)) {
              _tmpLoyaltyNumber = null;
            } else {
              _tmpLoyaltyNumber = _cursor.getString(_cursorIndexOfLoyaltyNumber);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final Integer _tmpProductCount;
            if (_cursor.isNull(_cursorIndexOfProductCount)) {
              _tmpProductCount = null;
            } else {
              _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            }
            final String _tmpPurchaseType;
            if (_cursor.isNull(_cursorIndexOfPurchaseType)) {
              _tmpPurchaseType = null;
            } else {
              _tmpPurchaseType = _cursor.getString(_cursorIndexOfPurchaseType);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final Float _tmpTotal;
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            }
            final Float _tmpSubtotal;
            if (_cursor.isNull(_cursorIndexOfSubtotal)) {
              _tmpSubtotal = null;
            } else {
              _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
            }
            final Float _tmpTaxes;
            if (_cursor.isNull(_cursorIndexOfTaxes)) {
              _tmpTaxes = null;
            } else {
              _tmpTaxes = _cursor.getFloat(_cursorIndexOfTaxes);
            }
            final String _tmpStoreAddress;
            if (_cursor.isNull(_cursorIndexOfStoreAddress)) {
              _tmpStoreAddress = null;
            } else {
              _tmpStoreAddress = _cursor.getString(_cursorIndexOfStoreAddress);
            }
            final String _tmpStorePhone;
            if (_cursor.isNull(_cursorIndexOfStorePhone)) {
              _tmpStorePhone = null;
            } else {
              _tmpStorePhone = _cursor.getString(_cursorIndexOfStorePhone);
            }
            final String _tmpStoreCity;
            if (_cursor.isNull(_cursorIndexOfStoreCity)) {
              _tmpStoreCity = null;
            } else {
              _tmpStoreCity = _cursor.getString(_cursorIndexOfStoreCity);
            }
            final String _tmpStoreState;
            if (_cursor.isNull(_cursorIndexOfStoreState)) {
              _tmpStoreState = null;
            } else {
              _tmpStoreState = _cursor.getString(_cursorIndexOfStoreState);
            }
            final String _tmpStoreZip;
            if (_cursor.isNull(_cursorIndexOfStoreZip)) {
              _tmpStoreZip = null;
            } else {
              _tmpStoreZip = _cursor.getString(_cursorIndexOfStoreZip);
            }
            final String _tmpStoreNumber;
            if (_cursor.isNull(_cursorIndexOfStoreNumber)) {
              _tmpStoreNumber = null;
            } else {
              _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
            }
            final String _tmpPaymentMethod;
            if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
              _tmpPaymentMethod = null;
            } else {
              _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            }
            final String _tmpCardType;
            if (_cursor.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null;
            } else {
              _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
            }
            final Integer _tmpLast4Cc;
            if (_cursor.isNull(_cursorIndexOfLast4Cc)) {
              _tmpLast4Cc = null;
            } else {
              _tmpLast4Cc = _cursor.getInt(_cursorIndexOfLast4Cc);
            }
            final String _tmpRawData;
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null;
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            _item = new OrderEntity(_tmpId,_tmpGrabOrdersOperationId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpSubBannerId,_tmpBannerId,_tmpTransactionId,_tmpPurchaseDate,_tmpPurchaseTime,_tmpMerchantName,_tmpSubBannerName,_tmpStoreLatitude,_tmpStoreLongitude,_tmpRegisterNumber,_tmpLoyaltyNumber,_tmpOrderNumber,_tmpProductCount,_tmpPurchaseType,_tmpOrderStatus,_tmpTotal,_tmpSubtotal,_tmpTaxes,_tmpStoreAddress,_tmpStorePhone,_tmpStoreCity,_tmpStoreState,_tmpStoreZip,_tmpStoreNumber,_tmpPaymentMethod,_tmpCardType,_tmpLast4Cc,_tmpRawData,_tmpFileType);
            _result.add(_item);
          }
          // The list holds one new OrderEntity per matching row. The cursor is closed in the
          // finally block before the Continuation resumes.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns orders matching both the app session id and the linked account id. A row that matches
  // only one of them is excluded.
  @Override
  public Object getAllByAppSessionIdAndUserLinkedAccountId(final String appSessionId,
      final String userLinkedAccountId,
      final Continuation<? super List<OrderEntity>> $completion) {
    // The two placeholders are joined by AND, so both must be equal for a row to be returned.
    final String _sql = "SELECT * FROM orders WHERE app_session_id = ? AND user_linked_account_id = ?";
    // The count 2 reserves two argument slots in the pooled query, one for each placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Slot 1 takes the session id and slot 2 the account id, matching their order in the SQL.
    // Swapping them would filter each column on the other's value.
    _statement.bindString(_argIndex, appSessionId);
    _argIndex = 2;
    _statement.bindString(_argIndex, userLinkedAccountId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OrderEntity>>(
        ) {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGrabOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "grab_orders_operation_id");
          final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
          final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
          final int _cursorIndexOfSubBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_banner_id");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_date");
          final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_time");
          final int _cursorIndexOfMerchantName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_name");
          final int _cursorIndexOfSubBannerName = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_banner_name");
          final int _cursorIndexOfStoreLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "store_latitude");
          final int _cursorIndexOfStoreLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "store_longitude");
          final int _cursorIndexOfRegisterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "register_number");
          final int _cursorIndexOfLoyaltyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_number");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_count");
          final int _cursorIndexOfPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_type");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
          final int _cursorIndexOfTaxes = CursorUtil.getColumnIndexOrThrow(_cursor, "taxes");
          final int _cursorIndexOfStoreAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "store_address");
          final int _cursorIndexOfStorePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "store_phone");
          final int _cursorIndexOfStoreCity = CursorUtil.getColumnIndexOrThrow(_cursor, "store_city");
          final int _cursorIndexOfStoreState = CursorUtil.getColumnIndexOrThrow(_cursor, "store_state");
          final int _cursorIndexOfStoreZip = CursorUtil.getColumnIndexOrThrow(_cursor, "store_zip");
          final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_method");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type");
          final int _cursorIndexOfLast4Cc = CursorUtil.getColumnIndexOrThrow(_cursor, "last_4_cc");
          final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_data");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          // Same sizing and per-row mapping as the other list queries, so an empty match also
          // produces an empty list here.
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGrabOrdersOperationId;
            _tmpGrabOrdersOperationId = _cursor.getString(_cursorIndexOfGrabOrdersOperationId);
            final String _tmpAppSessionId;
            _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
            final String _tmpUserLinkedAccountId;
            _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
            final Integer _tmpSubBannerId;
            if (_cursor.isNull(_cursorIndexOfSubBannerId)) {
              _tmpSubBannerId = null;
            } else {
              _tmpSubBannerId = _cursor.getInt(_cursorIndexOfSubBannerId);
            }
            final Integer _tmpBannerId;
            if (_cursor.isNull(_cursorIndexOfBannerId)) {
              _tmpBannerId = null;
            } else {
              _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
            }
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            final Long _tmpPurchaseDate;
            if (_cursor.isNull(_cursorIndexOfPurchaseDate)) {
              _tmpPurchaseDate = null;
            } else {
              _tmpPurchaseDate = _cursor.getLong(_cursorIndexOfPurchaseDate);
            }
            final Long _tmpPurchaseTime;
            if (_cursor.isNull(_cursorIndexOfPurchaseTime)) {
              _tmpPurchaseTime = null;
            } else {
              _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
            }
            final String _tmpMerchantName;
            if (_cursor.isNull(_cursorIndexOfMerchantName)) {
              _tmpMerchantName = null;
            } else {
              _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName);
            }
            final String _tmpSubBannerName;
            if (_cursor.isNull(_cursorIndexOfSubBannerName)) {
              _tmpSubBannerName = null;
            } else {
              _tmpSubBannerName = _cursor.getString(_cursorIndexOfSubBannerName);
            }
            final Float _tmpStoreLatitude;
            if (_cursor.isNull(_cursorIndexOfStoreLatitude)) {
              _tmpStoreLatitude = null;
            } else {
              _tmpStoreLatitude = _cursor.getFloat(_cursorIndexOfStoreLatitude);
            }
            final Float _tmpStoreLongitude;
            if (_cursor.isNull(_cursorIndexOfStoreLongitude)) {
              _tmpStoreLongitude = null;
            } else {
              _tmpStoreLongitude = _cursor.getFloat(_cursorIndexOfStoreLongitude);
            }
            final String _tmpRegisterNumber;
            if (_cursor.isNull(_cursorIndexOfRegisterNumber)) {
              _tmpRegisterNumber = null;
            } else {
              _tmpRegisterNumber = _cursor.getString(_cursorIndexOfRegisterNumber);
            }
            final String _tmpLoyaltyNumber;
            if (_cursor.isNull(_cursorIndexOfLoyaltyNumber)) {
              _tmpLoyaltyNumber = null;
            } else {
              _tmpLoyaltyNumber = _cursor.getString(_cursorIndexOfLoyaltyNumber);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final Integer _tmpProductCount;
            if (_cursor.isNull(_cursorIndexOfProductCount)) {
              _tmpProductCount = null;
            } else {
              _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            }
            final String _tmpPurchaseType;
            if (_cursor.isNull(_cursorIndexOfPurchaseType)) {
              _tmpPurchaseType = null;
            } else {
              _tmpPurchaseType = _cursor.getString(_cursorIndexOfPurchaseType);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final Float _tmpTotal;
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            }
            final Float _tmpSubtotal;
            if (_cursor.isNull(_cursorIndexOfSubtotal)) {
              _tmpSubtotal = null;
            } else {
              _tmpSubtotal = _cursor.getFloat(_cursorIndexOfSubtotal);
            }
            final Float _tmpTaxes;
            if (_cursor.isNull(_cursorIndexOfTaxes)) {
              _tmpTaxes = null;
            } else {
              _tmpTaxes = _cursor.getFloat(_cursorIndexOfTaxes);
            }
            final String _tmpStoreAddress;
            if (_cursor.isNull(_cursorIndexOfStoreAddress)) {
              _tmpStoreAddress = null;
            } else {
              _tmpStoreAddress = _cursor.getString(_cursorIndexOfStoreAddress);
            }
            final String _tmpStorePhone;
            if (_cursor.isNull(_cursorIndexOfStorePhone)) {
              _tmpStorePhone = null;
            } else {
              _tmpStorePhone = _cursor.getString(_cursorIndexOfStorePhone);
            }
            final String _tmpStoreCity;
            if (_cursor.isNull(_cursorIndexOfStoreCity)) {
              _tmpStoreCity = null;
            } else {
              _tmpStoreCity = _cursor.getString(_cursorIndexOfStoreCity);
            }
            final String _tmpStoreState;
            if (_cursor.isNull(_cursorIndexOfStoreState)) {
              _tmpStoreState = null;
            } else {
              _tmpStoreState = _cursor.getString(_cursorIndexOfStoreState);
            }
            final String _tmpStoreZip;
            if (_cursor.isNull(_cursorIndexOfStoreZip)) {
              _tmpStoreZip = null;
            } else {
              _tmpStoreZip = _cursor.getString(_cursorIndexOfStoreZip);
            }
            final String _tmpStoreNumber;
            if (_cursor.isNull(_cursorIndexOfStoreNumber)) {
              _tmpStoreNumber = null;
            } else {
              _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
            }
            final String _tmpPaymentMethod;
            if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
              _tmpPaymentMethod = null;
            } else {
              _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            }
            final String _tmpCardType;
            if (_cursor.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null;
            } else {
              _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
            }
            final Integer _tmpLast4Cc;
            if (_cursor.isNull(_cursorIndexOfLast4Cc)) {
              _tmpLast4Cc = null;
            } else {
              _tmpLast4Cc = _cursor.getInt(_cursorIndexOfLast4Cc);
            }
            final String _tmpRawData;
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null;
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData);
            }
            final String _tmpFileType;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmpFileType = null;
            } else {
              _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            }
            _item = new OrderEntity(_tmpId,_tmpGrabOrdersOperationId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpSubBannerId,_tmpBannerId,_tmpTransactionId,_tmpPurchaseDate,_tmpPurchaseTime,_tmpMerchantName,_tmpSubBannerName,_tmpStoreLatitude,_tmpStoreLongitude,_tmpRegisterNumber,_tmpLoyaltyNumber,_tmpOrderNumber,_tmpProductCount,_tmpPurchaseType,_tmpOrderStatus,_tmpTotal,_tmpSubtotal,_tmpTaxes,_tmpStoreAddress,_tmpStorePhone,_tmpStoreCity,_tmpStoreState,_tmpStoreZip,_tmpStoreNumber,_tmpPaymentMethod,_tmpCardType,_tmpLast4Cc,_tmpRawData,_tmpFileType);
            _result.add(_item);
          }
          // Returned before the finally block runs, and the finally block then closes the cursor
          // and frees the query.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that this DAO uses no type converters. Every column maps directly to text, an integer
  // or a floating-point value.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
