/*
 * Upgrades the analytics database from schema version 2 to 3 by rebuilding nine tables one after
 * another, because SQLite cannot change the columns or constraints of an existing table in place.
 * Each rebuild creates a `_new_` copy with the target schema, copies every row column by column,
 * drops the old table, renames the copy to the old name, and recreates its indexes. For tables
 * with foreign keys, it then checks that the copied rows still satisfy them. After the last table
 * is rebuilt, the stored post-migration spec receives the database for follow-up work.
 */
package com.microblink.digital.analytics.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.microblink.digital.analytics.migration.AnalyticsPostMigrationSpec;

public final class Migration2To3 extends Migration {

	/**
	 * Its onPostMigrate is called only at the very end of migrate, after every table has its
	 * version 3 shape, so whatever it does sees the rebuilt tables and indexes.
	 */
	private final AutoMigrationSpec callback = new AnalyticsPostMigrationSpec();

	public Migration2To3() {
		// The two numbers are the start and end schema versions, so Room runs migrate only when
		// moving a database stored at version 2 up to version 3.
		super(2, 3);
	}

	/**
	 * Each block keeps the same order: create copy, copy rows, drop old table, rename copy. The
	 * rename must come after the drop, because the old name stays taken until then. If any
	 * statement throws, for example when a NOT NULL column meets a NULL in old data, the exception
	 * leaves migrate and none of the later steps run.
	 */
	@Override
	public void migrate(@NonNull final SupportSQLiteDatabase db) {
		// Only `errors` uses AUTOINCREMENT. Its two foreign keys name `verify_account_operations`
		// and `grab_orders_operations`, which are rebuilt later in this method. SQLite resolves a
		// foreign key by table name, so these references point at the rebuilt tables once their
		// copies are renamed.
		db.execSQL("CREATE TABLE IF NOT EXISTS `_new_errors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `operation_type` TEXT NOT NULL, `verify_operation_id` TEXT, `orders_operation_id` TEXT, `error_code` TEXT NOT NULL, `error_message` TEXT, FOREIGN KEY(`verify_operation_id`) REFERENCES `verify_account_operations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`orders_operation_id`) REFERENCES `grab_orders_operations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
		// Ids are copied explicitly, so existing rows keep them, and SQLite raises the
		// AUTOINCREMENT counter to the largest copied id. With old ids 1, 2 and 7, the next new
		// error gets an id of at least 8. Both column lists must stay in the same order, since
		// INSERT ... SELECT pairs columns by position, not by name.
		db.execSQL("INSERT INTO `_new_errors` (`id`,`operation_type`,`verify_operation_id`,`orders_operation_id`,`error_code`,`error_message`) SELECT `id`,`operation_type`,`verify_operation_id`,`orders_operation_id`,`error_code`,`error_message` FROM `errors`");
		// Dropping the table also drops its indexes, which is why each index is recreated after
		// the rename.
		db.execSQL("DROP TABLE `errors`");
		db.execSQL("ALTER TABLE `_new_errors` RENAME TO `errors`");
		// Index names follow index_<table>_<column>, and IF NOT EXISTS skips creation when an
		// index of that name is already present.
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_errors_verify_operation_id` ON `errors` (`verify_operation_id`)");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_errors_orders_operation_id` ON `errors` (`orders_operation_id`)");
		// Runs SQLite's foreign key check on the rebuilt table and fails the migration if a copied
		// row points at a missing parent row, such as an error whose verify_operation_id has no
		// match in verify_account_operations.
		DBUtil.foreignKeyCheck(db, "errors");

		// verify_account_operation_id is NOT NULL here, so any old row holding NULL in it makes
		// the copy below fail. This column gets no foreign key or index, unlike
		// user_linked_account_id and app_session_id.
		db.execSQL("CREATE TABLE IF NOT EXISTS `_new_grab_orders_operations` (`id` TEXT NOT NULL, `app_session_id` TEXT NOT NULL, `user_linked_account_id` TEXT NOT NULL, `verify_account_operation_id` TEXT NOT NULL, `banner_id` INTEGER NOT NULL, `push_notification_id` TEXT, `alp_version` TEXT, `ota_version` TEXT NOT NULL, `retailer_session_expired` INTEGER, `success` INTEGER, `oldest_order_date_returned` INTEGER, `oldest_order_in_account_date` INTEGER, `newest_order_date_returned` INTEGER, `parsing_stopped_pointer` TEXT, `prior_grab_orders_operation_id` TEXT, `historical_orders_complete` INTEGER, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `source` TEXT, `last_sync_time` INTEGER, `last_sync_code` INTEGER, `is_new_session` INTEGER, `remote_scrape_job_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_linked_account_id`) REFERENCES `user_linked_accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`app_session_id`) REFERENCES `app_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
		// Copies all 23 columns unchanged. Every column named in the SELECT must already exist in
		// the version 2 table, or SQLite rejects the whole statement.
		db.execSQL("INSERT INTO `_new_grab_orders_operations` (`id`,`app_session_id`,`user_linked_account_id`,`verify_account_operation_id`,`banner_id`,`push_notification_id`,`alp_version`,`ota_version`,`retailer_session_expired`,`success`,`oldest_order_date_returned`,`oldest_order_in_account_date`,`newest_order_date_returned`,`parsing_stopped_pointer`,`prior_grab_orders_operation_id`,`historical_orders_complete`,`start_time`,`end_time`,`source`,`last_sync_time`,`last_sync_code`,`is_new_session`,`remote_scrape_job_id`) SELECT `id`,`app_session_id`,`user_linked_account_id`,`verify_account_operation_id`,`banner_id`,`push_notification_id`,`alp_version`,`ota_version`,`retailer_session_expired`,`success`,`oldest_order_date_returned`,`oldest_order_in_account_date`,`newest_order_date_returned`,`parsing_stopped_pointer`,`prior_grab_orders_operation_id`,`historical_orders_complete`,`start_time`,`end_time`,`source`,`last_sync_time`,`last_sync_code`,`is_new_session`,`remote_scrape_job_id` FROM `grab_orders_operations`");
		db.execSQL("DROP TABLE `grab_orders_operations`");
		db.execSQL("ALTER TABLE `_new_grab_orders_operations` RENAME TO `grab_orders_operations`");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_grab_orders_operations_user_linked_account_id` ON `grab_orders_operations` (`user_linked_account_id`)");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_grab_orders_operations_app_session_id` ON `grab_orders_operations` (`app_session_id`)");
		// The parents app_sessions and user_linked_accounts are rebuilt only at the end of this
		// method, so this check compares against their version 2 rows, which carry the same ids
		// that are copied later.
		DBUtil.foreignKeyCheck(db, "grab_orders_operations");

		// grab_orders_operation_id is NOT NULL but has no foreign key, so deleting a grab-orders
		// operation does not cascade to its orders. Only deletions in app_sessions or
		// user_linked_accounts do.
		db.execSQL("CREATE TABLE IF NOT EXISTS `_new_orders` (`id` TEXT NOT NULL, `grab_orders_operation_id` TEXT NOT NULL, `app_session_id` TEXT NOT NULL, `user_linked_account_id` TEXT NOT NULL, `sub_banner_id` INTEGER, `banner_id` INTEGER, `transaction_id` TEXT, `purchase_date` INTEGER, `purchase_time` INTEGER, `merchant_name` TEXT, `sub_banner_name` TEXT, `store_latitude` REAL, `store_longitude` REAL, `register_number` TEXT, `loyalty_number` TEXT, `order_number` TEXT, `product_count` INTEGER, `purchase_type` TEXT, `order_status` TEXT, `total` REAL, `subtotal` REAL, `taxes` REAL, `store_address` TEXT, `store_phone` TEXT, `store_city` TEXT, `store_state` TEXT, `store_zip` TEXT, `store_number` TEXT, `payment_method` TEXT, `card_type` TEXT, `last_4_cc` INTEGER, `raw_data` TEXT, `file_type` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_session_id`) REFERENCES `app_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`user_linked_account_id`) REFERENCES `user_linked_accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
		db.execSQL("INSERT INTO `_new_orders` (`id`,`grab_orders_operation_id`,`app_session_id`,`user_linked_account_id`,`sub_banner_id`,`banner_id`,`transaction_id`,`purchase_date`,`purchase_time`,`merchant_name`,`sub_banner_name`,`store_latitude`,`store_longitude`,`register_number`,`loyalty_number`,`order_number`,`product_count`,`purchase_type`,`order_status`,`total`,`subtotal`,`taxes`,`store_address`,`store_phone`,`store_city`,`store_state`,`store_zip`,`store_number`,`payment_method`,`card_type`,`last_4_cc`,`raw_data`,`file_type`) SELECT `id`,`grab_orders_operation_id`,`app_session_id`,`user_linked_account_id`,`sub_banner_id`,`banner_id`,`transaction_id`,`purchase_date`,`purchase_time`,`merchant_name`,`sub_banner_name`,`store_latitude`,`store_longitude`,`register_number`,`loyalty_number`,`order_number`,`product_count`,`purchase_type`,`order_status`,`total`,`subtotal`,`taxes`,`store_address`,`store_phone`,`store_city`,`store_state`,`store_zip`,`store_number`,`payment_method`,`card_type`,`last_4_cc`,`raw_data`,`file_type` FROM `orders`");
		db.execSQL("DROP TABLE `orders`");
		db.execSQL("ALTER TABLE `_new_orders` RENAME TO `orders`");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_orders_app_session_id` ON `orders` (`app_session_id`)");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_orders_user_linked_account_id` ON `orders` (`user_linked_account_id`)");
		DBUtil.foreignKeyCheck(db, "orders");

		// order_id and shipment_id are both nullable, so a product may belong to an order, a
		// shipment, both or neither, and NULL references pass the foreign key check. Shipments is
		// rebuilt next, so the check below still reads the version 2 shipments rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS `_new_products` (`id` TEXT NOT NULL, `order_id` TEXT, `shipment_id` TEXT, `retailer_product_id` TEXT, `product_number` TEXT, `merchant_sku` TEXT, `upc_clean` TEXT, `merchant_upc` TEXT, `brand` TEXT, `product_name` TEXT, `size` TEXT, `quantity` INTEGER, `unit_price` REAL, `total_price` REAL, `full_price` REAL, `currency` TEXT, `image_url` TEXT, `product_url` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`order_id`) REFERENCES `orders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`shipment_id`) REFERENCES `shipments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
		db.execSQL("INSERT INTO `_new_products` (`id`,`order_id`,`shipment_id`,`retailer_product_id`,`product_number`,`merchant_sku`,`upc_clean`,`merchant_upc`,`brand`,`product_name`,`size`,`quantity`,`unit_price`,`total_price`,`full_price`,`currency`,`image_url`,`product_url`) SELECT `id`,`order_id`,`shipment_id`,`retailer_product_id`,`product_number`,`merchant_sku`,`upc_clean`,`merchant_upc`,`brand`,`product_name`,`size`,`quantity`,`unit_price`,`total_price`,`full_price`,`currency`,`image_url`,`product_url` FROM `products`");
		db.execSQL("DROP TABLE `products`");
		db.execSQL("ALTER TABLE `_new_products` RENAME TO `products`");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_order_id` ON `products` (`order_id`)");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_shipment_id` ON `products` (`shipment_id`)");
		DBUtil.foreignKeyCheck(db, "products");

		// Every shipment needs an order. Deleting an order cascades to its shipments and, through
		// both order_id and shipment_id, to their products.
		db.execSQL("CREATE TABLE IF NOT EXISTS `_new_shipments` (`id` TEXT NOT NULL, `order_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`order_id`) REFERENCES `orders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
		db.execSQL("INSERT INTO `_new_shipments` (`id`,`order_id`) SELECT `id`,`order_id` FROM `shipments`");
		db.execSQL("DROP TABLE `shipments`");
		db.execSQL("ALTER TABLE `_new_shipments` RENAME TO `shipments`");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_shipments_order_id` ON `shipments` (`order_id`)");
		DBUtil.foreignKeyCheck(db, "shipments");

		// user_linked_account_id is nullable here, unlike in grab_orders_operations, so a verify
		// operation row can exist without a linked account. Rows with NULL in it pass the foreign
		// key check.
		db.execSQL("CREATE TABLE IF NOT EXISTS `_new_verify_account_operations` (`id` TEXT NOT NULL, `app_session_id` TEXT NOT NULL, `user_linked_account_id` TEXT, `banner_id` INTEGER NOT NULL, `push_notification_id` TEXT, `alp_version` TEXT, `ota_version` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `started_webview_link` INTEGER, `sign_in_page_failed` INTEGER, `credentials_entered` INTEGER, `sign_in_button_pressed` INTEGER, `invalid_credentials` INTEGER, `two_factor_presented` INTEGER, `non_sign_in_button_pressed` INTEGER, `cookies_captured` INTEGER, `user_account_id_saved` INTEGER, `success` INTEGER, `last_sync_time` INTEGER, `last_sync_code` INTEGER, `is_new_session` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_linked_account_id`) REFERENCES `user_linked_accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`app_session_id`) REFERENCES `app_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
		db.execSQL("INSERT INTO `_new_verify_account_operations` (`id`,`app_session_id`,`user_linked_account_id`,`banner_id`,`push_notification_id`,`alp_version`,`ota_version`,`start_time`,`end_time`,`started_webview_link`,`sign_in_page_failed`,`credentials_entered`,`sign_in_button_pressed`,`invalid_credentials`,`two_factor_presented`,`non_sign_in_button_pressed`,`cookies_captured`,`user_account_id_saved`,`success`,`last_sync_time`,`last_sync_code`,`is_new_session`) SELECT `id`,`app_session_id`,`user_linked_account_id`,`banner_id`,`push_notification_id`,`alp_version`,`ota_version`,`start_time`,`end_time`,`started_webview_link`,`sign_in_page_failed`,`credentials_entered`,`sign_in_button_pressed`,`invalid_credentials`,`two_factor_presented`,`non_sign_in_button_pressed`,`cookies_captured`,`user_account_id_saved`,`success`,`last_sync_time`,`last_sync_code`,`is_new_session` FROM `verify_account_operations`");
		db.execSQL("DROP TABLE `verify_account_operations`");
		db.execSQL("ALTER TABLE `_new_verify_account_operations` RENAME TO `verify_account_operations`");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_verify_account_operations_user_linked_account_id` ON `verify_account_operations` (`user_linked_account_id`)");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_verify_account_operations_app_session_id` ON `verify_account_operations` (`app_session_id`)");
		DBUtil.foreignKeyCheck(db, "verify_account_operations");

		// account_orders keeps one foreign key, to user_linked_accounts, backed by the single
		// index recreated after the rename.
		db.execSQL("CREATE TABLE IF NOT EXISTS `_new_account_orders` (`id` TEXT NOT NULL, `user_linked_account_id` TEXT NOT NULL, `order_number` TEXT, `purchase_timestamp` INTEGER, `purchase_type` TEXT, `delivered` INTEGER, `other_attributes` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`user_linked_account_id`) REFERENCES `user_linked_accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
		db.execSQL("INSERT INTO `_new_account_orders` (`id`,`user_linked_account_id`,`order_number`,`purchase_timestamp`,`purchase_type`,`delivered`,`other_attributes`) SELECT `id`,`user_linked_account_id`,`order_number`,`purchase_timestamp`,`purchase_type`,`delivered`,`other_attributes` FROM `account_orders`");
		db.execSQL("DROP TABLE `account_orders`");
		db.execSQL("ALTER TABLE `_new_account_orders` RENAME TO `account_orders`");
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_orders_user_linked_account_id` ON `account_orders` (`user_linked_account_id`)");
		DBUtil.foreignKeyCheck(db, "account_orders");

		// app_sessions and user_linked_accounts reference no other table, so neither gets index
		// recreation nor a foreign key check. Tables rebuilt above name them in their foreign keys
		// and so pick up these copies once they are renamed.
		db.execSQL("CREATE TABLE IF NOT EXISTS `_new_app_sessions` (`id` TEXT NOT NULL, `success` INTEGER, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `app_state` TEXT, PRIMARY KEY(`id`))");
		db.execSQL("INSERT INTO `_new_app_sessions` (`id`,`success`,`start_time`,`end_time`,`app_state`) SELECT `id`,`success`,`start_time`,`end_time`,`app_state` FROM `app_sessions`");
		db.execSQL("DROP TABLE `app_sessions`");
		db.execSQL("ALTER TABLE `_new_app_sessions` RENAME TO `app_sessions`");

		// This is the last rebuild, and only after this rename do the earlier foreign keys on
		// user_linked_account_id resolve to the version 3 table.
		db.execSQL("CREATE TABLE IF NOT EXISTS `_new_user_linked_accounts` (`id` TEXT NOT NULL, `banner_id` INTEGER NOT NULL, `account_guid_hash` TEXT, `account_email_hash` TEXT, `cutoff_date` INTEGER, `cutoff_days` INTEGER, `last_sync_time` INTEGER, `last_sync_code` INTEGER, PRIMARY KEY(`id`))");
		db.execSQL("INSERT INTO `_new_user_linked_accounts` (`id`,`banner_id`,`account_guid_hash`,`account_email_hash`,`cutoff_date`,`cutoff_days`,`last_sync_time`,`last_sync_code`) SELECT `id`,`banner_id`,`account_guid_hash`,`account_email_hash`,`cutoff_date`,`cutoff_days`,`last_sync_time`,`last_sync_code` FROM `user_linked_accounts`");
		db.execSQL("DROP TABLE `user_linked_accounts`");
		db.execSQL("ALTER TABLE `_new_user_linked_accounts` RENAME TO `user_linked_accounts`");

		// Runs after every table exists under its final name with its indexes in place, so the
		// spec's work sees the complete version 3 schema.
		callback.onPostMigrate(db);
	}
}
