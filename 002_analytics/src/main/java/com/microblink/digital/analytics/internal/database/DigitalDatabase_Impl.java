/*
 * Describes and manages a nine-table SQLite database through Room, covering app sessions,
 * account-verification and order-grabbing operations, their errors, orders with products and
 * shipments, linked accounts and account orders. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates the schema at version 3 and checks an existing file against the expected columns,
 * keys and indices. The delegate also switches foreign keys on at every open, so the ON DELETE
 * CASCADE links between tables take effect. Each DAO accessor creates its implementation once,
 * lazily, under a lock on the database object, and passes it this database. clearAllTables empties
 * every table in one transaction and then compacts the file.
 */
package com.microblink.digital.analytics.internal.database;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.microblink.digital.analytics.dao.AccountOrderDao;
import com.microblink.digital.analytics.dao.AccountOrderDaoImpl;
import com.microblink.digital.analytics.dao.AppSessionDao;
import com.microblink.digital.analytics.dao.AppSessionDaoImpl;
import com.microblink.digital.analytics.dao.Migration1To2;
import com.microblink.digital.analytics.dao.Migration2To3;
import com.microblink.digital.analytics.dao.ErrorDao;
import com.microblink.digital.analytics.dao.ErrorDaoImpl;
import com.microblink.digital.analytics.dao.GrabOrdersOperationDao;
import com.microblink.digital.analytics.dao.GrabOrdersOperationRoomDao;
import com.microblink.digital.analytics.dao.OrderDao;
import com.microblink.digital.analytics.dao.OrderDaoImpl;
import com.microblink.digital.analytics.dao.ProductDao;
import com.microblink.digital.analytics.dao.ProductDaoImpl;
import com.microblink.digital.analytics.dao.ShipmentDao;
import com.microblink.digital.analytics.dao.ShipmentDaoImpl;
import com.microblink.digital.analytics.dao.UserLinkedAccountDao;
import com.microblink.digital.analytics.dao.RoomLinkedAccountDao;
import com.microblink.digital.analytics.dao.VerifyAccountOperationDao;
import com.microblink.digital.analytics.dao.VerifyAccountOperationDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind DigitalDatabase. Its own state is the nine cached DAO references below.
 * It also uses the mDatabase and mCallbacks fields from its superclass, and onOpen assigns
 * mDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DigitalDatabase_Impl extends DigitalDatabase {
  // Written at most once, inside synchronized(this) in appSessionDao. Being volatile makes the
  // fully constructed object visible to threads that read it on the unlocked fast path.
  private volatile AppSessionDao _appSessionDao;

  // Uses the same once-only, lock-guarded initialization as the other DAO fields, and errorDao
  // fills it with an ErrorDaoImpl.
  private volatile ErrorDao _errorDao;

  // Declared as the GrabOrdersOperationDao interface but filled with a GrabOrdersOperationRoomDao,
  // so its implementing class does not follow the Impl naming that most other fields use.
  private volatile GrabOrdersOperationDao _grabOrdersOperationDao;

  private volatile OrderDao _orderDao;

  private volatile ProductDao _productDao;

  private volatile ShipmentDao _shipmentDao;

  // Holds a RoomLinkedAccountDao behind the UserLinkedAccountDao interface. Like the other DAO
  // fields, it stays null until its accessor is first called.
  private volatile UserLinkedAccountDao _userLinkedAccountDao;

  private volatile VerifyAccountOperationDao _verifyAccountOperationDao;

  // Last of the nine cached DAOs; it serves the account_orders table through AccountOrderDaoImpl.
  private volatile AccountOrderDao _accountOrderDao;

  // Builds the helper that opens the database file. It pairs a RoomOpenHelper callback, which
  // decides between creating, migrating and validating the schema, with the context and file name
  // from config. The configured factory then produces the actual SupportSQLiteOpenHelper. Nothing
  // is opened here: the file is opened, and the callback runs, when a readable or writable
  // database is first requested from the returned helper.
  @NonNull
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The 3 given to the delegate is the schema version written into a new file and compared with
    // an existing file's version. A lower stored version sends the helper through the registered
    // migrations before onValidateSchema checks the result. The two strings passed after the
    // delegate are the identity hash, which createAllTables also stores, and a legacy hash the
    // helper accepts as an alternative match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Runs on a brand-new file, or after dropAllTables during a destructive migration, to lay
      // down the full schema. Every statement uses IF NOT EXISTS, so re-running it over existing
      // tables leaves them untouched. Several tables declare foreign keys to tables created
      // further down; SQLite resolves a parent table only when rows are written, so this order is
      // accepted.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Root of most cascades: deleting a session row deletes its grab operations, verify
        // operations and orders, and through those their errors, products and shipments. The id is
        // caller-supplied TEXT, not generated by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_sessions` (`id` TEXT NOT NULL, `success` INTEGER, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `app_state` TEXT, PRIMARY KEY(`id`))");
        // The only table with a generated key: INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite
        // assign ids that only grow and are not reused after deletes. Both parent links are
        // nullable, so a row can point at a verify operation, a grab operation, both or neither.
        // Removing either parent removes the error row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `errors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `operation_type` TEXT NOT NULL, `verify_operation_id` TEXT, `orders_operation_id` TEXT, `error_code` TEXT NOT NULL, `error_message` TEXT, FOREIGN KEY(`verify_operation_id`) REFERENCES `verify_account_operations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`orders_operation_id`) REFERENCES `grab_orders_operations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes a foreign-key child column, so a cascading delete from verify_account_operations
        // finds matching errors without scanning the whole table. onValidateSchema expects this
        // exact index name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_errors_verify_operation_id` ON `errors` (`verify_operation_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_errors_orders_operation_id` ON `errors` (`orders_operation_id`)");
        // One row per order-grabbing run. verify_account_operation_id and
        // prior_grab_orders_operation_id are plain columns with no foreign key, so SQLite neither
        // checks them nor deletes the row when the operation they name goes away. Only removing
        // the linked account or the app session cascades here. banner_id, ota_version and
        // start_time are required, while outcome columns such as success and end_time are
        // nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `grab_orders_operations` (`id` TEXT NOT NULL, `app_session_id` TEXT NOT NULL, `user_linked_account_id` TEXT NOT NULL, `verify_account_operation_id` TEXT NOT NULL, `banner_id` INTEGER NOT NULL, `push_notification_id` TEXT, `alp_version` TEXT, `ota_version` TEXT NOT NULL, `retailer_session_expired` INTEGER, `success` INTEGER, `oldest_order_date_returned` INTEGER, `oldest_order_in_account_date` INTEGER, `newest_order_date_returned` INTEGER, `parsing_stopped_pointer` TEXT, `prior_grab_orders_operation_id` TEXT, `historical_orders_complete` INTEGER, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `source` TEXT, `last_sync_time` INTEGER, `last_sync_code` INTEGER, `is_new_session` INTEGER, `remote_scrape_job_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_linked_account_id`) REFERENCES `user_linked_accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`app_session_id`) REFERENCES `app_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Both indexes on this table cover its two foreign-key columns, matching the two Index
        // entries that onValidateSchema expects for grab_orders_operations.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_grab_orders_operations_user_linked_account_id` ON `grab_orders_operations` (`user_linked_account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_grab_orders_operations_app_session_id` ON `grab_orders_operations` (`app_session_id`)");
        // Each order belongs to a session and a linked account through cascading keys.
        // grab_orders_operation_id is NOT NULL but carries no foreign key, so deleting a grab
        // operation leaves its orders in place. Amounts and coordinates are REAL, and every column
        // after the four id columns is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` TEXT NOT NULL, `grab_orders_operation_id` TEXT NOT NULL, `app_session_id` TEXT NOT NULL, `user_linked_account_id` TEXT NOT NULL, `sub_banner_id` INTEGER, `banner_id` INTEGER, `transaction_id` TEXT, `purchase_date` INTEGER, `purchase_time` INTEGER, `merchant_name` TEXT, `sub_banner_name` TEXT, `store_latitude` REAL, `store_longitude` REAL, `register_number` TEXT, `loyalty_number` TEXT, `order_number` TEXT, `product_count` INTEGER, `purchase_type` TEXT, `order_status` TEXT, `total` REAL, `subtotal` REAL, `taxes` REAL, `store_address` TEXT, `store_phone` TEXT, `store_city` TEXT, `store_state` TEXT, `store_zip` TEXT, `store_number` TEXT, `payment_method` TEXT, `card_type` TEXT, `last_4_cc` INTEGER, `raw_data` TEXT, `file_type` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_session_id`) REFERENCES `app_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`user_linked_account_id`) REFERENCES `user_linked_accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_orders_app_session_id` ON `orders` (`app_session_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_orders_user_linked_account_id` ON `orders` (`user_linked_account_id`)");
        // A product may refer to an order, a shipment, both or neither, since both link columns
        // are nullable. Deleting an order removes its products directly and also removes its
        // shipments, which in turn removes the products tied to those shipments.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` TEXT NOT NULL, `order_id` TEXT, `shipment_id` TEXT, `retailer_product_id` TEXT, `product_number` TEXT, `merchant_sku` TEXT, `upc_clean` TEXT, `merchant_upc` TEXT, `brand` TEXT, `product_name` TEXT, `size` TEXT, `quantity` INTEGER, `unit_price` REAL, `total_price` REAL, `full_price` REAL, `currency` TEXT, `image_url` TEXT, `product_url` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`order_id`) REFERENCES `orders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`shipment_id`) REFERENCES `shipments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_order_id` ON `products` (`order_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_shipment_id` ON `products` (`shipment_id`)");
        // Smallest table: it only ties a shipment id to a required order, and products refer to it
        // through shipment_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shipments` (`id` TEXT NOT NULL, `order_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`order_id`) REFERENCES `orders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_shipments_order_id` ON `shipments` (`order_id`)");
        // Parent of grab operations, verify operations, orders and account orders, and has no
        // foreign keys itself, so no cascade ever removes its rows. Deleting one of its rows
        // cascades through all four child tables. Account identity is kept only in the two hash
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_linked_accounts` (`id` TEXT NOT NULL, `banner_id` INTEGER NOT NULL, `account_guid_hash` TEXT, `account_email_hash` TEXT, `cutoff_date` INTEGER, `cutoff_days` INTEGER, `last_sync_time` INTEGER, `last_sync_code` INTEGER, PRIMARY KEY(`id`))");
        // Mirrors grab_orders_operations in its session, banner, version and timing columns. Here,
        // however, user_linked_account_id is nullable, so a verification row can be stored without
        // a linked account. The sign-in step columns are nullable INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `verify_account_operations` (`id` TEXT NOT NULL, `app_session_id` TEXT NOT NULL, `user_linked_account_id` TEXT, `banner_id` INTEGER NOT NULL, `push_notification_id` TEXT, `alp_version` TEXT, `ota_version` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `started_webview_link` INTEGER, `sign_in_page_failed` INTEGER, `credentials_entered` INTEGER, `sign_in_button_pressed` INTEGER, `invalid_credentials` INTEGER, `two_factor_presented` INTEGER, `non_sign_in_button_pressed` INTEGER, `cookies_captured` INTEGER, `user_account_id_saved` INTEGER, `success` INTEGER, `last_sync_time` INTEGER, `last_sync_code` INTEGER, `is_new_session` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_linked_account_id`) REFERENCES `user_linked_accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`app_session_id`) REFERENCES `app_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_verify_account_operations_user_linked_account_id` ON `verify_account_operations` (`user_linked_account_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_verify_account_operations_app_session_id` ON `verify_account_operations` (`app_session_id`)");
        // Each row is owned by a linked account through a cascading key and indexed on that key.
        // other_attributes is a single TEXT column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_orders` (`id` TEXT NOT NULL, `user_linked_account_id` TEXT NOT NULL, `order_number` TEXT, `purchase_timestamp` INTEGER, `purchase_type` TEXT, `delivered` INTEGER, `other_attributes` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`user_linked_account_id`) REFERENCES `user_linked_accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_orders_user_linked_account_id` ON `account_orders` (`user_linked_account_id`)");
        // Bookkeeping table that the open helper reads when the database is opened. Its single
        // row, with id 42, holds the identity hash, which must equal the hash handed to
        // RoomOpenHelper or the open fails. INSERT OR REPLACE keeps it at one row even if this
        // method runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bee5ddd528c7d04a805f07b4b78cb1df')");
      }

      // Used when the helper falls back to a destructive migration. It drops the nine tables,
      // whose indices go with them, and then notifies each registered callback; createAllTables
      // then rebuilds the schema. room_master_table is not dropped here, because createAllTables
      // rewrites its row.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_sessions`");
        _db.execSQL("DROP TABLE IF EXISTS `errors`");
        _db.execSQL("DROP TABLE IF EXISTS `grab_orders_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `shipments`");
        _db.execSQL("DROP TABLE IF EXISTS `user_linked_accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `verify_account_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `account_orders`");
        // mCallbacks may be null, in which case the loop is skipped and no callback is told.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run after every table is gone, so they see an empty schema.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file. It only forwards the event to registered
      // callbacks, with the same null guard as dropAllTables.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called once the open helper has finished creating, migrating or validating the schema for
      // this connection.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // Assigned first, so the superclass holds the open database before the invalidation
        // tracker and callbacks use it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection, so writes to the nine tables
        // listed in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so they see foreign keys on and the tracker ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and drops the triggers Room keeps for syncing FTS tables. This
      // schema declares no FTS tables, which matches the empty shadow-table map in
      // createInvalidationTracker.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no FTS tables or views in this schema, there are no triggers to recreate
      // after migrating.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Called by the open helper to confirm the schema, for example after migrations. For each
      // table in turn, it builds the expected TableInfo, reads the real one with TableInfo.read,
      // and compares the two. The first mismatch returns a failed result whose message names the
      // entity class and shows Expected and Found dumps, and later tables are not checked. A
      // passing result requires all nine tables to match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        // The capacity of 5 matches the five columns in the app_sessions CREATE statement.
        // Equality compares column names, types, nullability and primary-key position, so a column
        // added to the file by hand would fail the check.
        final HashMap<String, TableInfo.Column> _columnsAppSessions = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, type affinity, NOT NULL, position in the primary key (1 for the
        // single key column, 0 for the others), default value (none here) and the origin of the
        // definition.
        _columnsAppSessions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSessions.put("success", new TableInfo.Column("success", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSessions.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSessions.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSessions.put("app_state", new TableInfo.Column("app_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both expected sets are empty because app_sessions is declared with no foreign keys and
        // no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppSessions = new TableInfo("app_sessions", _columnsAppSessions, _foreignKeysAppSessions, _indicesAppSessions);
        final TableInfo _existingAppSessions = TableInfo.read(_db, "app_sessions");
        // On a mismatch, the open helper that receives this result raises an error carrying this
        // message instead of opening the database.
        if (!_infoAppSessions.equals(_existingAppSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "app_sessions(com.microblink.digital.analytics.internal.entities.AppSessionEntity).\n"
                  + " Expected:\n" + _infoAppSessions + "\n"
                  + " Found:\n" + _existingAppSessions);
        }
        final HashMap<String, TableInfo.Column> _columnsErrors = new HashMap<String, TableInfo.Column>(6);
        // notNull is false even though id is the primary key. The CREATE statement declares
        // INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, and SQLite reports such a column as
        // nullable, so expecting true would fail against a correctly created file.
        _columnsErrors.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErrors.put("operation_type", new TableInfo.Column("operation_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErrors.put("verify_operation_id", new TableInfo.Column("verify_operation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErrors.put("orders_operation_id", new TableInfo.Column("orders_operation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErrors.put("error_code", new TableInfo.Column("error_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErrors.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysErrors = new HashSet<TableInfo.ForeignKey>(2);
        // The arguments are parent table, ON DELETE action, ON UPDATE action, child columns and
        // parent columns. Each must match a FOREIGN KEY clause in the errors CREATE statement,
        // here CASCADE on delete and NO ACTION on update.
        _foreignKeysErrors.add(new TableInfo.ForeignKey("verify_account_operations", "CASCADE", "NO ACTION", Arrays.asList("verify_operation_id"), Arrays.asList("id")));
        _foreignKeysErrors.add(new TableInfo.ForeignKey("grab_orders_operations", "CASCADE", "NO ACTION", Arrays.asList("orders_operation_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesErrors = new HashSet<TableInfo.Index>(2);
        // Non-unique, on a single ascending column. The name must equal the one used in
        // createAllTables, because an index with a different name does not compare equal.
        _indicesErrors.add(new TableInfo.Index("index_errors_verify_operation_id", false, Arrays.asList("verify_operation_id"), Arrays.asList("ASC")));
        _indicesErrors.add(new TableInfo.Index("index_errors_orders_operation_id", false, Arrays.asList("orders_operation_id"), Arrays.asList("ASC")));
        final TableInfo _infoErrors = new TableInfo("errors", _columnsErrors, _foreignKeysErrors, _indicesErrors);
        final TableInfo _existingErrors = TableInfo.read(_db, "errors");
        if (!_infoErrors.equals(_existingErrors)) {
          return new RoomOpenHelper.ValidationResult(false, "errors(com.microblink.digital.analytics.internal.entities.ErrorEntity).\n"
                  + " Expected:\n" + _infoErrors + "\n"
                  + " Found:\n" + _existingErrors);
        }
        // The 23 expected columns match the count in the grab_orders_operations CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsGrabOrdersOperations = new HashMap<String, TableInfo.Column>(23);
        _columnsGrabOrdersOperations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("app_session_id", new TableInfo.Column("app_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("user_linked_account_id", new TableInfo.Column("user_linked_account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Required, but unlike app_session_id and user_linked_account_id it is absent from the
        // foreign-key set below, matching its plain declaration in createAllTables.
        _columnsGrabOrdersOperations.put("verify_account_operation_id", new TableInfo.Column("verify_account_operation_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("banner_id", new TableInfo.Column("banner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("push_notification_id", new TableInfo.Column("push_notification_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("alp_version", new TableInfo.Column("alp_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("ota_version", new TableInfo.Column("ota_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("retailer_session_expired", new TableInfo.Column("retailer_session_expired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("success", new TableInfo.Column("success", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("oldest_order_date_returned", new TableInfo.Column("oldest_order_date_returned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("oldest_order_in_account_date", new TableInfo.Column("oldest_order_in_account_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("newest_order_date_returned", new TableInfo.Column("newest_order_date_returned", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("parsing_stopped_pointer", new TableInfo.Column("parsing_stopped_pointer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("prior_grab_orders_operation_id", new TableInfo.Column("prior_grab_orders_operation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("historical_orders_complete", new TableInfo.Column("historical_orders_complete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("last_sync_time", new TableInfo.Column("last_sync_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("last_sync_code", new TableInfo.Column("last_sync_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("is_new_session", new TableInfo.Column("is_new_session", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrabOrdersOperations.put("remote_scrape_job_id", new TableInfo.Column("remote_scrape_job_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two cascading keys are expected, to user_linked_accounts and app_sessions. A file whose
        // table carries an extra key on verify_account_operation_id would therefore fail
        // validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGrabOrdersOperations = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGrabOrdersOperations.add(new TableInfo.ForeignKey("user_linked_accounts", "CASCADE", "NO ACTION", Arrays.asList("user_linked_account_id"), Arrays.asList("id")));
        _foreignKeysGrabOrdersOperations.add(new TableInfo.ForeignKey("app_sessions", "CASCADE", "NO ACTION", Arrays.asList("app_session_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGrabOrdersOperations = new HashSet<TableInfo.Index>(2);
        _indicesGrabOrdersOperations.add(new TableInfo.Index("index_grab_orders_operations_user_linked_account_id", false, Arrays.asList("user_linked_account_id"), Arrays.asList("ASC")));
        _indicesGrabOrdersOperations.add(new TableInfo.Index("index_grab_orders_operations_app_session_id", false, Arrays.asList("app_session_id"), Arrays.asList("ASC")));
        final TableInfo _infoGrabOrdersOperations = new TableInfo("grab_orders_operations", _columnsGrabOrdersOperations, _foreignKeysGrabOrdersOperations, _indicesGrabOrdersOperations);
        final TableInfo _existingGrabOrdersOperations = TableInfo.read(_db, "grab_orders_operations");
        if (!_infoGrabOrdersOperations.equals(_existingGrabOrdersOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "grab_orders_operations(com.microblink.digital.analytics.internal.entities.GrabOrdersOperationEntity).\n"
                  + " Expected:\n" + _infoGrabOrdersOperations + "\n"
                  + " Found:\n" + _existingGrabOrdersOperations);
        }
        // 33 expected columns for orders. Adding a column to the orders CREATE statement without
        // adding it here, or the reverse, makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(33);
        _columnsOrders.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Required like the two linked id columns after it, yet the foreign-key set for orders
        // lists only app_sessions and user_linked_accounts.
        _columnsOrders.put("grab_orders_operation_id", new TableInfo.Column("grab_orders_operation_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("app_session_id", new TableInfo.Column("app_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("user_linked_account_id", new TableInfo.Column("user_linked_account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("sub_banner_id", new TableInfo.Column("sub_banner_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("banner_id", new TableInfo.Column("banner_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("purchase_date", new TableInfo.Column("purchase_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("purchase_time", new TableInfo.Column("purchase_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("merchant_name", new TableInfo.Column("merchant_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("sub_banner_name", new TableInfo.Column("sub_banner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("store_latitude", new TableInfo.Column("store_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("store_longitude", new TableInfo.Column("store_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("register_number", new TableInfo.Column("register_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("loyalty_number", new TableInfo.Column("loyalty_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("order_number", new TableInfo.Column("order_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("product_count", new TableInfo.Column("product_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("purchase_type", new TableInfo.Column("purchase_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("order_status", new TableInfo.Column("order_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("total", new TableInfo.Column("total", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("subtotal", new TableInfo.Column("subtotal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("taxes", new TableInfo.Column("taxes", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("store_address", new TableInfo.Column("store_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("store_phone", new TableInfo.Column("store_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("store_city", new TableInfo.Column("store_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("store_state", new TableInfo.Column("store_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("store_zip", new TableInfo.Column("store_zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("store_number", new TableInfo.Column("store_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("payment_method", new TableInfo.Column("payment_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("card_type", new TableInfo.Column("card_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("last_4_cc", new TableInfo.Column("last_4_cc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("raw_data", new TableInfo.Column("raw_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrders.put("file_type", new TableInfo.Column("file_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysOrders.add(new TableInfo.ForeignKey("app_sessions", "CASCADE", "NO ACTION", Arrays.asList("app_session_id"), Arrays.asList("id")));
        _foreignKeysOrders.add(new TableInfo.ForeignKey("user_linked_accounts", "CASCADE", "NO ACTION", Arrays.asList("user_linked_account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(2);
        _indicesOrders.add(new TableInfo.Index("index_orders_app_session_id", false, Arrays.asList("app_session_id"), Arrays.asList("ASC")));
        _indicesOrders.add(new TableInfo.Index("index_orders_user_linked_account_id", false, Arrays.asList("user_linked_account_id"), Arrays.asList("ASC")));
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (!_infoOrders.equals(_existingOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "orders(com.microblink.digital.analytics.internal.entities.OrderEntity).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // For products, both link columns are expected to be nullable, and both carry cascading
        // keys and indices.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(18);
        _columnsProducts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("shipment_id", new TableInfo.Column("shipment_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("retailer_product_id", new TableInfo.Column("retailer_product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("product_number", new TableInfo.Column("product_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("merchant_sku", new TableInfo.Column("merchant_sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("upc_clean", new TableInfo.Column("upc_clean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("merchant_upc", new TableInfo.Column("merchant_upc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("unit_price", new TableInfo.Column("unit_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("total_price", new TableInfo.Column("total_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("full_price", new TableInfo.Column("full_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("product_url", new TableInfo.Column("product_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysProducts.add(new TableInfo.ForeignKey("orders", "CASCADE", "NO ACTION", Arrays.asList("order_id"), Arrays.asList("id")));
        _foreignKeysProducts.add(new TableInfo.ForeignKey("shipments", "CASCADE", "NO ACTION", Arrays.asList("shipment_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(2);
        _indicesProducts.add(new TableInfo.Index("index_products_order_id", false, Arrays.asList("order_id"), Arrays.asList("ASC")));
        _indicesProducts.add(new TableInfo.Index("index_products_shipment_id", false, Arrays.asList("shipment_id"), Arrays.asList("ASC")));
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (!_infoProducts.equals(_existingProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "products(com.microblink.digital.analytics.internal.entities.ProductEntity).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // Shipments expect two columns, one foreign key and one index, the smallest definition in
        // this schema.
        final HashMap<String, TableInfo.Column> _columnsShipments = new HashMap<String, TableInfo.Column>(2);
        _columnsShipments.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipments.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShipments = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysShipments.add(new TableInfo.ForeignKey("orders", "CASCADE", "NO ACTION", Arrays.asList("order_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesShipments = new HashSet<TableInfo.Index>(1);
        _indicesShipments.add(new TableInfo.Index("index_shipments_order_id", false, Arrays.asList("order_id"), Arrays.asList("ASC")));
        final TableInfo _infoShipments = new TableInfo("shipments", _columnsShipments, _foreignKeysShipments, _indicesShipments);
        final TableInfo _existingShipments = TableInfo.read(_db, "shipments");
        if (!_infoShipments.equals(_existingShipments)) {
          return new RoomOpenHelper.ValidationResult(false, "shipments(com.microblink.digital.analytics.internal.entities.ShipmentEntity).\n"
                  + " Expected:\n" + _infoShipments + "\n"
                  + " Found:\n" + _existingShipments);
        }
        // No keys or indices are expected, because user_linked_accounts appears only as a parent
        // table.
        final HashMap<String, TableInfo.Column> _columnsUserLinkedAccounts = new HashMap<String, TableInfo.Column>(8);
        _columnsUserLinkedAccounts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLinkedAccounts.put("banner_id", new TableInfo.Column("banner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLinkedAccounts.put("account_guid_hash", new TableInfo.Column("account_guid_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLinkedAccounts.put("account_email_hash", new TableInfo.Column("account_email_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLinkedAccounts.put("cutoff_date", new TableInfo.Column("cutoff_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLinkedAccounts.put("cutoff_days", new TableInfo.Column("cutoff_days", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLinkedAccounts.put("last_sync_time", new TableInfo.Column("last_sync_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLinkedAccounts.put("last_sync_code", new TableInfo.Column("last_sync_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLinkedAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLinkedAccounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLinkedAccounts = new TableInfo("user_linked_accounts", _columnsUserLinkedAccounts, _foreignKeysUserLinkedAccounts, _indicesUserLinkedAccounts);
        final TableInfo _existingUserLinkedAccounts = TableInfo.read(_db, "user_linked_accounts");
        if (!_infoUserLinkedAccounts.equals(_existingUserLinkedAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "user_linked_accounts(com.microblink.digital.analytics.internal.entities.UserLinkedAccountEntity).\n"
                  + " Expected:\n" + _infoUserLinkedAccounts + "\n"
                  + " Found:\n" + _existingUserLinkedAccounts);
        }
        // 22 columns are expected, and user_linked_account_id is the only link column expected to
        // be nullable.
        final HashMap<String, TableInfo.Column> _columnsVerifyAccountOperations = new HashMap<String, TableInfo.Column>(22);
        _columnsVerifyAccountOperations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("app_session_id", new TableInfo.Column("app_session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("user_linked_account_id", new TableInfo.Column("user_linked_account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("banner_id", new TableInfo.Column("banner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("push_notification_id", new TableInfo.Column("push_notification_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("alp_version", new TableInfo.Column("alp_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("ota_version", new TableInfo.Column("ota_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("started_webview_link", new TableInfo.Column("started_webview_link", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("sign_in_page_failed", new TableInfo.Column("sign_in_page_failed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("credentials_entered", new TableInfo.Column("credentials_entered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("sign_in_button_pressed", new TableInfo.Column("sign_in_button_pressed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("invalid_credentials", new TableInfo.Column("invalid_credentials", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("two_factor_presented", new TableInfo.Column("two_factor_presented", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("non_sign_in_button_pressed", new TableInfo.Column("non_sign_in_button_pressed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("cookies_captured", new TableInfo.Column("cookies_captured", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("user_account_id_saved", new TableInfo.Column("user_account_id_saved", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("success", new TableInfo.Column("success", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("last_sync_time", new TableInfo.Column("last_sync_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("last_sync_code", new TableInfo.Column("last_sync_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyAccountOperations.put("is_new_session", new TableInfo.Column("is_new_session", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerifyAccountOperations = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysVerifyAccountOperations.add(new TableInfo.ForeignKey("user_linked_accounts", "CASCADE", "NO ACTION", Arrays.asList("user_linked_account_id"), Arrays.asList("id")));
        _foreignKeysVerifyAccountOperations.add(new TableInfo.ForeignKey("app_sessions", "CASCADE", "NO ACTION", Arrays.asList("app_session_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVerifyAccountOperations = new HashSet<TableInfo.Index>(2);
        _indicesVerifyAccountOperations.add(new TableInfo.Index("index_verify_account_operations_user_linked_account_id", false, Arrays.asList("user_linked_account_id"), Arrays.asList("ASC")));
        _indicesVerifyAccountOperations.add(new TableInfo.Index("index_verify_account_operations_app_session_id", false, Arrays.asList("app_session_id"), Arrays.asList("ASC")));
        final TableInfo _infoVerifyAccountOperations = new TableInfo("verify_account_operations", _columnsVerifyAccountOperations, _foreignKeysVerifyAccountOperations, _indicesVerifyAccountOperations);
        final TableInfo _existingVerifyAccountOperations = TableInfo.read(_db, "verify_account_operations");
        if (!_infoVerifyAccountOperations.equals(_existingVerifyAccountOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "verify_account_operations(com.microblink.digital.analytics.internal.entities.VerifyAccountOperationEntity).\n"
                  + " Expected:\n" + _infoVerifyAccountOperations + "\n"
                  + " Found:\n" + _existingVerifyAccountOperations);
        }
        // account_orders is checked last, so a failure here means the eight tables before it
        // already matched.
        final HashMap<String, TableInfo.Column> _columnsAccountOrders = new HashMap<String, TableInfo.Column>(7);
        _columnsAccountOrders.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountOrders.put("user_linked_account_id", new TableInfo.Column("user_linked_account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountOrders.put("order_number", new TableInfo.Column("order_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountOrders.put("purchase_timestamp", new TableInfo.Column("purchase_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountOrders.put("purchase_type", new TableInfo.Column("purchase_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountOrders.put("delivered", new TableInfo.Column("delivered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountOrders.put("other_attributes", new TableInfo.Column("other_attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountOrders = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccountOrders.add(new TableInfo.ForeignKey("user_linked_accounts", "CASCADE", "NO ACTION", Arrays.asList("user_linked_account_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAccountOrders = new HashSet<TableInfo.Index>(1);
        _indicesAccountOrders.add(new TableInfo.Index("index_account_orders_user_linked_account_id", false, Arrays.asList("user_linked_account_id"), Arrays.asList("ASC")));
        final TableInfo _infoAccountOrders = new TableInfo("account_orders", _columnsAccountOrders, _foreignKeysAccountOrders, _indicesAccountOrders);
        final TableInfo _existingAccountOrders = TableInfo.read(_db, "account_orders");
        if (!_infoAccountOrders.equals(_existingAccountOrders)) {
          return new RoomOpenHelper.ValidationResult(false, "account_orders(com.microblink.digital.analytics.internal.entities.AccountOrderEntity).\n"
                  + " Expected:\n" + _infoAccountOrders + "\n"
                  + " Found:\n" + _existingAccountOrders);
        }
        // Reached only when all nine tables equal their expected definitions; a successful result
        // carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bee5ddd528c7d04a805f07b4b78cb1df", "8c79383e0908e69ba8650d3bf4a795b7");
    // Carries the context and file name from config, with the RoomOpenHelper as callback. Under
    // SupportSQLiteOpenHelper rules, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from config builds the concrete helper. The file is not opened until a readable
    // or writable database is first requested from it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes the tracker watches. The names must match the CREATE statements
  // exactly, because the tracker follows changes per table name.
  @NonNull
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The nine names appear in the same order as in createAllTables and clearAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_sessions","errors","grab_orders_operations","orders","products","shipments","user_linked_accounts","verify_account_operations","account_orders");
  }

  // Deletes every row from all nine tables but keeps the schema. assertNotMainThread throws when
  // called on the main thread unless main-thread queries were allowed in the configuration.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes share one transaction, so either every table is emptied or, on failure, none
      // is.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Set inside the transaction, this postpones foreign-key violation checks until commit, so
        // deleting rows in any table order cannot fail midway. The setting lasts only for this
        // transaction.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With foreign keys on, this first delete already cascades into grab and verify operations,
      // orders, and from those into errors, products and shipments. The following statements clear
      // the rows no session reached; deleting user_linked_accounts also cascades into
      // account_orders. With keys off on older devices, each DELETE empties only its own table.
      _db.execSQL("DELETE FROM `app_sessions`");
      _db.execSQL("DELETE FROM `errors`");
      _db.execSQL("DELETE FROM `grab_orders_operations`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `shipments`");
      _db.execSQL("DELETE FROM `user_linked_accounts`");
      _db.execSQL("DELETE FROM `verify_account_operations`");
      _db.execSQL("DELETE FROM `account_orders`");
      // Marked successful only after all nine deletes. If any of them throws, endTransaction in
      // the finally block rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful was reached.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement even after a failure, so later writes on this connection check keys
        // again.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Runs a full write-ahead-log checkpoint, copying logged pages into the main file. The
      // cursor is closed at once because its rows are not read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open. Otherwise it rebuilds the file to release the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports. The superclass
  // can then check, when the database is built, that every required converter was supplied.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppSessionDao.class, AppSessionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ErrorDao.class, ErrorDaoImpl.getRequiredConverters());
    // The converter list for GrabOrdersOperationDao comes from GrabOrdersOperationRoomDao, the
    // class grabOrdersOperationDao creates.
    _typeConvertersMap.put(GrabOrdersOperationDao.class, GrabOrdersOperationRoomDao.getRequiredConverters());
    _typeConvertersMap.put(OrderDao.class, OrderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShipmentDao.class, ShipmentDaoImpl.getRequiredConverters());
    // Likewise, UserLinkedAccountDao takes its converters from RoomLinkedAccountDao rather than
    // from an Impl class.
    _typeConvertersMap.put(UserLinkedAccountDao.class, RoomLinkedAccountDao.getRequiredConverters());
    _typeConvertersMap.put(VerifyAccountOperationDao.class, VerifyAccountOperationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AccountOrderDao.class, AccountOrderDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration spec classes are required, so an empty set is returned and the map passed to
  // getAutoMigrations needs no entries.
  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Supplies one Migration1To2 and one Migration2To3, in that order. The specs map is not read,
  // consistent with the empty set from getRequiredAutoMigrationSpecs.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new Migration1To2());
    _autoMigrations.add(new Migration2To3());
    return _autoMigrations;
  }

  // Uses double-checked locking. The volatile read returns an existing DAO without taking a lock;
  // otherwise the method locks this and re-reads the field, so concurrent first calls create one
  // AppSessionDaoImpl and both receive it. Every DAO accessor here locks the same monitor, so
  // first-time creations of different DAOs also wait on each other.
  @Override
  public AppSessionDao appSessionDao() {
    if (_appSessionDao != null) {
      return _appSessionDao;
    } else {
      synchronized(this) {
        // Re-read under the lock, because another thread may have created the DAO between the
        // unlocked check and entering synchronized. Without this check, a second instance would be
        // built and would replace the first.
        if(_appSessionDao == null) {
          // The new DAO receives this database instance as its constructor argument.
          _appSessionDao = new AppSessionDaoImpl(this);
        }
        // Returned while still holding the lock, so the caller gets the instance that is stored in
        // the field.
        return _appSessionDao;
      }
    }
  }

  // Same lazy, once-only creation as appSessionDao, producing a single ErrorDaoImpl for this
  // database.
  @Override
  public ErrorDao errorDao() {
    if (_errorDao != null) {
      return _errorDao;
    } else {
      synchronized(this) {
        if(_errorDao == null) {
          _errorDao = new ErrorDaoImpl(this);
        }
        return _errorDao;
      }
    }
  }

  // Same pattern as the other accessors, but the instance created and cached is a
  // GrabOrdersOperationRoomDao.
  @Override
  public GrabOrdersOperationDao grabOrdersOperationDao() {
    if (_grabOrdersOperationDao != null) {
      return _grabOrdersOperationDao;
    } else {
      synchronized(this) {
        if(_grabOrdersOperationDao == null) {
          _grabOrdersOperationDao = new GrabOrdersOperationRoomDao(this);
        }
        return _grabOrdersOperationDao;
      }
    }
  }

  // Creates one OrderDaoImpl on first use, under the shared lock on this, and returns the cached
  // instance afterwards.
  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDaoImpl(this);
        }
        return _orderDao;
      }
    }
  }

  // Lazily creates and caches a single ProductDaoImpl, using the same unlocked read followed by a
  // locked re-check.
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDaoImpl(this);
        }
        return _productDao;
      }
    }
  }

  // Returns the cached ShipmentDaoImpl, creating it on first call under the lock on this.
  @Override
  public ShipmentDao shipmentDao() {
    if (_shipmentDao != null) {
      return _shipmentDao;
    } else {
      synchronized(this) {
        if(_shipmentDao == null) {
          _shipmentDao = new ShipmentDaoImpl(this);
        }
        return _shipmentDao;
      }
    }
  }

  // Same double-checked pattern, but the instance behind UserLinkedAccountDao is a
  // RoomLinkedAccountDao.
  @Override
  public UserLinkedAccountDao userLinkedAccountDao() {
    if (_userLinkedAccountDao != null) {
      return _userLinkedAccountDao;
    } else {
      synchronized(this) {
        if(_userLinkedAccountDao == null) {
          _userLinkedAccountDao = new RoomLinkedAccountDao(this);
        }
        return _userLinkedAccountDao;
      }
    }
  }

  // Creates one VerifyAccountOperationDaoImpl on first use and returns that same instance on every
  // later call.
  @Override
  public VerifyAccountOperationDao verifyAccountOperationDao() {
    if (_verifyAccountOperationDao != null) {
      return _verifyAccountOperationDao;
    } else {
      synchronized(this) {
        if(_verifyAccountOperationDao == null) {
          _verifyAccountOperationDao = new VerifyAccountOperationDaoImpl(this);
        }
        return _verifyAccountOperationDao;
      }
    }
  }

  // Last accessor: it lazily builds and caches the AccountOrderDaoImpl under the same monitor as
  // the other eight.
  @Override
  public AccountOrderDao accountOrderDao() {
    if (_accountOrderDao != null) {
      return _accountOrderDao;
    } else {
      synchronized(this) {
        if(_accountOrderDao == null) {
          _accountOrderDao = new AccountOrderDaoImpl(this);
        }
        return _accountOrderDao;
      }
    }
  }
}
