/*
 * Stores and reads shipment rows, each made of an id string and an order id string, in the
 * shipments table through a RoomDatabase. Writes (insert, update, delete by id) each run as a
 * suspending call inside one explicit transaction, using insert, update and delete helpers built
 * once in the constructor and reused. Reads (all rows, one by id, all for an order) acquire a
 * query per call and bind its arguments before the coroutine starts, then map each cursor row to a
 * ShipmentEntity by column name. Every method hands its result back through a Continuation, so
 * callers suspend until the database work ends.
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

import com.microblink.digital.analytics.model.ShipmentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShipmentDaoImpl implements ShipmentDao {
    // Database shared by every operation here; it opens the transactions and runs each query.
    private final RoomDatabase db;

    private final EntityInsertionAdapter<ShipmentEntity> insertionAdapterOfShipmentEntity;

    private final EntityDeletionOrUpdateAdapter<ShipmentEntity> updateAdapterOfShipmentEntity;

    private final SharedSQLiteStatement preparedStmtOfDeleteById;

    public ShipmentDaoImpl(@NonNull final RoomDatabase __db) {
        this.db = __db;
        // Binds id to placeholder 1 and order id to placeholder 2, matching the column order in
        // the SQL; OR ABORT makes a constraint conflict fail the statement with an exception
        // instead of replacing the row.
        this.insertionAdapterOfShipmentEntity = new EntityInsertionAdapter<ShipmentEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR ABORT INTO `shipments` (`id`,`order_id`) VALUES (?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                             @NonNull final ShipmentEntity value) {
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getOrderId());
            }
        };
        // The entity's id fills both the new id value and the WHERE key, so an update finds the
        // row by the id it already has and can only change order_id. An entity whose id has no row
        // changes nothing and raises no error.
        this.updateAdapterOfShipmentEntity = new EntityDeletionOrUpdateAdapter<ShipmentEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE OR ABORT `shipments` SET `id` = ?,`order_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                             @NonNull final ShipmentEntity value) {
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getOrderId());
                stmt.bindString(3, value.getId());
            }
        };
        // One delete statement shared by all calls: each call acquires it, binds the id and
        // releases it so later calls can reuse it.
        this.preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM shipments WHERE id = ?";
                return _query;
            }
        };
    }

    // No type converters are needed, since both columns are read and written as plain strings.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final ShipmentEntity shipmentEntity,
                         final Continuation<? super Unit> $completion) {
        // The true flag runs the block on the database's transaction dispatcher. If the insert
        // throws, setTransactionSuccessful is never reached and endTransaction in the finally
        // rolls the insert back.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    insertionAdapterOfShipmentEntity.insert(shipmentEntity);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final ShipmentEntity shipmentEntity,
                         final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // The same rollback rule as insert applies: an exception from handle skips
                    // setTransactionSuccessful, so nothing is committed.
                    updateAdapterOfShipmentEntity.handle(shipmentEntity);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The id is bound before the transaction opens. The outer finally releases the
                // statement only after endTransaction, so it goes back for reuse on success and on
                // failure alike.
                final SupportSQLiteStatement _stmt = preparedStmtOfDeleteById.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, id);
                try {
                    db.beginTransaction();
                    try {
                        // Removes every row with this id; zero matches is not an error and the
                        // call still returns normally.
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    preparedStmtOfDeleteById.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(final Continuation<? super List<ShipmentEntity>> $completion) {
        // Acquired with zero arguments and released in the callable's finally, right after the
        // cursor is closed.
        final String _sql = "SELECT * FROM shipments";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets cancelling the calling coroutine cancel the running query; false means
        // this read opens no transaction.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ShipmentEntity>>() {
            @Override
            @NonNull
            public List<ShipmentEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Columns are looked up by name, so a result without id or order_id throws
                    // here rather than reading the wrong column.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    // getCount sizes the list up front; an empty table gives an empty list, never
                    // null.
                    final List<ShipmentEntity> _result = new ArrayList<ShipmentEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ShipmentEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpOrderId;
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        _item = new ShipmentEntity(_tmpId,_tmpOrderId);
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
    public Object getById(final String id, final Continuation<? super ShipmentEntity> $completion) {
        final String _sql = "SELECT * FROM shipments WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound before the coroutine runs, so the query already carries its argument
        // into the callable.
        _statement.bindString(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ShipmentEntity>() {
            @Override
            @Nullable
            public ShipmentEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    final ShipmentEntity _result;
                    // Only the first row is read. With no match the result is null, and if several
                    // rows shared the id the rest would be ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpOrderId;
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        _result = new ShipmentEntity(_tmpId,_tmpOrderId);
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
    public Object getAllByOrderId(final String orderId,
                                  final Continuation<? super List<ShipmentEntity>> $completion) {
        // Unlike getById, every row for this order id is returned, in the order SQLite yields
        // them, with an empty list when none match.
        final String _sql = "SELECT * FROM shipments WHERE order_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, orderId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ShipmentEntity>>() {
            @Override
            @NonNull
            public List<ShipmentEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                    final List<ShipmentEntity> _result = new ArrayList<ShipmentEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ShipmentEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpOrderId;
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                        _item = new ShipmentEntity(_tmpId,_tmpOrderId);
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
}
