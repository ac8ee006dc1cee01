/*
 * Stores, replaces, updates, deletes and reads rows of the `products` table as ProductEntity
 * objects, and each query and write method suspends through CoroutinesRoom.execute. The
 * constructor builds three reusable write objects: an INSERT OR REPLACE adapter, an UPDATE adapter
 * and a shared DELETE statement. The four write methods run these inside a begin, mark-successful,
 * end transaction. The four reads share one shape: they acquire a pooled RoomSQLiteQuery, bind the
 * argument on the caller's thread, look up the column positions by name and map each row field by
 * field into a ProductEntity. They then close the cursor and release the query. Text columns map
 * to String, quantity to Integer and the three price columns to Float, and NULL is kept as null
 * for every column except id.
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

import com.microblink.digital.analytics.model.ProductEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the `products` table, implementing ProductDao. The 18 columns appear in
 * the insert SQL, the update SQL, both bind methods and every reader, in the same order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDaoImpl implements ProductDao {
  // The database that every adapter and query is tied to. CoroutinesRoom checks its transaction
  // state to decide whether to run a callable on the spot or to dispatch it.
  private final RoomDatabase __db;

  // Shared by insert() and insertList(). The same compiled INSERT OR REPLACE is reused for a
  // single entity and for each element of a list.
  private final EntityInsertionAdapter<ProductEntity> __insertionAdapterOfProductEntity;

  // Backs update(). handle binds the 19 arguments and returns the number of rows changed, which
  // update() drops.
  private final EntityDeletionOrUpdateAdapter<ProductEntity> __updateAdapterOfProductEntity;

  // Backs deleteById(). acquire hands out the cached compiled statement when it is free and a new
  // one otherwise, so each acquire needs a matching release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Only builds the statement objects. Nothing is compiled until each one is first acquired or
  // used, so constructing the DAO does not touch the database.
  public ProductDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductEntity = new EntityInsertionAdapter<ProductEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a new row that breaks a uniqueness constraint, such as one with the
        // same id, makes SQLite delete the conflicting row and insert the new one in its place, so
        // a duplicate raises no exception. The replacement is whole. If product p1 has brand X and
        // an entity for p1 with a null brand is inserted, the stored brand becomes NULL.
        return "INSERT OR REPLACE INTO `products` (`id`,`order_id`,`shipment_id`,`retailer_product_id`,`product_number`,`merchant_sku`,`upc_clean`,`merchant_upc`,`brand`,`product_name`,`size`,`quantity`,`unit_price`,`total_price`,`full_price`,`currency`,`image_url`,`product_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductEntity entity) {
        // id is bound with no null check, while every other column falls back to bindNull, so each
        // entity must carry an id.
        statement.bindString(1, entity.getId());
        // Optional text columns bind NULL rather than an empty string when the entity field is
        // null, so the readers below get null back.
        if (entity.getOrderId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOrderId());
        }
        if (entity.getShipmentId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getShipmentId());
        }
        if (entity.getRetailerProductId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRetailerProductId());
        }
        if (entity.getProductNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProductNumber());
        }
        if (entity.getMerchantSku() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMerchantSku());
        }
        if (entity.getUpcClean() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUpcClean());
        }
        if (entity.getMerchantUpc() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMerchantUpc());
        }
        if (entity.getBrand() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBrand());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getProductName());
        }
        if (entity.getSize() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSize());
        }
        // quantity is an Integer that bindLong widens to a long. A null quantity goes in as NULL,
        // not as 0.
        if (entity.getQuantity() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getQuantity());
        }
        if (entity.getUnitPrice() == null) {
          statement.bindNull(13);
        } else {
          // The Float price is widened to double for bindDouble. 0.1f is stored as
          // 0.10000000149011612, and the readers narrow it back to 0.1f with getFloat, so prices
          // round-trip as floats rather than as exact decimals.
          statement.bindDouble(13, entity.getUnitPrice());
        }
        if (entity.getTotalPrice() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getTotalPrice());
        }
        if (entity.getFullPrice() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getFullPrice());
        }
        // Positions 16 to 18 are the last three text columns and must keep the order of the column
        // list in the INSERT text.
        if (entity.getCurrency() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCurrency());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getImageUrl());
        }
        if (entity.getProductUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getProductUrl());
        }
      }
    };
    this.__updateAdapterOfProductEntity = new EntityDeletionOrUpdateAdapter<ProductEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT turns a constraint failure into an exception that undoes this statement.
        // update() then skips setTransactionSuccessful, and the transaction rolls back. There are
        // 19 placeholders: 18 for the SET list and the last one for WHERE.
        return "UPDATE OR ABORT `products` SET `id` = ?,`order_id` = ?,`shipment_id` = ?,`retailer_product_id` = ?,`product_number` = ?,`merchant_sku` = ?,`upc_clean` = ?,`merchant_upc` = ?,`brand` = ?,`product_name` = ?,`size` = ?,`quantity` = ?,`unit_price` = ?,`total_price` = ?,`full_price` = ?,`currency` = ?,`image_url` = ?,`product_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductEntity entity) {
        // Position 1 sets `id` to the entity's own id, the same value matched at position 19, so
        // this statement never changes the key.
        statement.bindString(1, entity.getId());
        if (entity.getOrderId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOrderId());
        }
        if (entity.getShipmentId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getShipmentId());
        }
        if (entity.getRetailerProductId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRetailerProductId());
        }
        if (entity.getProductNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProductNumber());
        }
        if (entity.getMerchantSku() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMerchantSku());
        }
        if (entity.getUpcClean() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUpcClean());
        }
        if (entity.getMerchantUpc() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMerchantUpc());
        }
        if (entity.getBrand() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBrand());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getProductName());
        }
        if (entity.getSize() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSize());
        }
        // Same Integer handling as the insert bind: a null quantity becomes NULL, and any other
        // value is widened to a long.
        if (entity.getQuantity() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getQuantity());
        }
        // The prices are widened from Float to double exactly as in the insert bind, so both write
        // paths store identical values.
        if (entity.getUnitPrice() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getUnitPrice());
        }
        if (entity.getTotalPrice() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getTotalPrice());
        }
        if (entity.getFullPrice() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getFullPrice());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCurrency());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getImageUrl());
        }
        if (entity.getProductUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getProductUrl());
        }
        // This is the WHERE value. For an entity with id p1 the statement reads SET `id` = p1, ...
        // WHERE `id` = p1. An id with no stored row changes nothing and raises no error.
        statement.bindString(19, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by id. An id with no row deletes nothing.
        final String _query = "DELETE FROM products WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ProductEntity productEntity,
      final Continuation<? super Unit> $completion) {
    // true marks a write, which runs on Room's transaction dispatcher unless the caller already
    // holds a transaction on this database.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction begins before the insert, so endTransaction in the finally block rolls
        // it back if the insert throws.
        __db.beginTransaction();
        try {
          // Binds through the insertion adapter's bind and executes once. A duplicate id replaces
          // the stored row instead of failing.
          __insertionAdapterOfProductEntity.insert(productEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // An empty list runs no statement and simply commits an empty transaction.
  @Override
  public Object insertList(final List<ProductEntity> productEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The adapter runs one INSERT OR REPLACE per element, in list order, all inside this one
        // transaction. A failing element rolls back the whole list.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProductEntity.insert(productEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ProductEntity productEntity,
      final Continuation<? super Unit> $completion) {
    // Runs as a write on the transaction dispatcher, like insert().
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the changed-row count. Zero means no product had this id, and the
          // method still completes normally.
          __updateAdapterOfProductEntity.handle(productEntity);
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
        // The statement is acquired and bound before the transaction begins. Binding only sets
        // argument values and touches no rows.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of deleted rows, which is dropped.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The release is in the outer finally, so the statement returns to its shared slot even
          // if beginTransaction or the delete throws. Otherwise every later call would compile a
          // fresh statement.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<ProductEntity>> $completion) {
    // There is no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM products";
    // A pooled query with zero arguments. It is released in the callable's finally block once the
    // cursor is closed and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute cancels this signal if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a read, which runs on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductEntity>>() {
      @Override
      @NonNull
      public List<ProductEntity> call() throws Exception {
        // The cursor is opened inside the callable, so it lives only on the dispatcher thread and
        // never reaches the caller. maybeCopy is false, so rows are read straight from it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 18 positions are resolved once, before the loop. If the result lacks any named
          // column, the call throws IllegalArgumentException before any row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipment_id");
          final int _cursorIndexOfRetailerProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_product_id");
          final int _cursorIndexOfProductNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "product_number");
          final int _cursorIndexOfMerchantSku = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_sku");
          final int _cursorIndexOfUpcClean = CursorUtil.getColumnIndexOrThrow(_cursor, "upc_clean");
          final int _cursorIndexOfMerchantUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_upc");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
          final int _cursorIndexOfFullPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "full_price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
          // Sized from the row count. An empty table gives an empty list, not null.
          final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
          // moveToNext starts from before the first row, so the loop visits each row exactly once
          // and ends when the rows run out.
          while (_cursor.moveToNext()) {
            final ProductEntity _item;
            final String _tmpId;
            // id is read with no isNull check, which matches the non-null bind used on write.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpShipmentId;
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
            }
            final String _tmpRetailerProductId;
            if (_cursor.isNull(_cursorIndexOfRetailerProductId)) {
              _tmpRetailerProductId = null;
            } else {
              _tmpRetailerProductId = _cursor.getString(_cursorIndexOfRetailerProductId);
            }
            final String _tmpProductNumber;
            if (_cursor.isNull(_cursorIndexOfProductNumber)) {
              _tmpProductNumber = null;
            } else {
              _tmpProductNumber = _cursor.getString(_cursorIndexOfProductNumber);
            }
            final String _tmpMerchantSku;
            if (_cursor.isNull(_cursorIndexOfMerchantSku)) {
              _tmpMerchantSku = null;
            } else {
              _tmpMerchantSku = _cursor.getString(_cursorIndexOfMerchantSku);
            }
            final String _tmpUpcClean;
            if (_cursor.isNull(_cursorIndexOfUpcClean)) {
              _tmpUpcClean = null;
            } else {
              _tmpUpcClean = _cursor.getString(_cursorIndexOfUpcClean);
            }
            final String _tmpMerchantUpc;
            if (_cursor.isNull(_cursorIndexOfMerchantUpc)) {
              _tmpMerchantUpc = null;
            } else {
              _tmpMerchantUpc = _cursor.getString(_cursorIndexOfMerchantUpc);
            }
            final String _tmpBrand;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getString(_cursorIndexOfSize);
            }
            final Integer _tmpQuantity;
            // isNull comes first because getInt returns a primitive int and cannot signal NULL, so
            // a NULL quantity stays null.
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            }
            final Float _tmpUnitPrice;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmpUnitPrice = null;
            } else {
              // getFloat narrows the stored double back to float, undoing the widening that
              // bindDouble did on write.
              _tmpUnitPrice = _cursor.getFloat(_cursorIndexOfUnitPrice);
            }
            final Float _tmpTotalPrice;
            if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
              _tmpTotalPrice = null;
            } else {
              _tmpTotalPrice = _cursor.getFloat(_cursorIndexOfTotalPrice);
            }
            final Float _tmpFullPrice;
            if (_cursor.isNull(_cursorIndexOfFullPrice)) {
              _tmpFullPrice = null;
            } else {
              _tmpFullPrice = _cursor.getFloat(_cursorIndexOfFullPrice);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpProductUrl;
            if (_cursor.isNull(_cursorIndexOfProductUrl)) {
              _tmpProductUrl = null;
            } else {
              _tmpProductUrl = _cursor.getString(_cursorIndexOfProductUrl);
            }
            // The arguments are positional, so their order must match ProductEntity's constructor.
            // Two String columns swapped here would still compile but would fill the wrong fields.
            _item = new ProductEntity(_tmpId,_tmpOrderId,_tmpShipmentId,_tmpRetailerProductId,_tmpProductNumber,_tmpMerchantSku,_tmpUpcClean,_tmpMerchantUpc,_tmpBrand,_tmpProductName,_tmpSize,_tmpQuantity,_tmpUnitPrice,_tmpTotalPrice,_tmpFullPrice,_tmpCurrency,_tmpImageUrl,_tmpProductUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed before the query is released, and both steps run even when
          // mapping a row throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final String id, final Continuation<? super ProductEntity> $completion) {
    // Looks up the same id column that update() and deleteById() match on.
    final String _sql = "SELECT * FROM products WHERE id = ?";
    // One argument slot. id is bound here on the caller's thread, before the callable is
    // dispatched, and the query is released inside the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProductEntity>() {
      @Override
      @Nullable
      public ProductEntity call() throws Exception {
        // maybeCopy is false, so the cursor is read as SQLite returns it rather than being copied
        // into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are resolved by name, so the mapping does not depend on the column order
          // that SELECT * produces.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipment_id");
          final int _cursorIndexOfRetailerProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_product_id");
          final int _cursorIndexOfProductNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "product_number");
          final int _cursorIndexOfMerchantSku = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_sku");
          final int _cursorIndexOfUpcClean = CursorUtil.getColumnIndexOrThrow(_cursor, "upc_clean");
          final int _cursorIndexOfMerchantUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_upc");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
          final int _cursorIndexOfFullPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "full_price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
          final ProductEntity _result;
          // Only the first row is mapped, and any further matches are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpShipmentId;
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
            }
            final String _tmpRetailerProductId;
            if (_cursor.isNull(_cursorIndexOfRetailerProductId)) {
              _tmpRetailerProductId = null;
            } else {
              _tmpRetailerProductId = _cursor.getString(_cursorIndexOfRetailerProductId);
            }
            final String _tmpProductNumber;
            if (_cursor.isNull(_cursorIndexOfProductNumber)) {
              _tmpProductNumber = null;
            } else {
              _tmpProductNumber = _cursor.getString(_cursorIndexOfProductNumber);
            }
            final String _tmpMerchantSku;
            if (_cursor.isNull(_cursorIndexOfMerchantSku)) {
              _tmpMerchantSku = null;
            } else {
              _tmpMerchantSku = _cursor.getString(_cursorIndexOfMerchantSku);
            }
            final String _tmpUpcClean;
            if (_cursor.isNull(_cursorIndexOfUpcClean)) {
              _tmpUpcClean = null;
            } else {
              _tmpUpcClean = _cursor.getString(_cursorIndexOfUpcClean);
            }
            final String _tmpMerchantUpc;
            if (_cursor.isNull(_cursorIndexOfMerchantUpc)) {
              _tmpMerchantUpc = null;
            } else {
              _tmpMerchantUpc = _cursor.getString(_cursorIndexOfMerchantUpc);
            }
            final String _tmpBrand;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getString(_cursorIndexOfSize);
            }
            final Integer _tmpQuantity;
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            }
            final Float _tmpUnitPrice;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmpUnitPrice = null;
            } else {
              _tmpUnitPrice = _cursor.getFloat(_cursorIndexOfUnitPrice);
            }
            final Float _tmpTotalPrice;
            if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
              _tmpTotalPrice = null;
            } else {
              _tmpTotalPrice = _cursor.getFloat(_cursorIndexOfTotalPrice);
            }
            final Float _tmpFullPrice;
            if (_cursor.isNull(_cursorIndexOfFullPrice)) {
              _tmpFullPrice = null;
            } else {
              _tmpFullPrice = _cursor.getFloat(_cursorIndexOfFullPrice);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpProductUrl;
            if (_cursor.isNull(_cursorIndexOfProductUrl)) {
              _tmpProductUrl = null;
            } else {
              _tmpProductUrl = _cursor.getString(_cursorIndexOfProductUrl);
            }
            // Built in the same positional order as the getAll reader.
            _result = new ProductEntity(_tmpId,_tmpOrderId,_tmpShipmentId,_tmpRetailerProductId,_tmpProductNumber,_tmpMerchantSku,_tmpUpcClean,_tmpMerchantUpc,_tmpBrand,_tmpProductName,_tmpSize,_tmpQuantity,_tmpUnitPrice,_tmpTotalPrice,_tmpFullPrice,_tmpCurrency,_tmpImageUrl,_tmpProductUrl);
          } else {
            // When no row matches, the result is null, so the coroutine resumes with a null
            // ProductEntity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Release comes after close, in the finally block, so the pooled query goes back even if
          // mapping fails.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllByOrderId(final String orderId,
      final Continuation<? super List<ProductEntity>> $completion) {
    // `= ?` never matches NULL, so products whose order_id is NULL are never returned by this
    // query.
    final String _sql = "SELECT * FROM products WHERE order_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before dispatch, on the caller's thread.
    _statement.bindString(_argIndex, orderId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductEntity>>() {
      @Override
      @NonNull
      public List<ProductEntity> call() throws Exception {
        // The query runs inside the callable, on the dispatcher chosen for reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipment_id");
          final int _cursorIndexOfRetailerProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_product_id");
          final int _cursorIndexOfProductNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "product_number");
          final int _cursorIndexOfMerchantSku = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_sku");
          final int _cursorIndexOfUpcClean = CursorUtil.getColumnIndexOrThrow(_cursor, "upc_clean");
          final int _cursorIndexOfMerchantUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_upc");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
          final int _cursorIndexOfFullPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "full_price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
          // Empty, not null, when no product has this order id.
          final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpShipmentId;
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
            }
            final String _tmpRetailerProductId;
            if (_cursor.isNull(_cursorIndexOfRetailerProductId)) {
              _tmpRetailerProductId = null;
            } else {
              _tmpRetailerProductId = _cursor.getString(_cursorIndexOfRetailerProductId);
            }
            final String _tmpProductNumber;
            if (_cursor.isNull(_cursorIndexOfProductNumber)) {
              _tmpProductNumber = null;
            } else {
              _tmpProductNumber = _cursor.getString(_cursorIndexOfProductNumber);
            }
            final String _tmpMerchantSku;
            if (_cursor.isNull(_cursorIndexOfMerchantSku)) {
              _tmpMerchantSku = null;
            } else {
              _tmpMerchantSku = _cursor.getString(_cursorIndexOfMerchantSku);
            }
            final String _tmpUpcClean;
            if (_cursor.isNull(_cursorIndexOfUpcClean)) {
              _tmpUpcClean = null;
            } else {
              _tmpUpcClean = _cursor.getString(_cursorIndexOfUpcClean);
            }
            final String _tmpMerchantUpc;
            if (_cursor.isNull(_cursorIndexOfMerchantUpc)) {
              _tmpMerchantUpc = null;
            } else {
              _tmpMerchantUpc = _cursor.getString(_cursorIndexOfMerchantUpc);
            }
            final String _tmpBrand;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getString(_cursorIndexOfSize);
            }
            final Integer _tmpQuantity;
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            }
            final Float _tmpUnitPrice;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmpUnitPrice = null;
            } else {
              _tmpUnitPrice = _cursor.getFloat(_cursorIndexOfUnitPrice);
            }
            final Float _tmpTotalPrice;
            if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
              _tmpTotalPrice = null;
            } else {
              _tmpTotalPrice = _cursor.getFloat(_cursorIndexOfTotalPrice);
            }
            final Float _tmpFullPrice;
            if (_cursor.isNull(_cursorIndexOfFullPrice)) {
              _tmpFullPrice = null;
            } else {
              _tmpFullPrice = _cursor.getFloat(_cursorIndexOfFullPrice);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpProductUrl;
            if (_cursor.isNull(_cursorIndexOfProductUrl)) {
              _tmpProductUrl = null;
            } else {
              _tmpProductUrl = _cursor.getString(_cursorIndexOfProductUrl);
            }
            // Same positional order as the other readers.
            _item = new ProductEntity(_tmpId,_tmpOrderId,_tmpShipmentId,_tmpRetailerProductId,_tmpProductNumber,_tmpMerchantSku,_tmpUpcClean,_tmpMerchantUpc,_tmpBrand,_tmpProductName,_tmpSize,_tmpQuantity,_tmpUnitPrice,_tmpTotalPrice,_tmpFullPrice,_tmpCurrency,_tmpImageUrl,_tmpProductUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Close before release, both in the finally block.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllByShipmentId(final String shipmentId,
      final Continuation<? super List<ProductEntity>> $completion) {
    // Same shape as getAllByOrderId but filtered on shipment_id. Products whose shipment_id is
    // NULL never match.
    final String _sql = "SELECT * FROM products WHERE shipment_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, shipmentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProductEntity>>() {
      @Override
      @NonNull
      public List<ProductEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipment_id");
          final int _cursorIndexOfRetailerProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_product_id");
          final int _cursorIndexOfProductNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "product_number");
          final int _cursorIndexOfMerchantSku = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_sku");
          final int _cursorIndexOfUpcClean = CursorUtil.getColumnIndexOrThrow(_cursor, "upc_clean");
          final int _cursorIndexOfMerchantUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_upc");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
          final int _cursorIndexOfFullPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "full_price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
          // Empty, not null, when nothing matches.
          final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpShipmentId;
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
            }
            final String _tmpRetailerProductId;
            if (_cursor.isNull(_cursorIndexOfRetailerProductId)) {
              _tmpRetailerProductId = null;
            } else {
              _tmpRetailerProductId = _cursor.getString(_cursorIndexOfRetailerProductId);
            }
            final String _tmpProductNumber;
            if (_cursor.isNull(_cursorIndexOfProductNumber)) {
              _tmpProductNumber = null;
            } else {
              _tmpProductNumber = _cursor.getString(_cursorIndexOfProductNumber);
            }
            final String _tmpMerchantSku;
            if (_cursor.isNull(_cursorIndexOfMerchantSku)) {
              _tmpMerchantSku = null;
            } else {
              _tmpMerchantSku = _cursor.getString(_cursorIndexOfMerchantSku);
            }
            final String _tmpUpcClean;
            if (_cursor.isNull(_cursorIndexOfUpcClean)) {
              _tmpUpcClean = null;
            } else {
              _tmpUpcClean = _cursor.getString(_cursorIndexOfUpcClean);
            }
            final String _tmpMerchantUpc;
            if (_cursor.isNull(_cursorIndexOfMerchantUpc)) {
              _tmpMerchantUpc = null;
            } else {
              _tmpMerchantUpc = _cursor.getString(_cursorIndexOfMerchantUpc);
            }
            final String _tmpBrand;
            if (_cursor.isNull(_cursorIndexOfBrand)) {
              _tmpBrand = null;
            } else {
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getString(_cursorIndexOfSize);
            }
            final Integer _tmpQuantity;
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            }
            final Float _tmpUnitPrice;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmpUnitPrice = null;
            } else {
              _tmpUnitPrice = _cursor.getFloat(_cursorIndexOfUnitPrice);
            }
            final Float _tmpTotalPrice;
            if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
              _tmpTotalPrice = null;
            } else {
              _tmpTotalPrice = _cursor.getFloat(_cursorIndexOfTotalPrice);
            }
            final Float _tmpFullPrice;
            if (_cursor.isNull(_cursorIndexOfFullPrice)) {
              _tmpFullPrice = null;
            } else {
              _tmpFullPrice = _cursor.getFloat(_cursorIndexOfFullPrice);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpProductUrl;
            if (_cursor.isNull(_cursorIndexOfProductUrl)) {
              _tmpProductUrl = null;
            } else {
              _tmpProductUrl = _cursor.getString(_cursorIndexOfProductUrl);
            }
            // Same positional order as the other readers, so a change to ProductEntity's
            // constructor must be made in all four places.
            _item = new ProductEntity(_tmpId,_tmpOrderId,_tmpShipmentId,_tmpRetailerProductId,_tmpProductNumber,_tmpMerchantSku,_tmpUpcClean,_tmpMerchantUpc,_tmpBrand,_tmpProductName,_tmpSize,_tmpQuantity,_tmpUnitPrice,_tmpTotalPrice,_tmpFullPrice,_tmpCurrency,_tmpImageUrl,_tmpProductUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Close before release, both run even when mapping throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // An empty list tells Room this DAO needs no TypeConverter classes, because every column is
  // bound and read directly as a string, integer or float.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
