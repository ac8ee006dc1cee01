/*
 * Runs AutoScrapeClient under Robolectric against a local GreenMail server and an HTTP server
 * answering the merchant and receipt endpoints, with WorkManager in test mode. Accounts are linked
 * through ImapClient first; the tests then check how begin schedules the unique periodic work read
 * by work(), what a run reports per account, and when that work is rescheduled or cancelled.
 * Teardown closes both clients before stopping the servers.
 */
package com.microblink.digital

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.icegreen.greenmail.util.GreenMail
import com.microblink.digital.stubs.MerchantEndpoints
import com.microblink.digital.stubs.ReceiptEndpoints
import com.microblink.digital.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AutoScrapeClientTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer
    private lateinit var mail: GreenMail
    private lateinit var imap: ImapClient
    private lateinit var client: AutoScrapeClient

    private val ana = Credentials.Password.Gmail("ana@gmail.com", "secret")
    /**
     * The mail user for wrong is given a different password in start, so its login fails; bo is a
     * Yahoo account.
     */
    private val wrong = Credentials.Password.Gmail("cy@gmail.com", "wrong")
    private val bo = Credentials.Password.Yahoo("bo@yahoo.com", "secret2")

    @Before
    fun start() {
        server = StandInServer.start().also { MerchantEndpoints.install(it); ReceiptEndpoints.install(it) }
        mail = startMailServer().apply {
            setUser(ana.username, ana.username, ana.password)
            setUser(wrong.username, wrong.username, "right")
        }
        // WorkManager is put in test mode before either client is built, and the synchronous
        // executor runs its work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        imap = startedImapClient(context)
        client = AutoScrapeClient(context)
    }

    @After
    fun stop() {
        client.close()
        imap.close()
        mail.stop()
        server.close()
    }

    @Test
    fun schedulesAndRunsJobsForTheGmailAccounts() {
        for (account in listOf(ana, wrong, bo)) result(imap.link(account))
        val successes = Collections.synchronizedList(mutableListOf<Pair<Credentials.Password, JobResults>>())
        client.intervalHours = 6
        client.countryCode = "CA"
        client.begin({ credentials, result -> successes += credentials to result }, { throw AssertionError(it) })

        awaitCondition { work()?.state == WorkInfo.State.ENQUEUED }
        val spec = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(work()!!.id.toString())!!
        // The 6 hours set above is stored as a 12-hour interval; the job needs a connected network
        // and carries the country code as input.
        assertEquals(TimeUnit.HOURS.toMillis(12), spec.intervalDuration)
        assertEquals(NetworkType.CONNECTED, spec.constraints.requiredNetworkType)
        assertEquals("CA", spec.input.getString("com.microblink.digital.auto-scrape.country-code"))

        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        // The test driver meets the network constraint and the period delay, so the enqueued job
        // runs now instead of after its interval.
        driver.setAllConstraintsMet(work()!!.id)
        driver.setPeriodDelayMet(work()!!.id)
        awaitCondition { successes.size == 2 }
        // Only the Gmail accounts get a result, in link order: ana's login succeeds and wrong's
        // fails, while bo, on Yahoo, gets none.
        assertEquals(listOf(ana, wrong), successes.map { it.first })
        assertEquals(listOf(true, false), successes.map { it.second.success })
        // Two create_job requests were posted, each with country_code CA.
        assertEquals(listOf("CA", "CA"), server.received("/ereceipts/create_job").map { it.form().getValue("country_code").single() })
        awaitCondition { ShadowLog.getLogs().any { it.msg == "auto-scrape summary: 2 accounts, 1 jobs, 1 failures" } }

        // a changed setting reschedules; cancel leaves no work
        client.intervalHours = 36
        // The new interval is awaited rather than asserted at once, and a 36-hour setting is kept
        // as given.
        awaitCondition { work()?.periodicityInfo?.repeatIntervalMillis == TimeUnit.HOURS.toMillis(36) }
        client.cancel()
        assertEquals(WorkInfo.State.CANCELLED, work()!!.state)
    }

    @Test
    fun cancelsTheScheduleWhenNoGmailAccountIsLeft() {
        for (account in listOf(ana, bo)) result(imap.link(account))
        client.begin({ _, _ -> }, { throw AssertionError(it) })
        awaitCondition { work()?.state == WorkInfo.State.ENQUEUED }
        // Logging out ana leaves only the Yahoo account, and that alone cancels the schedule.
        result(imap.logout(ana))
        awaitCondition { work()?.state == WorkInfo.State.CANCELLED }
    }

    /**
     * lastOrNull reads the last info listed under the unique name, or null before begin has
     * scheduled anything.
     */
    private fun work(): WorkInfo? =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("com.microblink.digital.auto-scrape").get().lastOrNull()
}
