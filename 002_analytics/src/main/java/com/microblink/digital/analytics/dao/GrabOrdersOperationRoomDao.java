/*
 * Stores and reads rows of the grab_orders_operations SQLite table through Room, converting
 * between GrabOrdersOperationEntity objects and the table's 23 columns. The three writes (insert,
 * update and deleteById) each run inside a database transaction through CoroutinesRoom.execute.
 * The four reads (getAll, getById and the two filtered lookups) run a SELECT * without opening a
 * transaction of their own and rebuild entities from the cursor. Nullable Boolean fields are
 * stored as INTEGER 1 or 0 and read back as true for any non-zero value, with SQL NULL kept as
 * null in both directions. The column lists in the SQL strings, the bind positions and the cursor
 * column names must always be changed together.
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

import com.microblink.digital.analytics.model.GrabOrdersOperationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements GrabOrdersOperationDao against a single RoomDatabase. Every public DAO method takes a
 * Kotlin Continuation and returns Object, which is how a suspending function looks from Java, so a
 * coroutine caller simply receives Unit, an entity, null or a list. Apart from the reusable
 * statements created in the constructor, the class holds no state. All database work happens
 * inside Callable objects that CoroutinesRoom.execute runs.
 */
@SuppressWarnings("unchecked")
public final class GrabOrdersOperationRoomDao implements GrabOrdersOperationDao {
    /**
     * The database that every statement, transaction and query in this class goes through; it is
     * also handed to the insertion adapter and to both shared statements so they prepare their SQL
     * against the same database.
     */
    private final RoomDatabase __db;

    /**
     * Prepares the INSERT OR REPLACE statement and binds one entity into it. Its bind method must
     * set all 23 positions on every call, either to a value or to NULL, so a new column needs a
     * position here on both its null and non-null paths.
     */
    private final EntityInsertionAdapter<GrabOrdersOperationEntity> __insertionAdapterOfGrabOrdersOperationEntity;

