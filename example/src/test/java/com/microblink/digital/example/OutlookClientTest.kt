/*
 * Robolectric tests of OutlookClient joined to the example activity through its MSAL
 * configuration. Sign-in is answered by ShadowPublicClientApplication with a token from the Graph
 * endpoints, and the messages found are those delivered into a GreenMail mailbox. Setup fills one
 * mailbox with six rounds of three messages, launches the activity and creates the client. It then
 * waits for both the init callback and the stored merchant list. The tests cover login and logout,
 * Graph paging, the last-checked cutoff and its reset, the first day of the search window, and
 * remote jobs sent to the server.
 */
package com.microblink.digital.example

import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.tasks.Task
import com.icegreen.greenmail.user.GreenMailUser
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.microblink.core.InitializeCallback
import com.microblink.core.ScanResults
import com.microblink.digital.AuthenticationException
import com.microblink.digital.Credentials
import com.microblink.digital.JobStatusCode
import com.microblink.digital.OutlookClient
import com.microblink.digital.Provider
import com.microblink.digital.internal.provider
import com.microblink.digital.stubs.GraphEndpoints
import com.microblink.digital.stubs.MerchantEndpoints
import com.microblink.digital.stubs.ReceiptEndpoints
import com.microblink.digital.stubs.StandInServer
import com.microblink.digital.stubs.signin.ShadowPublicClientApplication
import jakarta.mail.Flags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** OutlookClient as the example app would join it, with its MSAL configuration (res/raw/msal_config.json). */
@RunWith(RobolectricTestRunner::class)
class OutlookClientTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer
    private lateinit var mail: GreenMail
    private lateinit var client: OutlookClient
    private lateinit var activity: ExampleActivity

    private val ana = "ana@outlook.example"
    /**
     * Messages default to three days old (259,200,000 ms), inside the first search's window but
     * before the last-checked time a search records.
     */
    private val threeDaysAgo = Date(System.currentTimeMillis() - 3 * 86_400_000L)

    @Before
    fun start() {
        server = StandInServer.start().also { MerchantEndpoints.install(it); ReceiptEndpoints.install(it) }
        val graph = GraphEndpoints.install(server)
        mail = startMailServer()
        // The mail user's password is the one the Graph token is issued for below.
        val user = mail.setUser(ana, ana, "secret")
        // Six rounds of three give 18 messages, 12 of them from the two merchant senders; that is
        // the count a reset search returns.
        for (n in 1..6) {
            deliver(user, "receipts@shop.example", "Your Shop order $n", "Total $n.50")
            deliver(user, "orders@market.example", "Market receipt $n", "Total $n.20")
            deliver(user, "friend@else.example", "Lunch $n?", "See you")
        }
        // The shadowed MSAL application signs in this user with the Graph token for this address
        // and password.
        ShadowPublicClientApplication.user(ana, graph.token(ana, "secret"))
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // Set by the init callback; onException rethrows as an AssertionError, so a failed
        // initialisation fails setup.
        var created = false
        client = OutlookClient(activity, R.raw.msal_config, object : InitializeCallback {
            override fun onComplete() {
                created = true
            }

            override fun onException(throwable: Throwable) = throw AssertionError(throwable)
        })
        // created, and the merchant list fetched (until then the client searches only the default merchants)
        awaitCondition { created && context.getSharedPreferences("com.microblink.digital.MERCHANTS", 0).contains("MERCHANTS") }
    }

    @After
    fun stop() {
        client.close()
        mail.stop()
        server.close()
    }

    @Test
    fun signsInFindsReceiptsOverGraphPagesAndSignsOut() {
        // login, signedInAccount, account and accounts all report the same address, and accounts
        // lists it under OUTLOOK_SDK.
        assertEquals(ana, result(client.login(activity)).email())
        assertEquals(ana, result(client.signedInAccount())!!.username)
        assertEquals(ana, result(client.account())!!.email())
        assertEquals(listOf(Provider.OUTLOOK_SDK to ana), result(client.accounts()).map { it.provider() to it.username })

        // The first search returns every merchant message from all six rounds and none from the
        // unrelated sender.
        val receipts = result(client.messages())
        assertEquals(
            (1..6).flatMap { listOf(listOf("Shop Example", "Your Shop order $it"), listOf("Market Example", "Market receipt $it")) }.toSet(),
            receipts.map { listOf(it.merchantName()?.value(), it.eReceiptEmailSubject()) }.toSet()
        )
        // Exactly two Graph message requests show that the listing followed a second page.
        assertEquals(2, server.received("/v1.0/me/messages").size)
        // Once LAST_TIME_CHECKED passes the delivery date, the next search has nothing newer to
        // return.
        awaitCondition {
            context.getSharedPreferences("com.microblink.digital.outlook.Times", 0).getLong("LAST_TIME_CHECKED", -1) > threeDaysAgo.time
        }
        assertEquals(emptyList<ScanResults>(), result(client.messages()))
        // Clearing the last-checked time restores the day-cutoff window, so all 12 merchant
        // messages are found again.
        assertTrue(result(client.clearLastCheckedTime()))
        assertEquals(12, result(client.messages()).size)

        // After logout, messages fails with an AuthenticationException instead of searching.
        assertTrue(result(client.logout()))
        assertNull(result(client.signedInAccount()))
        assertEquals(emptyList<Credentials.Password>(), result(client.accounts()))
        val refusal = failure(client.messages())
        assertTrue(refusal is AuthenticationException)
        assertEquals("Please sign in before accessing outlook account!", refusal.message)
    }

    @Test
    fun firstSearchFindsReceiptsFromItsFirstDay() {
        result(client.login(activity))
        // Dated one minute inside the window: with a cutoff of 14 days, for example, the message
        // is 14 × 86,400,000 − 60,000 ms old, so it is 13 days 23 h 59 min old.
        val firstDay = Date(System.currentTimeMillis() - client.dayCutoff() * 86_400_000L + 60_000)
        deliver(mail.userManager.getUserByEmail(ana), "receipts@shop.example", "Your Shop order 7", "Total 7.50", firstDay)
        // A first search must include messages from the first day of its window.
        assertTrue("Your Shop order 7" in result(client.messages()).map { it.eReceiptEmailSubject() })
    }

    @Test
    fun remoteMessagesSubmitAnOutlookJob() {
        result(client.login(activity))
        // Without arguments, remoteMessages submits a job for the signed-in account; the server
        // records provider outlook-oauth and answers with success and no code.
        val job = result(client.remoteMessages())
        assertEquals(listOf(true, null), listOf(job.success, job.code))
        assertEquals("outlook-oauth", server.received("/ereceipts/create_job").single().form().getValue("provider").single())

        // by address, without credentials: the server uses the token it kept for that user, and has none for another address
        val byAddress = result(client.remoteMessages(ana, "from:receipts@shop.example"))
        assertEquals(listOf(true, null), listOf(byAddress.success, byAddress.code))
        // An address the server holds no token for comes back unsuccessful with NO_CREDENTIALS.
        val unknown = result(client.remoteMessages("bo@outlook.example", "from:receipts@shop.example"))
        assertEquals(listOf(false, JobStatusCode.NO_CREDENTIALS), listOf(unknown.success, unknown.code))

        // An empty address fails the task itself with an AuthenticationException.
        val refusal = failure(client.remoteMessages("", "from:receipts@shop.example"))
        assertTrue(refusal is AuthenticationException)
        assertEquals("email address can't be null or empty.", refusal.message)
    }

    /**
     * Waits until the task completes and returns its exception; a task that succeeded ends the
     * test at the !! operator.
     */
    private fun failure(task: Task<*>): Exception = task.also { awaitCondition { it.isComplete } }.exception!!

    /**
     * Appends a plain-text mail straight to the user's inbox with the given received date, three
     * days back by default.
     */
    private fun deliver(user: GreenMailUser, from: String, subject: String, body: String, received: Date = threeDaysAgo) {
        val message = GreenMailUtil.createTextEmail(user.email, from, subject, body, mail.imaps.serverSetup)
        mail.managers.imapHostManager.getInbox(user).appendMessage(message, Flags(), received)
    }
}
