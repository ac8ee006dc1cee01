/*
 * Robolectric tests of GmailClient built from the example activity. Sign-in goes through the
 * shadowed Google sign-in screen. Mail comes from Gmail endpoints on the local server, which map a
 * token to its account through ShadowGoogleAuthUtil. Setup starts the server with merchant and
 * receipt endpoints, initialises a test WorkManager, launches the activity and creates the client;
 * teardown closes the client before the server. The public messages call is refused by the licence
 * check, so one helper rebuilds the search chain from the client's own settings to test merchant
 * matching and the last-checked time.
 */
package com.microblink.digital.example

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.gmail.Gmail
import com.microblink.core.ScanResults
import com.microblink.core.internal.ExecutorSupplier
import com.microblink.digital.Credentials
import com.microblink.digital.GmailAuthException
import com.microblink.digital.GmailClient
import com.microblink.digital.Merchant
import com.microblink.digital.Provider
import com.microblink.digital.mail.GmailCallableFactory
import com.microblink.digital.mail.ProviderFactory
import com.microblink.digital.mail2.BatchCallableFactory
import com.microblink.digital.mail2.EmailMessage
import com.microblink.digital.mail2.MailboxSyncer
import com.microblink.digital.mail2.MerchantRepository
import com.microblink.digital.mail2.SharedPrefsSyncTimeStore
import com.microblink.digital.stubs.GmailEndpoints
import com.microblink.digital.stubs.MerchantEndpoints
import com.microblink.digital.stubs.ReceiptEndpoints
import com.microblink.digital.stubs.StandInServer
import com.microblink.digital.stubs.signin.ShadowGoogleAuthUtil
import com.microblink.digital.stubs.signin.ShadowGoogleSignInClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.Properties
import javax.mail.Message
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