    /**
     * Reusable UPDATE statement for update(). It has 34 placeholders: one for app_session_id, two
     * for each of the 16 optional columns, and one for the id in the WHERE clause (1 + 32 + 1 =
     * 34).
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    /**
     * Reusable DELETE statement for deleteById; its single placeholder is the id of the row to
     * remove.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Only builds the three statement holders and runs no SQL; each holder calls its createQuery
     * when it is first asked for a statement. The same database instance is shared by all of them.
     */
    public GrabOrdersOperationRoomDao(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGrabOrdersOperationEntity = new EntityInsertionAdapter<GrabOrdersOperationEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // INSERT OR REPLACE means that inserting an entity that collides with an existing
                // row on a primary or unique key deletes that row and writes the new one whole.
                // Every column therefore takes the entity's value, including columns the entity
                // leaves null. The 23 placeholders follow the order of the column list, which
                // bind() below must match position for position.
                return "INSERT OR REPLACE INTO `grab_orders_operations` (`id`,`app_session_id`,`user_linked_account_id`,`verify_account_operation_id`,`banner_id`,`push_notification_id`,`alp_version`,`ota_version`,`retailer_session_expired`,`success`,`oldest_order_date_returned`,`oldest_order_in_account_date`,`newest_order_date_returned`,`parsing_stopped_pointer`,`prior_grab_orders_operation_id`,`historical_orders_complete`,`start_time`,`end_time`,`source`,`last_sync_time`,`last_sync_code`,`is_new_session`,`remote_scrape_job_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies the entity into positions 1 to 23 in the order of the column list above. The
            // id, app session id, user linked account id, verify account operation id, banner id,
            // ota version and start time are bound with no null check, so the entity must supply
            // values for them. Every other field is bound as SQL NULL when absent.
            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final GrabOrdersOperationEntity value) {
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getAppSessionId());
                stmt.bindString(3, value.getUserLinkedAccountId());
                stmt.bindString(4, value.getVerifyAccountOperationId());
                // bindLong receives the banner id; SQLite keeps it as an INTEGER, and the read
                // paths below take it back with getInt.
                stmt.bindLong(5, value.getBannerId());
                // Nullable strings such as the push notification id need an explicit bindNull
                // branch, because bindString is given a value only when one exists.
                if (value.getPushNotificationId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPushNotificationId());
                }
                if (value.getAlpVersion() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAlpVersion());
                }
                stmt.bindString(8, value.getOtaVersion());
                // Boolean fields pass through an Integer first: TRUE becomes 1, FALSE becomes 0,
                // and null stays null so it can be bound as SQL NULL. For example,
                // retailerSessionExpired = FALSE binds 0 at position 9.
                final Integer _tmp;
                if (value.getRetailerSessionExpired() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getRetailerSessionExpired() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp);
                }
                // The same Boolean-to-Integer rule applies to success at position 10, which keeps
                // three distinguishable states in the column: 1, 0 and NULL.
                final Integer _tmp_1;
                if (value.getSuccess() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getSuccess() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_1);
                }
                // The three order dates are nullable Long values bound at positions 11, 12 and 13.
                // A missing date is stored as SQL NULL rather than 0, so the read side can tell an
                // absent value apart from a stored zero.
                if (value.getOldestOrderDateReturned() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getOldestOrderDateReturned());
                }
                if (value.getOldestOrderInAccountDate() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getOldestOrderInAccountDate());
                }
                if (value.getNewestOrderDateReturned() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getNewestOrderDateReturned());
                }
                // The parsing stopped pointer at position 14 and the prior operation id at
                // position 15 are optional strings; a null leaves the column NULL.
                if (value.getParsingStoppedPointer() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getParsingStoppedPointer());
                }
                if (value.getPriorGrabOrdersOperationId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPriorGrabOrdersOperationId());
                }
                // historicalOrdersComplete is converted the same way as the other Booleans and
                // lands at position 16.
                final Integer _tmp_2;
                if (value.getHistoricalOrdersComplete() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getHistoricalOrdersComplete() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp_2);
                }
                // start_time at position 17 has no null branch and is always bound from the
                // entity, unlike end_time at position 18, which may be stored as NULL.
                stmt.bindLong(17, value.getStartTime());
                if (value.getEndTime() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getEndTime());
                }
                if (value.getSource() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getSource());
                }
                // Last sync time (position 20) and last sync code (position 21) are both bound
                // with bindLong; the Integer code is widened to long for the bind and read back
                // with getInt.
                if (value.getLastSyncTime() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getLastSyncTime());
                }
                if (value.getLastSyncCode() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getLastSyncCode());
                }
                // isNewSession at position 22 follows the same 1, 0 or NULL conversion as the
                // other Boolean columns.
                final Integer _tmp_3;
                if (value.isNewSession() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = value.isNewSession() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_3);
                }
                // remote_scrape_job_id is the last column in the list, so its value goes to
                // position 23. If a column is added after it, the new column's position must come
                // after this one.
                if (value.getRemoteScrapeJobId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getRemoteScrapeJobId());
                }
            }
        };
        // Each optional column uses CASE WHEN ? IS NOT NULL THEN ? ELSE column END, so a null
        // argument leaves the stored value unchanged and a non-null argument overwrites it. As a
        // result, update can never set an optional column back to NULL. app_session_id has no CASE
        // and is always overwritten.
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // user_linked_account_id, verify_account_operation_id, banner_id, ota_version and
                // start_time are absent from the SET list, so update never changes them; only a
                // replacing insert can. The placeholder order here, ending with the id in the
                // WHERE clause, is what the bind sequence in update() follows.
                final String _query = "UPDATE grab_orders_operations SET app_session_id = ?, push_notification_id = CASE WHEN ? IS NOT NULL THEN ? ELSE push_notification_id END, alp_version = CASE WHEN ? IS NOT NULL THEN ? ELSE alp_version END, retailer_session_expired = CASE WHEN ? IS NOT NULL THEN ? ELSE retailer_session_expired END,success = CASE WHEN ? IS NOT NULL THEN ? ELSE success END, oldest_order_date_returned = CASE WHEN ? IS NOT NULL THEN ? ELSE oldest_order_date_returned END, oldest_order_in_account_date = CASE WHEN ? IS NOT NULL THEN ? ELSE oldest_order_in_account_date END, newest_order_date_returned = CASE WHEN ? IS NOT NULL THEN ? ELSE newest_order_date_returned END, parsing_stopped_pointer = CASE WHEN ? IS NOT NULL THEN ? ELSE parsing_stopped_pointer END, prior_grab_orders_operation_id = CASE WHEN ? IS NOT NULL THEN ? ELSE prior_grab_orders_operation_id END, historical_orders_complete = CASE WHEN ? IS NOT NULL THEN ? ELSE historical_orders_complete END, end_time = CASE WHEN ? IS NOT NULL THEN ? ELSE end_time END, last_sync_time = CASE WHEN ? IS NOT NULL THEN ? ELSE last_sync_time END, last_sync_code = CASE WHEN ? IS NOT NULL THEN ? ELSE last_sync_code END, source = CASE WHEN ? IS NOT NULL THEN ? ELSE source END, is_new_session = CASE WHEN ? IS NOT NULL THEN ? ELSE is_new_session END, remote_scrape_job_id = CASE WHEN ? IS NOT NULL THEN ? ELSE remote_scrape_job_id END WHERE id = ?;";
                return _query;
            }
        };
        // Single-parameter delete keyed on id; the matching row, if any, is removed.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches on id only, so every row carrying that id is deleted.
                final String _query = "DELETE FROM grab_orders_operations WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because every field maps directly to a SQLite storage type. Strings
     * are bound as text, numbers as longs, and Booleans go through the inline 1/0 conversion, so
     * no TypeConverter classes are needed for this DAO.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Writes one entity through the insertion adapter inside a transaction, then resumes the
     * caller with Unit. The true argument to CoroutinesRoom.execute marks the work as a
     * transaction, and the Callable does the begin, mark and end steps itself.
     */
    @Override
    public Object insert(final GrabOrdersOperationEntity grabOrdersOperationEntity,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // beginTransaction, setTransactionSuccessful and endTransaction must stay in this
                // order. endTransaction in the finally block commits only if
                // setTransactionSuccessful was reached, so an exception from the insert rolls the
                // row back and still propagates to the caller's coroutine.
                __db.beginTransaction();
                try {
                    // The adapter prepares or reuses the INSERT OR REPLACE statement, calls bind()
                    // with this entity, executes it, and then gives the statement back for the
                    // next insert.
                    __insertionAdapterOfGrabOrdersOperationEntity.insert(grabOrdersOperationEntity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Changes the row chosen by id, always overwriting app_session_id and overwriting each
     * optional column whose argument is non-null. Example: update("op1", "s2", null, ..., endTime
     * = 900L, ...) with every other optional argument null sets app_session_id to "s2" and
     * end_time to 900 and leaves the rest of the row untouched. If no row has that id, nothing
     * changes and the call still completes with Unit.
     */
    @Override
    public Object update(final String id, final String appSessionId,
            final String pushNotificationId, final String alpVersion,
            final Boolean retailerSessionExpired, final Boolean success,
            final Long oldestOrderDateReturned, final Long oldestOrderInAccountDate,
            final Long newestOrderDateReturned, final String parsingStoppedPointer,
            final String priorGrabOrdersOperationId, final Boolean historicalOrdersComplete,
            final Long endTime, final Long lastSyncTime, final Integer lastSyncCode,
            final String source, final Boolean isNewSession, final Long remoteScrapeJobId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Takes the reusable UPDATE statement. The outer finally block at the end returns
                // it with release once the transaction ends, whether execution succeeded or threw.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
                int _argIndex = 1;
                // Position 1 is app_session_id, bound with no null check because the SQL assigns
                // it unconditionally.
                _stmt.bindString(_argIndex, appSessionId);
                _argIndex = 2;
                // Positions 2 and 3 both receive pushNotificationId: position 2 feeds the IS NOT
                // NULL test and position 3 the new value. Both must carry the same argument, or
                // the CASE would test one value and write another.
                if (pushNotificationId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, pushNotificationId);
                }
                _argIndex = 3;
                if (pushNotificationId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, pushNotificationId);
                }
                _argIndex = 4;
                if (alpVersion == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, alpVersion);
                }
                _argIndex = 5;
                if (alpVersion == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, alpVersion);
                }
                // retailerSessionExpired fills positions 6 and 7 after the Boolean-to-Integer
                // conversion. TRUE binds 1 to both and writes 1; null binds NULL to both, so the
                // CASE keeps the stored value.
                _argIndex = 6;
                final Integer _tmp;
                if (retailerSessionExpired == null) {
                    _tmp = null;
                } else {
                    _tmp = retailerSessionExpired ? 1 : 0;
                }
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp);
                }
                _argIndex = 7;
                final Integer _tmp_1;
                if (retailerSessionExpired == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = retailerSessionExpired ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp_1);
                }
                // success fills positions 8 and 9. The conversion is repeated for each position
                // rather than shared, so any change to it must be made in both copies.
                _argIndex = 8;
                final Integer _tmp_2;
                if (success == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = success ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp_2);
                }
                _argIndex = 9;
                final Integer _tmp_3;
                if (success == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = success ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp_3);
                }
                // oldestOrderDateReturned fills positions 10 and 11. For example, 1234L binds 1234
                // to both, the test passes, and oldest_order_date_returned becomes 1234.
                _argIndex = 10;
                if (oldestOrderDateReturned == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, oldestOrderDateReturned);
                }
                _argIndex = 11;
                if (oldestOrderDateReturned == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, oldestOrderDateReturned);
                }
                // oldestOrderInAccountDate fills positions 12 and 13, the pair for
                // oldest_order_in_account_date in the SET list.
                _argIndex = 12;
                if (oldestOrderInAccountDate == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, oldestOrderInAccountDate);
                }
                _argIndex = 13;
                if (oldestOrderInAccountDate == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, oldestOrderInAccountDate);
                }
                // newestOrderDateReturned fills positions 14 and 15.
                _argIndex = 14;
                if (newestOrderDateReturned == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, newestOrderDateReturned);
                }
                _argIndex = 15;
                if (newestOrderDateReturned == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, newestOrderDateReturned);
                }
                // parsingStoppedPointer fills positions 16 and 17. Passing null keeps the stored
                // pointer, so a caller cannot clear it through this method.
                _argIndex = 16;
                if (parsingStoppedPointer == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, parsingStoppedPointer);
                }
                _argIndex = 17;
                if (parsingStoppedPointer == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, parsingStoppedPointer);
                }
                // priorGrabOrdersOperationId fills positions 18 and 19.
                _argIndex = 18;
                if (priorGrabOrdersOperationId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, priorGrabOrdersOperationId);
                }
                _argIndex = 19;
                if (priorGrabOrdersOperationId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, priorGrabOrdersOperationId);
                }
                // historicalOrdersComplete fills positions 20 and 21. FALSE binds 0, which is NOT
                // NULL, so it does overwrite the column; only null skips it.
                _argIndex = 20;
                final Integer _tmp_4;
                if (historicalOrdersComplete == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = historicalOrdersComplete ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp_4);
                }
                _argIndex = 21;
                final Integer _tmp_5;
                if (historicalOrdersComplete == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = historicalOrdersComplete ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp_5);
                }
                // endTime fills positions 22 and 23, the pair for end_time in the SET list.
                _argIndex = 22;
                if (endTime == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, endTime);
                }
                _argIndex = 23;
                if (endTime == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, endTime);
                }
                // lastSyncTime fills positions 24 and 25.
                _argIndex = 24;
                if (lastSyncTime == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, lastSyncTime);
                }
                _argIndex = 25;
                if (lastSyncTime == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, lastSyncTime);
                }
                // lastSyncCode is an Integer widened to long for bindLong at positions 26 and 27.
                _argIndex = 26;
                if (lastSyncCode == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, lastSyncCode);
                }
                _argIndex = 27;
                if (lastSyncCode == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, lastSyncCode);
                }
                // source fills positions 28 and 29. The SQL lists source after last_sync_code, and
                // the bind order here follows the SQL rather than the table's column order.
                _argIndex = 28;
                if (source == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, source);
                }
                _argIndex = 29;
                if (source == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, source);
                }
                // isNewSession fills positions 30 and 31 with 1, 0 or NULL.
                _argIndex = 30;
                final Integer _tmp_6;
                if (isNewSession == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = isNewSession ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp_6);
                }
                _argIndex = 31;
                final Integer _tmp_7;
                if (isNewSession == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = isNewSession ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp_7);
                }
                // remoteScrapeJobId fills positions 32 and 33, the last CASE pair before the WHERE
                // clause.
                _argIndex = 32;
                if (remoteScrapeJobId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, remoteScrapeJobId);
                }
                _argIndex = 33;
                if (remoteScrapeJobId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, remoteScrapeJobId);
                }
                _argIndex = 34;
                // The id goes to position 34, the final placeholder in WHERE id = ?. An id that
                // matches no row makes the statement a no-op.
                _stmt.bindString(_argIndex, id);
                // The outer try exists only to release the reusable statement. The inner try
                // commits only after executeUpdateDelete returns, so a failure rolls the change
                // back before the exception reaches the caller.
                try {
                    __db.beginTransaction();
                    try {
                        // The changed-row count returned here is not used, so zero matches and one
                        // match both end with Unit.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdate.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes the row or rows whose id matches, inside a transaction, and resumes the caller with
     * Unit. An id with no row deletes nothing and does not raise an error.
     */
    @Override
    public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Same acquire, bind, transact and release sequence as update(), but with a single
                // bound argument.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, id);
                try {
                    __db.beginTransaction();
                    try {
                        // Commits only after the delete statement has run, so a failure here
                        // leaves the table unchanged.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Releasing in the outer finally returns the delete statement for the next
                    // call even if the transaction threw.
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Reads every row of the table into a new list, in whatever order SQLite returns them, because
     * the query has no ORDER BY. An empty table yields an empty list, not null. The false argument
     * means CoroutinesRoom does not wrap this read in a transaction.
     */
    @Override
    public Object getAll(final Continuation<? super List<GrabOrdersOperationEntity>> $completion) {
        final String _sql = "SELECT * FROM grab_orders_operations";
        // RoomSQLiteQuery.acquire supplies a query object for SQL with 0 arguments. The finally
        // block inside call() hands it back with release after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GrabOrdersOperationEntity>>() {
            @Override
            @NonNull
            public List<GrabOrdersOperationEntity> call() throws Exception {
                // The cursor stays open while rows are mapped. The finally block closes it first
                // and only then releases the query object it was built from.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, so the mapping
                    // does not depend on the column order SELECT * returns. getColumnIndexOrThrow
                    // throws if a named column is missing, so a schema that lacks any of the 23
                    // columns fails at the first read rather than filling the wrong fields.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
                    final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
                    final int _cursorIndexOfVerifyAccountOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "verify_account_operation_id");
                    final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
                    final int _cursorIndexOfPushNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
                    final int _cursorIndexOfAlpVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "alp_version");
                    final int _cursorIndexOfOtaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_version");
                    final int _cursorIndexOfRetailerSessionExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_session_expired");
                    final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
                    final int _cursorIndexOfOldestOrderDateReturned = CursorUtil.getColumnIndexOrThrow(_cursor, "oldest_order_date_returned");
                    final int _cursorIndexOfOldestOrderInAccountDate = CursorUtil.getColumnIndexOrThrow(_cursor, "oldest_order_in_account_date");
                    final int _cursorIndexOfNewestOrderDateReturned = CursorUtil.getColumnIndexOrThrow(_cursor, "newest_order_date_returned");
                    final int _cursorIndexOfParsingStoppedPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "parsing_stopped_pointer");
                    final int _cursorIndexOfPriorGrabOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "prior_grab_orders_operation_id");
                    final int _cursorIndexOfHistoricalOrdersComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "historical_orders_complete");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
                    final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
                    final int _cursorIndexOfIsNewSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_session");
                    final int _cursorIndexOfRemoteScrapeJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_scrape_job_id");
                    // Sized from getCount so the list does not have to grow while rows are added.
                    // With zero rows, the loop never runs and the empty list is returned.
                    final List<GrabOrdersOperationEntity> _result = new ArrayList<GrabOrdersOperationEntity>(_cursor.getCount());
                    // moveToNext starts before the first row, so each pass maps exactly one row
                    // and the loop ends after the last.
                    while (_cursor.moveToNext()) {
                        final GrabOrdersOperationEntity _item;
                        final String _tmpId;
                        // Required columns such as id are read with no isNull check, matching the
                        // unconditional binds in the insertion adapter.
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpAppSessionId;
                        _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
                        final String _tmpUserLinkedAccountId;
                        _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
                        final String _tmpVerifyAccountOperationId;
                        _tmpVerifyAccountOperationId = _cursor.getString(_cursorIndexOfVerifyAccountOperationId);
                        final int _tmpBannerId;
                        // banner_id is read with getInt and passed to the entity as an int.
                        _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
                        final String _tmpPushNotificationId;
                        // Nullable columns are checked with isNull first, so a stored NULL becomes
                        // null rather than whatever getString or getLong would produce for a NULL
                        // cell.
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
                        // Boolean columns are read as an Integer and then compared with 0: NULL
                        // gives null, 0 gives false, and any other value, such as 1 or 2, gives
                        // true.
                        final Boolean _tmpRetailerSessionExpired;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfRetailerSessionExpired)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfRetailerSessionExpired);
                        }
                        if (_tmp == null) {
                            _tmpRetailerSessionExpired = null;
                        } else {
                            _tmpRetailerSessionExpired = _tmp != 0;
                        }
                        final Boolean _tmpSuccess;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSuccess)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                        }
                        if (_tmp_1 == null) {
                            _tmpSuccess = null;
                        } else {
                            _tmpSuccess = _tmp_1 != 0;
                        }
                        final Long _tmpOldestOrderDateReturned;
                        if (_cursor.isNull(_cursorIndexOfOldestOrderDateReturned)) {
                            _tmpOldestOrderDateReturned = null;
                        } else {
                            _tmpOldestOrderDateReturned = _cursor.getLong(_cursorIndexOfOldestOrderDateReturned);
                        }
                        final Long _tmpOldestOrderInAccountDate;
                        if (_cursor.isNull(_cursorIndexOfOldestOrderInAccountDate)) {
                            _tmpOldestOrderInAccountDate = null;
                        } else {
                            _tmpOldestOrderInAccountDate = _cursor.getLong(_cursorIndexOfOldestOrderInAccountDate);
                        }
                        final Long _tmpNewestOrderDateReturned;
                        if (_cursor.isNull(_cursorIndexOfNewestOrderDateReturned)) {
                            _tmpNewestOrderDateReturned = null;
                        } else {
                            _tmpNewestOrderDateReturned = _cursor.getLong(_cursorIndexOfNewestOrderDateReturned);
                        }
                        final String _tmpParsingStoppedPointer;
                        if (_cursor.isNull(_cursorIndexOfParsingStoppedPointer)) {
                            _tmpParsingStoppedPointer = null;
                        } else {
                            _tmpParsingStoppedPointer = _cursor.getString(_cursorIndexOfParsingStoppedPointer);
                        }
                        final String _tmpPriorGrabOrdersOperationId;
                        if (_cursor.isNull(_cursorIndexOfPriorGrabOrdersOperationId)) {
                            _tmpPriorGrabOrdersOperationId = null;
                        } else {
                            _tmpPriorGrabOrdersOperationId = _cursor.getString(_cursorIndexOfPriorGrabOrdersOperationId);
                        }
                        final Boolean _tmpHistoricalOrdersComplete;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfHistoricalOrdersComplete)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfHistoricalOrdersComplete);
                        }
                        if (_tmp_2 == null) {
                            _tmpHistoricalOrdersComplete = null;
                        } else {
                            _tmpHistoricalOrdersComplete = _tmp_2 != 0;
                        }
                        // start_time is read into a primitive long with no null check, the
                        // read-side counterpart of its unconditional bind.
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final Long _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                        }
                        final String _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        }
                        final Long _tmpLastSyncTime;
                        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
                            _tmpLastSyncTime = null;
                        } else {
                            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
                        }
                        // last_sync_code is read with getInt into an Integer, so a NULL cell comes
                        // back as null rather than zero.
                        final Integer _tmpLastSyncCode;
                        if (_cursor.isNull(_cursorIndexOfLastSyncCode)) {
                            _tmpLastSyncCode = null;
                        } else {
                            _tmpLastSyncCode = _cursor.getInt(_cursorIndexOfLastSyncCode);
                        }
                        final Boolean _tmpIsNewSession;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfIsNewSession)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewSession);
                        }
                        if (_tmp_3 == null) {
                            _tmpIsNewSession = null;
                        } else {
                            _tmpIsNewSession = _tmp_3 != 0;
                        }
                        final Long _tmpRemoteScrapeJobId;
                        if (_cursor.isNull(_cursorIndexOfRemoteScrapeJobId)) {
                            _tmpRemoteScrapeJobId = null;
                        } else {
                            _tmpRemoteScrapeJobId = _cursor.getLong(_cursorIndexOfRemoteScrapeJobId);
                        }
                        // Constructor arguments follow the same order as the column list in the
                        // insert SQL. Reordering fields in the entity means reordering this call
                        // in all four read methods.
                        _item = new GrabOrdersOperationEntity(_tmpId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpVerifyAccountOperationId,_tmpBannerId,_tmpPushNotificationId,_tmpAlpVersion,_tmpOtaVersion,_tmpRetailerSessionExpired,_tmpSuccess,_tmpOldestOrderDateReturned,_tmpOldestOrderInAccountDate,_tmpNewestOrderDateReturned,_tmpParsingStoppedPointer,_tmpPriorGrabOrdersOperationId,_tmpHistoricalOrdersComplete,_tmpStartTime,_tmpEndTime,_tmpSource,_tmpLastSyncTime,_tmpLastSyncCode,_tmpIsNewSession,_tmpRemoteScrapeJobId);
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

    /**
     * Returns the row whose id matches, or null when there is none. Only the first row of the
     * cursor is used, so if several rows carried the same id, the others would be ignored.
     */
    @Override
    public Object getById(final String id,
            final Continuation<? super GrabOrdersOperationEntity> $completion) {
        final String _sql = "SELECT * FROM grab_orders_operations WHERE id = ?";
        // The query object is sized for one argument, and the id is bound at position 1 before the
        // Callable is handed to CoroutinesRoom.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GrabOrdersOperationEntity>() {
            @Override
            @Nullable
            public GrabOrdersOperationEntity call() throws Exception {
                // The pooled statement, already carrying the id binding, is executed here on the
                // coroutine's worker.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
                    final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
                    final int _cursorIndexOfVerifyAccountOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "verify_account_operation_id");
                    final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
                    final int _cursorIndexOfPushNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
                    final int _cursorIndexOfAlpVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "alp_version");
                    final int _cursorIndexOfOtaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_version");
                    final int _cursorIndexOfRetailerSessionExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_session_expired");
                    final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
                    final int _cursorIndexOfOldestOrderDateReturned = CursorUtil.getColumnIndexOrThrow(_cursor, "oldest_order_date_returned");
                    final int _cursorIndexOfOldestOrderInAccountDate = CursorUtil.getColumnIndexOrThrow(_cursor, "oldest_order_in_account_date");
                    final int _cursorIndexOfNewestOrderDateReturned = CursorUtil.getColumnIndexOrThrow(_cursor, "newest_order_date_returned");
                    final int _cursorIndexOfParsingStoppedPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "parsing_stopped_pointer");
                    final int _cursorIndexOfPriorGrabOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "prior_grab_orders_operation_id");
                    final int _cursorIndexOfHistoricalOrdersComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "historical_orders_complete");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
                    final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
                    final int _cursorIndexOfIsNewSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_session");
                    final int _cursorIndexOfRemoteScrapeJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_scrape_job_id");
                    final GrabOrdersOperationEntity _result;
                    // moveToFirst returns false on an empty cursor, which sends control to the
                    // else branch and a null result.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpAppSessionId;
                        _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
                        final String _tmpUserLinkedAccountId;
                        _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
                        final String _tmpVerifyAccountOperationId;
                        _tmpVerifyAccountOperationId = _cursor.getString(_cursorIndexOfVerifyAccountOperationId);
                        final int _tmpBannerId;
                        // The same int read of banner_id as in getAll, so a row written by insert
                        // round-trips unchanged.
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
                        final Boolean _tmpRetailerSessionExpired;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfRetailerSessionExpired)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfRetailerSessionExpired);
                        }
                        if (_tmp == null) {
                            _tmpRetailerSessionExpired = null;
                        } else {
                            // Any non-zero stored value reads as true, so a row holding 1 returns
                            // TRUE and one holding 0 returns FALSE.
                            _tmpRetailerSessionExpired = _tmp != 0;
                        }
                        final Boolean _tmpSuccess;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSuccess)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                        }
                        if (_tmp_1 == null) {
                            _tmpSuccess = null;
                        } else {
                            _tmpSuccess = _tmp_1 != 0;
                        }
                        final Long _tmpOldestOrderDateReturned;
                        if (_cursor.isNull(_cursorIndexOfOldestOrderDateReturned)) {
                            _tmpOldestOrderDateReturned = null;
                        } else {
                            _tmpOldestOrderDateReturned = _cursor.getLong(_cursorIndexOfOldestOrderDateReturned);
                        }
                        final Long _tmpOldestOrderInAccountDate;
                        if (_cursor.isNull(_cursorIndexOfOldestOrderInAccountDate)) {
                            _tmpOldestOrderInAccountDate = null;
                        } else {
                            _tmpOldestOrderInAccountDate = _cursor.getLong(_cursorIndexOfOldestOrderInAccountDate);
                        }
                        final Long _tmpNewestOrderDateReturned;
                        if (_cursor.isNull(_cursorIndexOfNewestOrderDateReturned)) {
                            _tmpNewestOrderDateReturned = null;
                        } else {
                            _tmpNewestOrderDateReturned = _cursor.getLong(_cursorIndexOfNewestOrderDateReturned);
                        }
                        final String _tmpParsingStoppedPointer;
                        if (_cursor.isNull(_cursorIndexOfParsingStoppedPointer)) {
                            _tmpParsingStoppedPointer = null;
                        } else {
                            _tmpParsingStoppedPointer = _cursor.getString(_cursorIndexOfParsingStoppedPointer);
                        }
                        final String _tmpPriorGrabOrdersOperationId;
                        if (_cursor.isNull(_cursorIndexOfPriorGrabOrdersOperationId)) {
                            _tmpPriorGrabOrdersOperationId = null;
                        } else {
                            _tmpPriorGrabOrdersOperationId = _cursor.getString(_cursorIndexOfPriorGrabOrdersOperationId);
                        }
                        final Boolean _tmpHistoricalOrdersComplete;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfHistoricalOrdersComplete)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfHistoricalOrdersComplete);
                        }
                        if (_tmp_2 == null) {
                            _tmpHistoricalOrdersComplete = null;
                        } else {
                            _tmpHistoricalOrdersComplete = _tmp_2 != 0;
                        }
                        // start_time is the only time column read without an isNull check.
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        // end_time may be NULL when the row was inserted or replaced with no end
                        // time; that comes back as a null Long.
                        final Long _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                        }
                        final String _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(_cursorIndexOfSource);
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
                        final Boolean _tmpIsNewSession;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfIsNewSession)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewSession);
                        }
                        if (_tmp_3 == null) {
                            _tmpIsNewSession = null;
                        } else {
                            _tmpIsNewSession = _tmp_3 != 0;
                        }
                        final Long _tmpRemoteScrapeJobId;
                        if (_cursor.isNull(_cursorIndexOfRemoteScrapeJobId)) {
                            _tmpRemoteScrapeJobId = null;
                        } else {
                            _tmpRemoteScrapeJobId = _cursor.getLong(_cursorIndexOfRemoteScrapeJobId);
                        }
                        // Builds the single entity from the first row in the same argument order
                        // as the list readers use.
                        _result = new GrabOrdersOperationEntity(_tmpId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpVerifyAccountOperationId,_tmpBannerId,_tmpPushNotificationId,_tmpAlpVersion,_tmpOtaVersion,_tmpRetailerSessionExpired,_tmpSuccess,_tmpOldestOrderDateReturned,_tmpOldestOrderInAccountDate,_tmpNewestOrderDateReturned,_tmpParsingStoppedPointer,_tmpPriorGrabOrdersOperationId,_tmpHistoricalOrdersComplete,_tmpStartTime,_tmpEndTime,_tmpSource,_tmpLastSyncTime,_tmpLastSyncCode,_tmpIsNewSession,_tmpRemoteScrapeJobId);
                    } else {
                        // An unknown id, including any id never inserted or one already removed by
                        // deleteById, ends here.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query object run on both the found and
                    // not-found paths.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns every row whose app_session_id equals the argument, as a new list, possibly empty.
     * Because update always overwrites app_session_id, a row can move between app sessions after
     * an update and will then be found under its new session only.
     */
    @Override
    public Object getAllByAppSessionId(final String appSessionId,
            final Continuation<? super List<GrabOrdersOperationEntity>> $completion) {
        final String _sql = "SELECT * FROM grab_orders_operations WHERE app_session_id = ?";
        // The query object is sized for the one app_session_id argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The app session id is bound as text at position 1. Matching uses SQL equality, so only
        // exact string matches are returned.
        _statement.bindString(_argIndex, appSessionId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GrabOrdersOperationEntity>>() {
            @Override
            @NonNull
            public List<GrabOrdersOperationEntity> call() throws Exception {
                // Rows come back in no guaranteed order, because the filtered SELECT has no ORDER
                // BY either.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
                    final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
                    final int _cursorIndexOfVerifyAccountOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "verify_account_operation_id");
                    final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
                    final int _cursorIndexOfPushNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
                    final int _cursorIndexOfAlpVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "alp_version");
                    final int _cursorIndexOfOtaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_version");
                    final int _cursorIndexOfRetailerSessionExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_session_expired");
                    final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
                    final int _cursorIndexOfOldestOrderDateReturned = CursorUtil.getColumnIndexOrThrow(_cursor, "oldest_order_date_returned");
                    final int _cursorIndexOfOldestOrderInAccountDate = CursorUtil.getColumnIndexOrThrow(_cursor, "oldest_order_in_account_date");
                    final int _cursorIndexOfNewestOrderDateReturned = CursorUtil.getColumnIndexOrThrow(_cursor, "newest_order_date_returned");
                    final int _cursorIndexOfParsingStoppedPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "parsing_stopped_pointer");
                    final int _cursorIndexOfPriorGrabOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "prior_grab_orders_operation_id");
                    final int _cursorIndexOfHistoricalOrdersComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "historical_orders_complete");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
                    final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
                    final int _cursorIndexOfIsNewSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_session");
                    final int _cursorIndexOfRemoteScrapeJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_scrape_job_id");
                    // Starts with room for exactly the number of matching rows.
                    final List<GrabOrdersOperationEntity> _result = new ArrayList<GrabOrdersOperationEntity>(_cursor.getCount());
                    // Each matching row becomes one entity; the mapping is the same as in getAll,
                    // so a change to one reader must be made in all four.
                    while (_cursor.moveToNext()) {
                        final GrabOrdersOperationEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpAppSessionId;
                        // The app_session_id read back here always equals the bound argument,
                        // since it is the filter column.
                        _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
                        final String _tmpUserLinkedAccountId;
                        _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
                        final String _tmpVerifyAccountOperationId;
                        _tmpVerifyAccountOperationId = _cursor.getString(_cursorIndexOfVerifyAccountOperationId);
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
                        final Boolean _tmpRetailerSessionExpired;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfRetailerSessionExpired)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfRetailerSessionExpired);
                        }
                        if (_tmp == null) {
                            _tmpRetailerSessionExpired = null;
                        } else {
                            _tmpRetailerSessionExpired = _tmp != 0;
                        }
                        final Boolean _tmpSuccess;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSuccess)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                        }
                        if (_tmp_1 == null) {
                            _tmpSuccess = null;
                        } else {
                            _tmpSuccess = _tmp_1 != 0;
                        }
                        final Long _tmpOldestOrderDateReturned;
                        if (_cursor.isNull(_cursorIndexOfOldestOrderDateReturned)) {
                            _tmpOldestOrderDateReturned = null;
                        } else {
                            _tmpOldestOrderDateReturned = _cursor.getLong(_cursorIndexOfOldestOrderDateReturned);
                        }
                        final Long _tmpOldestOrderInAccountDate;
                        if (_cursor.isNull(_cursorIndexOfOldestOrderInAccountDate)) {
                            _tmpOldestOrderInAccountDate = null;
                        } else {
                            _tmpOldestOrderInAccountDate = _cursor.getLong(_cursorIndexOfOldestOrderInAccountDate);
                        }
                        final Long _tmpNewestOrderDateReturned;
                        if (_cursor.isNull(_cursorIndexOfNewestOrderDateReturned)) {
                            _tmpNewestOrderDateReturned = null;
                        } else {
                            _tmpNewestOrderDateReturned = _cursor.getLong(_cursorIndexOfNewestOrderDateReturned);
                        }
                        final String _tmpParsingStoppedPointer;
                        if (_cursor.isNull(_cursorIndexOfParsingStoppedPointer)) {
                            _tmpParsingStoppedPointer = null;
                        } else {
                            _tmpParsingStoppedPointer = _cursor.getString(_cursorIndexOfParsingStoppedPointer);
                        }
                        final String _tmpPriorGrabOrdersOperationId;
                        if (_cursor.isNull(_cursorIndexOfPriorGrabOrdersOperationId)) {
                            _tmpPriorGrabOrdersOperationId = null;
                        } else {
                            _tmpPriorGrabOrdersOperationId = _cursor.getString(_cursorIndexOfPriorGrabOrdersOperationId);
                        }
                        final Boolean _tmpHistoricalOrdersComplete;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfHistoricalOrdersComplete)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfHistoricalOrdersComplete);
                        }
                        if (_tmp_2 == null) {
                            _tmpHistoricalOrdersComplete = null;
                        } else {
                            _tmpHistoricalOrdersComplete = _tmp_2 != 0;
                        }
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final Long _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                        }
                        final String _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(_cursorIndexOfSource);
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
                        final Boolean _tmpIsNewSession;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfIsNewSession)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewSession);
                        }
                        if (_tmp_3 == null) {
                            _tmpIsNewSession = null;
                        } else {
                            _tmpIsNewSession = _tmp_3 != 0;
                        }
                        final Long _tmpRemoteScrapeJobId;
                        if (_cursor.isNull(_cursorIndexOfRemoteScrapeJobId)) {
                            _tmpRemoteScrapeJobId = null;
                        } else {
                            _tmpRemoteScrapeJobId = _cursor.getLong(_cursorIndexOfRemoteScrapeJobId);
                        }
                        // Argument order here must stay identical to the insert column list and to
                        // the other readers.
                        _item = new GrabOrdersOperationEntity(_tmpId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpVerifyAccountOperationId,_tmpBannerId,_tmpPushNotificationId,_tmpAlpVersion,_tmpOtaVersion,_tmpRetailerSessionExpired,_tmpSuccess,_tmpOldestOrderDateReturned,_tmpOldestOrderInAccountDate,_tmpNewestOrderDateReturned,_tmpParsingStoppedPointer,_tmpPriorGrabOrdersOperationId,_tmpHistoricalOrdersComplete,_tmpStartTime,_tmpEndTime,_tmpSource,_tmpLastSyncTime,_tmpLastSyncCode,_tmpIsNewSession,_tmpRemoteScrapeJobId);
                        _result.add(_item);
                    }
                    // An app session with no operations yields an empty list rather than null.
                    return _result;
                } finally {
                    // Cleanup runs even when mapping throws partway through the rows, so no cursor
                    // is left open.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns every row whose user_linked_account_id equals the argument, as a new list, possibly
     * empty. update never changes user_linked_account_id, so a row stays under the same account
     * from insert until a replacing insert or a delete.
     */
    @Override
    public Object getAllByUserLinkedAccountId(final String userLinkedAccountId,
            final Continuation<? super List<GrabOrdersOperationEntity>> $completion) {
        final String _sql = "SELECT * FROM grab_orders_operations WHERE user_linked_account_id = ?";
        // The query object is sized for the one user_linked_account_id argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The account id is bound as text at position 1 and compared with exact SQL equality.
        _statement.bindString(_argIndex, userLinkedAccountId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GrabOrdersOperationEntity>>() {
            @Override
            @NonNull
            public List<GrabOrdersOperationEntity> call() throws Exception {
                // The query does not run until CoroutinesRoom invokes this Callable, after the
                // argument has been bound.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAppSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_session_id");
                    final int _cursorIndexOfUserLinkedAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_linked_account_id");
                    final int _cursorIndexOfVerifyAccountOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "verify_account_operation_id");
                    final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
                    final int _cursorIndexOfPushNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_id");
                    final int _cursorIndexOfAlpVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "alp_version");
                    final int _cursorIndexOfOtaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ota_version");
                    final int _cursorIndexOfRetailerSessionExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "retailer_session_expired");
                    final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
                    final int _cursorIndexOfOldestOrderDateReturned = CursorUtil.getColumnIndexOrThrow(_cursor, "oldest_order_date_returned");
                    final int _cursorIndexOfOldestOrderInAccountDate = CursorUtil.getColumnIndexOrThrow(_cursor, "oldest_order_in_account_date");
                    final int _cursorIndexOfNewestOrderDateReturned = CursorUtil.getColumnIndexOrThrow(_cursor, "newest_order_date_returned");
                    final int _cursorIndexOfParsingStoppedPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "parsing_stopped_pointer");
                    final int _cursorIndexOfPriorGrabOrdersOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "prior_grab_orders_operation_id");
                    final int _cursorIndexOfHistoricalOrdersComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "historical_orders_complete");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
                    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
                    final int _cursorIndexOfLastSyncCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_code");
                    final int _cursorIndexOfIsNewSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_session");
                    final int _cursorIndexOfRemoteScrapeJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_scrape_job_id");
                    // Holds one entity per cursor row; with no matching rows, it stays empty.
                    final List<GrabOrdersOperationEntity> _result = new ArrayList<GrabOrdersOperationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GrabOrdersOperationEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpAppSessionId;
                        _tmpAppSessionId = _cursor.getString(_cursorIndexOfAppSessionId);
                        final String _tmpUserLinkedAccountId;
                        // The filter column is read back like any other required column, with no
                        // null check.
                        _tmpUserLinkedAccountId = _cursor.getString(_cursorIndexOfUserLinkedAccountId);
                        final String _tmpVerifyAccountOperationId;
                        _tmpVerifyAccountOperationId = _cursor.getString(_cursorIndexOfVerifyAccountOperationId);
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
                        final Boolean _tmpRetailerSessionExpired;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfRetailerSessionExpired)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfRetailerSessionExpired);
                        }
                        if (_tmp == null) {
                            _tmpRetailerSessionExpired = null;
                        } else {
                            // Boolean columns keep their three states here too: null, false for 0,
                            // true for anything else.
                            _tmpRetailerSessionExpired = _tmp != 0;
                        }
                        final Boolean _tmpSuccess;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSuccess)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfSuccess);
                        }
                        if (_tmp_1 == null) {
                            _tmpSuccess = null;
                        } else {
                            _tmpSuccess = _tmp_1 != 0;
                        }
                        final Long _tmpOldestOrderDateReturned;
                        if (_cursor.isNull(_cursorIndexOfOldestOrderDateReturned)) {
                            _tmpOldestOrderDateReturned = null;
                        } else {
                            _tmpOldestOrderDateReturned = _cursor.getLong(_cursorIndexOfOldestOrderDateReturned);
                        }
                        final Long _tmpOldestOrderInAccountDate;
                        if (_cursor.isNull(_cursorIndexOfOldestOrderInAccountDate)) {
                            _tmpOldestOrderInAccountDate = null;
                        } else {
                            _tmpOldestOrderInAccountDate = _cursor.getLong(_cursorIndexOfOldestOrderInAccountDate);
                        }
                        final Long _tmpNewestOrderDateReturned;
                        if (_cursor.isNull(_cursorIndexOfNewestOrderDateReturned)) {
                            _tmpNewestOrderDateReturned = null;
                        } else {
                            _tmpNewestOrderDateReturned = _cursor.getLong(_cursorIndexOfNewestOrderDateReturned);
                        }
                        final String _tmpParsingStoppedPointer;
                        if (_cursor.isNull(_cursorIndexOfParsingStoppedPointer)) {
                            _tmpParsingStoppedPointer = null;
                        } else {
                            _tmpParsingStoppedPointer = _cursor.getString(_cursorIndexOfParsingStoppedPointer);
                        }
                        final String _tmpPriorGrabOrdersOperationId;
                        if (_cursor.isNull(_cursorIndexOfPriorGrabOrdersOperationId)) {
                            _tmpPriorGrabOrdersOperationId = null;
                        } else {
                            _tmpPriorGrabOrdersOperationId = _cursor.getString(_cursorIndexOfPriorGrabOrdersOperationId);
                        }
                        final Boolean _tmpHistoricalOrdersComplete;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfHistoricalOrdersComplete)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfHistoricalOrdersComplete);
                        }
                        if (_tmp_2 == null) {
                            _tmpHistoricalOrdersComplete = null;
                        } else {
                            _tmpHistoricalOrdersComplete = _tmp_2 != 0;
                        }
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final Long _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                        }
                        final String _tmpSource;
                        if (_cursor.isNull(_cursorIndexOfSource)) {
                            _tmpSource = null;
                        } else {
                            _tmpSource = _cursor.getString(_cursorIndexOfSource);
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
                        final Boolean _tmpIsNewSession;
                        final Integer _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfIsNewSession)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewSession);
                        }
                        if (_tmp_3 == null) {
                            _tmpIsNewSession = null;
                        } else {
                            _tmpIsNewSession = _tmp_3 != 0;
                        }
                        final Long _tmpRemoteScrapeJobId;
                        if (_cursor.isNull(_cursorIndexOfRemoteScrapeJobId)) {
                            _tmpRemoteScrapeJobId = null;
                        } else {
                            // remote_scrape_job_id is read as a nullable Long, mirroring its bind
                            // at position 23 on insert and at positions 32 and 33 on update.
                            _tmpRemoteScrapeJobId = _cursor.getLong(_cursorIndexOfRemoteScrapeJobId);
                        }
                        // Argument order here must stay identical to the insert column list and to
                        // the other readers.
                        _item = new GrabOrdersOperationEntity(_tmpId,_tmpAppSessionId,_tmpUserLinkedAccountId,_tmpVerifyAccountOperationId,_tmpBannerId,_tmpPushNotificationId,_tmpAlpVersion,_tmpOtaVersion,_tmpRetailerSessionExpired,_tmpSuccess,_tmpOldestOrderDateReturned,_tmpOldestOrderInAccountDate,_tmpNewestOrderDateReturned,_tmpParsingStoppedPointer,_tmpPriorGrabOrdersOperationId,_tmpHistoricalOrdersComplete,_tmpStartTime,_tmpEndTime,_tmpSource,_tmpLastSyncTime,_tmpLastSyncCode,_tmpIsNewSession,_tmpRemoteScrapeJobId);
                        _result.add(_item);
                    }
                    // The filled list goes back to the caller's coroutine through
                    // CoroutinesRoom.execute.
                    return _result;
                } finally {
                    // The cursor is closed and the pooled statement released whether the method
                    // returns or throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
