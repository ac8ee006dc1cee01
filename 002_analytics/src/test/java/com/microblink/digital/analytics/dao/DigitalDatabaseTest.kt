/*
 * Robolectric tests of the analytics database. One test writes rows through the DAOs and reads
 * them back. The other rebuilds a version 2 file by hand and checks that opening it migrates the
 * file to version 3 with its rows kept.
 */
package com.microblink.digital.analytics.dao

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.microblink.digital.analytics.model.AppSessionEntity
import com.microblink.digital.analytics.model.UserLinkedAccountEntity
import com.microblink.digital.analytics.model.VerifyAccountOperationEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DigitalDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private val session = AppSessionEntity("session-1", null, 1_000L, null, "foreground")
    private val account = UserLinkedAccountEntity("account-1", 7, "guid", "email", null, 30, null, null)
    /**
     * Refers to session-1 and account-1, so the tests insert those rows before it.
     */
    private val operation = VerifyAccountOperationEntity(
        id = "verify-1", appSessionId = "session-1", userLinkedAccountId = "account-1",
        bannerId = 7, otaVersion = "1.0", startTime = 1_500L, signInPageFailed = false,
    )

    @Test
    fun storesAndReadsRowsThroughTheDaos() = runBlocking {
        // The configurator is set up with the test context before db() is asked for its database.
        AnalyticsConfigurator.initialize(AnalyticsDependencies(context))
        val db = AnalyticsConfigurator.db()
        db.appSessionDao().insert(session)
        db.userLinkedAccountDao().upsert(account)
        db.verifyAccountOperationDao().insert(operation)
        db.appSessionDao().update(appSessionId = "session-1", success = true, endTime = 2_000L)

        // Only success and end time change, so the expected row is the original copied with those
        // two values.
        assertEquals(session.copy(success = true, endTime = 2_000L), db.appSessionDao().getById("session-1"))
        assertEquals(account, db.userLinkedAccountDao().getById("account-1"))
        // The lookup by account id returns exactly the one inserted operation.
        assertEquals(listOf(operation), db.verifyAccountOperationDao().getAllByUserLinkedAccountId("account-1"))
        // Passes only while the analytics database is the first file the context lists.
        assertEquals(AnalyticsDependencies.DIGITAL_DATABASE_NAME, context.databaseList().first())
        db.close()
    }

    @Test
    fun versionTwoDatabaseOpensAtVersionThreeWithItsRows() = runBlocking {
        // a version 3 file turned back into version 2: the columns that 2 -> 3 drops, and user_version 2
        AnalyticsDependencies(context).db().apply { openHelper.writableDatabase; close() }
        // The file was just created at version 3 by opening a writable connection and closing it;
        // from here it is edited through plain SQLite.
        val file = context.getDatabasePath(AnalyticsDependencies.DIGITAL_DATABASE_NAME)
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { old ->
            listOf("device_id", "bundle_id", "device_type", "operating_system").forEach {
                // Adding the columns back lets the inserts below fill them, so the migration has
                // data in the columns it drops.
                old.execSQL("ALTER TABLE app_sessions ADD COLUMN $it TEXT")
            }
            listOf("device_id", "bundle_id").forEach {
                old.execSQL("ALTER TABLE user_linked_accounts ADD COLUMN $it TEXT")
            }
            old.execSQL("INSERT INTO app_sessions (id, start_time, app_state, device_id) VALUES ('session-1', 1000, 'foreground', 'device')")
            old.execSQL("INSERT INTO user_linked_accounts (id, banner_id, account_guid_hash, account_email_hash, cutoff_days, bundle_id) VALUES ('account-1', 7, 'guid', 'email', 30, 'bundle')")
            old.execSQL("INSERT INTO verify_account_operations (id, app_session_id, user_linked_account_id, banner_id, ota_version, start_time, sign_in_page_failed) VALUES ('verify-1', 'session-1', 'account-1', 7, '1.0', 1500, 0)")
            // Setting user_version to 2 is what makes the next open run the 2 -> 3 migration.
            old.version = 2
        }

        val db = AnalyticsDependencies(context).db()
        // Each row equals the entity used in the first test, so the migration kept the value of
        // every remaining column.
        assertEquals(session, db.appSessionDao().getById("session-1"))
        assertEquals(account, db.userLinkedAccountDao().getById("account-1"))
        assertEquals(operation, db.verifyAccountOperationDao().getById("verify-1"))
        // Read from the open connection: the file now reports version 3.
        assertEquals(3, db.openHelper.readableDatabase.version)
        db.close()
    }
}