/** GmailClient from the example activity: Google sign-in through the sign-in stand-ins, e-receipts through the Gmail API stand-in. */
@RunWith(RobolectricTestRunner::class)
class GmailClientTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var activity: ExampleActivity
    private lateinit var server: StandInServer
    private lateinit var gmail: GmailEndpoints
    private lateinit var client: GmailClient

    /**
     * Every delivered message is dated three days back: 3 × 86,400,000 ms = 259,200,000 ms. The
     * last-checked time must pass this before a second search finds nothing.
     */
    private val threeDaysAgo = Date(System.currentTimeMillis() - 3 * 86_400_000L)

    @Before
    fun start() {
        server = StandInServer.start().also { MerchantEndpoints.install(it); ReceiptEndpoints.install(it) }
        // These endpoints resolve the caller's account through ShadowGoogleAuthUtil.accountOf and
        // keep the raw messages that deliver hands them for each account.
        gmail = GmailEndpoints.install(server, ShadowGoogleAuthUtil::accountOf)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The activity is set up first because the client is created with it.
        activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        client = GmailClient(activity, "client-id")
    }

    @After
    fun stop() {
        client.close()
        server.close()
    }

    @Test
    fun signInVerifyListAndLogout() {
        // With no signed-in account, account fails with a GmailAuthException that carries the
        // request code and the sign-in intent; the test expects code 9006.
        val required = failure(client.account(activity)) as GmailAuthException
        assertEquals(9006, required.requestCode)
        // A cancelled sign-in result fails with a GmailAuthException again.
        assertTrue(failure(client.onAccountAuthorizationActivityResult(9006, Activity.RESULT_CANCELED, null)) is GmailAuthException)

        // The answer stands for choosing this account on the sign-in screen; returned to the
        // client with RESULT_OK, it yields the signed-in account.
        val answer = ShadowGoogleSignInClient.signInScreenAnswer(context, required.signInIntent!!, "ana@gmail.com")
        assertEquals("ana@gmail.com", result(client.onAccountAuthorizationActivityResult(9006, Activity.RESULT_OK, answer)).email)
        assertTrue(result(client.verify()))
        assertEquals(listOf("ana@gmail.com"), result(client.accounts()).map { it.username })

        // After logout, verify reports false and no accounts remain.
        assertTrue(result(client.logout()))
        assertFalse(result(client.verify()))
        assertEquals(emptyList<Credentials.Password>(), result(client.accounts()))
    }

    @Test
    fun publicMessagesAnswerTheLicenceRefusal() {
        // messages runs the licence check first, and the server's refusal becomes this failure
        // message.
        assertEquals("Unauthorized access to gmail e-receipts!", failure(client.messages(activity)).message)
    }

    @Test
    fun merchantMailIsFoundAndNotAgainAfterTheLastCheck() {
        // Only the side effect of the answer is needed here: the helper's later call to account
        // succeeds without the result intent being passed back.
        val signInIntent = (failure(client.account(activity)) as GmailAuthException).signInIntent!!
        ShadowGoogleSignInClient.signInScreenAnswer(context, signInIntent, "ana@gmail.com")
        // Two messages come from merchant senders, one from an unrelated sender, and one goes to
        // another account; only the first two should match.
        deliver("ana@gmail.com", "Shop <receipts@shop.example>", "Your Shop order")
        deliver("ana@gmail.com", "orders@market.example", "Market receipt")
        deliver("ana@gmail.com", "friend@else.example", "Lunch?")
        deliver("bo@gmail.com", "receipts@shop.example", "Bo's order")
        // The market sender must appear among the default merchants before searching, or the
        // second receipt would not be matched.
        awaitCondition { MerchantRepository.DEFAULT_MERCHANTS.any { it.email == "orders@market.example" } }

        // Each receipt is reduced to a pair of merchant name and subject, and the pairs are
        // compared as a set, so order does not matter.
        assertEquals(
            setOf(listOf("Shop Example", "Your Shop order"), listOf("Market Example", "Market receipt")),
            result(messagesBehindTheLicenceCheck()).map { listOf(it.merchantName()?.value(), it.eReceiptEmailSubject()) }.toSet()
        )
        // The search records LAST_TIME_CHECKED in the Gmail times preferences; once it passes the
        // message date, a repeat search has nothing newer to return.
        awaitCondition {
            context.getSharedPreferences("com.microblink.digital.gmail.Times", 0).getLong("LAST_TIME_CHECKED", -1) > threeDaysAgo.time
        }
        assertEquals(emptyList<ScanResults>(), result(messagesBehindTheLicenceCheck()))
    }

    @Suppress("UNCHECKED_CAST")
    /** The chain exactly as GmailClient.messages builds it once the licence check passes. */
    private fun messagesBehindTheLicenceCheck(): Task<List<ScanResults>> {
        // The io executor runs the batched mailbox calls.
        val io = ExecutorSupplier.getInstance().io()
        val account = result(client.account(activity))
        // A read-only Gmail credential bound to the account signed in above, used to build the
        // Gmail service.
        val credential = GoogleAccountCredential.usingOAuth2(activity, setOf("https://www.googleapis.com/auth/gmail.readonly"))
        credential.selectedAccount = account.account
        val mailServer = Gmail.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
            .setApplicationName("BlinkReceipt/1.0")
            .build()
        // The cutoff is read through SharedPrefsSyncTimeStore for GMAIL with the client's day
        // cutoff, so it moves with the last recorded check.
        val cutoff = SharedPrefsSyncTimeStore(context).getLastSyncDate(Provider.GMAIL, client.dayCutoff())
        // Each syncer setting is taken from the client getter it is paired with here; changing a
        // pairing makes this chain differ from the client's configuration.
        val syncer = (client.searchService() as MailboxSyncer).setCountryCode(client.countryCode())
        syncer.forceSync = client.filterSensitive()
        syncer.skipCache = client.subProducts()
        syncer.verbose = client.useAggregation()
        syncer.merchantsByEmail = client.sendersToSearch()
        // Only the active senders among the default merchants are searched; the callable factory
        // is cast to the generic batch type, which is why the unchecked warning is suppressed.
        return syncer.fetchMerchantMailboxes(
            io, Provider.GMAIL,
            ProviderFactory.createMerchantCallable(client.activeMerchantSenders(MerchantRepository.DEFAULT_MERCHANTS), Provider.GMAIL),
            100,
            GmailCallableFactory(context, mailServer, cutoff, null) as BatchCallableFactory<List<EmailMessage>, List<Merchant>>
        )
    }

    /**
     * Waits until the task completes and returns its exception; a task that succeeded ends the
     * test with a NullPointerException at the !! operator.
     */
    private fun failure(task: Task<*>): Exception = task.also { awaitCondition { task.isComplete } }.exception!!

    /**
     * Builds a MIME message with an HTML body dated threeDaysAgo, serialises it and hands the
     * bytes to the Gmail endpoints for that account's mailbox.
     */
    private fun deliver(account: String, from: String, subject: String) {
        val message = MimeMessage(Session.getInstance(Properties()))
        message.setFrom(InternetAddress(from))
        message.setRecipients(Message.RecipientType.TO, account)
        message.subject = subject
        message.setContent("<p>$subject: total 12.50</p>", "text/html; charset=utf-8")
        message.sentDate = threeDaysAgo
        gmail.deliver(account, ByteArrayOutputStream().also { message.writeTo(it) }.toByteArray())
    }
}
