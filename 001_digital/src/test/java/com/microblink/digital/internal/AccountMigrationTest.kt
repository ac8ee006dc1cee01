/*
 * Robolectric test of the account migration. It stores six Gmail and one Yahoo password credential
 * without metadata and runs AccountMigrationInitializer through androidx.startup. It waits for the
 * migration's unique work and an app-session PUT, then checks each account's stored links, the
 * number of link requests, and that a second migration changes nothing.
 */
package com.microblink.digital.internal

import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.microblink.digital.Provider
import com.microblink.digital.analytics.dao.AnalyticsConfigurator
import com.microblink.digital.awaitCondition
import com.microblink.digital.c.AccountMigrator
import com.microblink.digital.mail2.CredentialStore
import com.microblink.digital.stubs.AnalyticsEndpoints
import com.microblink.digital.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountMigrationTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start().also { AnalyticsEndpoints.install(it) }
        // Installs the test WorkManager before any work is scheduled, so awaitMigration can query
        // the migration's work by name.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    @After
    fun stop() = server.close()

    @Test
    fun linksTheStoredAccountsWithoutMetadataAtLaunch() {
        val store = CredentialStore(context)
        // several accounts of one provider: the migration saves them at once, each rewriting the provider's list
        val gmail = (1..6).map { "user$it@gmail.com" }
        gmail.forEach { store.save(PasswordCredentials.newBuilder(Provider.GMAIL, it, "secret", null).build()) }
        store.save(PasswordCredentials.newBuilder(Provider.YAHOO, "bo@yahoo.com", "secret2", null).build())

        // as androidx.startup runs it at launch, with its dependencies first
        AppInitializer.getInstance(context).initializeComponent(AccountMigrationInitializer::class.java)
        awaitMigration()
        // Work success alone is not enough: the app-session assertions below depend on this PUT,
        // and the pattern matches any single id segment.
        awaitCondition { server.received("/api/v1/app_sessions/[^/]+").any { it.method == "PUT" } }

        val migrated = store.loadAll()
        // Both sides are sorted because the order of loadAll is not relied on.
        assertEquals((gmail + "bo@yahoo.com").sorted(), migrated.map { it.username() }.sorted())
        val db = AnalyticsConfigurator.db()
        runBlocking {
            for (account in migrated) {
                val linkedId = account.metadata()!!
                assertEquals(account.provider().id(), db.userLinkedAccountDao().getById(linkedId)?.bannerId)
                // single() fails on zero or several verify operations, so each account must be
                // verified exactly once.
                val verify = db.verifyAccountOperationDao().getAllByUserLinkedAccountId(linkedId).single()
                assertEquals(true, verify.success)
                assertEquals(true, db.appSessionDao().getById(verify.appSessionId).success)
            }
        }
        // Seven is one link request per stored account: six Gmail plus one Yahoo.
        assertEquals(7, server.received("/api/v1/linked_accounts/link").size)

        // a second run finds nothing left to migrate
        AccountMigrator(context).migrate()
        awaitMigration()
        assertEquals(migrated.map { it.metadata() }, store.loadAll().map { it.metadata() })
        assertEquals(7, server.received("/api/v1/linked_accounts/link").size)
    }

    private fun awaitMigration() {
        val work = { WorkManager.getInstance(context).getWorkInfosForUniqueWork(AccountMigrator.WORK_NAME).get() }
        // isNotEmpty is needed because all() is true for an empty list, which would pass before
        // the work is even enqueued.
        awaitCondition { work().let { it.isNotEmpty() && it.all { info -> info.state == WorkInfo.State.SUCCEEDED } } }
    }
}
