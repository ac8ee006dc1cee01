/*
 * Drives the IMAP setup sheet end to end under Robolectric. A local server answers the script and
 * log hosts, GreenMail serves IMAPS, and the test plays the page by calling the JavaScript
 * interface on the sheet's WebView. Each test shows the sheet through showSheet and waits for its
 * blank start page. It then sends page events and checks the callback's result, the stored account
 * and the tracks uploaded to the log endpoint.
 */
package com.microblink.digital.example

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonParser
import com.icegreen.greenmail.util.GreenMail
import com.microblink.digital.AppPassword
import com.microblink.digital.Credentials
import com.microblink.digital.ImapClient
import com.microblink.digital.ImapInitCallback
import com.microblink.digital.ImapSetupDialogFragment
import com.microblink.digital.ProviderResults
import com.microblink.digital.ProviderSetupFragmentFactory
import com.microblink.digital.ProviderSetupResults
import com.microblink.digital.analytics.internal.TrackingWorker
import com.microblink.digital.stubs.LogEndpoints
import com.microblink.digital.stubs.ScriptEndpoints
import com.microblink.digital.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The IMAP setup sheet links a Credentials.None Gmail account through the script-driven WebView. */
@RunWith(RobolectricTestRunner::class)
class WebLinkingTest {
    private lateinit var server: StandInServer
    private lateinit var mail: GreenMail
    /**
     * Every ProviderResults the sheet's callback delivers, in order; each test expects exactly
     * one.
     */
    private val results = mutableListOf<ProviderResults>()

    @Before
    fun start() {
        server = StandInServer.start().also { ScriptEndpoints.install(it); LogEndpoints.install(it) }
        mail = startMailServer()
        // Sets up WorkManager's test instance for the application context; TrackingWorker is still
        // run by hand below, so the check does not wait on scheduled work.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stop() {
        mail.stop()
        server.close()
    }

    /** Shows the sheet for a Gmail account with no password from the example activity, once its page is loaded. */
    private fun showSheet(): Pair<ImapSetupDialogFragment, android.webkit.WebView> {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the sheet.
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        val sheet = ProviderSetupFragmentFactory.create(Credentials.None.Gmail(AppPassword.MANUAL)).callback { results += it }
        sheet.show(activity.supportFragmentManager, "sheet")
        // While the sheet has no view or no WebView yet, the lambda answers false instead of
        // failing. The wait goes on until the client has loaded about:blank, its start page.
        awaitCondition { shadowOf(webViewIn(sheet.view) ?: return@awaitCondition false).lastLoadedUrl == "about:blank" }
        return (sheet as ImapSetupDialogFragment) to webViewIn(sheet.view)!!
    }

    @Test
    fun linksTheAccountTheScriptedPageCloses() {
        // GreenMail gets the same app password the page reports below, so verify can log in as the
        // stored account.
        mail.setUser("ana@gmail.com", "ana@gmail.com", "app-pass-1")
        val (_, webView) = showSheet()

        // the script was fetched, decrypted and is run on the start page
        assertEquals(listOf("HEAD", "GET"), server.received("/13343.alp").map { it.method })
        // The test fires onPageFinished itself for the start page; what the client evaluates then
        // is read back as lastEvaluatedJavascript.
        shadowOf(webView).webViewClient.onPageFinished(webView, "about:blank")
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("var brejs"))
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.endsWith("brejs.linkAccount();"))

        // A page event sent before the close, so there is a track for the upload checked at the
        // end.
        page(webView, "cdrkit", "brEvent", """{"userInfo":{"page":"sign-in"}}""")
        page(webView, "cdrkit", "closeIMAPControllerWithResult",
            """{"error":"BRSetupIMAPResultCreatedAppPassword","username":"ana@gmail.com","password":"app-pass-1"}""")
        // awaitCondition keeps the main looper running until the callback has added the result.
        awaitCondition { results.isNotEmpty() }
        // The posted password is not in the result: the credentials are compared with an empty
        // password, as in the accounts and verify calls below.
        assertEquals(ProviderResults(ProviderSetupResults.CREATED_APP_PASSWORD, Credentials.Password.Gmail("ana@gmail.com", "")), results.single())

        // the account is stored, and its app password logs in to the mail server
        val client = ImapClient(ApplicationProvider.getApplicationContext(), ImapInitCallback())
        assertEquals(listOf<Credentials>(Credentials.Password.Gmail("ana@gmail.com", "")), result(client.accounts()))
        assertTrue(result(client.verify(Credentials.Password.Gmail("ana@gmail.com", ""))))

        // the page's event is kept as a track of the session and uploaded by the workers
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        awaitCondition {
            // doWork is a suspend function, hence runBlocking; the worker runs again on every poll
            // until the server holds a form whose html has the brEvent track.
            runBlocking { TestListenableWorkerBuilder<TrackingWorker>(context).build().doWork() }
            server.received("/api/retailers/account_linking_errors")
                .any { it.form().getValue("html").single().contains("""{"name":"brEvent","userInfo":{"page":"sign-in"}""") }
        }
    }

    @Test
    fun showsThePageAlertAndClosesOnOneWithoutTitle() {
        val (sheet, webView) = showSheet()

        // An alert with a title is shown as a dialog, and its one button becomes the positive
        // button.
        page(webView, "cdrkit", "showAlertModal", """{"title":"Almost there","message":"Sign in to continue","buttons":[{"name":"Go"}]}""")
        awaitCondition { ShadowDialog.getLatestDialog() is AlertDialog }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Sign in to continue", alert.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals("Go", alert.getButton(AlertDialog.BUTTON_POSITIVE).text)

        // The same call without a title is expected to close the sheet instead, with UNKNOWN and
        // the account's None credentials.
        page(webView, "cdrkit", "showAlertModal", """{"message":"Sign in to continue"}""")
        awaitCondition { results.isNotEmpty() }
        assertEquals(ProviderResults(ProviderSetupResults.UNKNOWN, Credentials.None.Gmail()), results.single())
        // the client is closed: its WebView is gone from the sheet
        assertNull(webViewIn(sheet.view))
        // the close's flush uploads the session's tracks, the unknown failure it closed with last
        awaitCondition { server.received("/api/retailers/account_linking_errors").isNotEmpty() }
        // single(): the close leads to exactly one upload, whose html field is a JSON array of
        // tracks.
        val html = server.received("/api/retailers/account_linking_errors").single().form().getValue("html").single()
        val tracks = JsonParser.parseString(html).asJsonArray.map { it.asJsonObject }
        assertEquals("VerifyAccount Started", tracks.first()["name"].asString)
        assertEquals("VerifyAccount Completed", tracks.last()["name"].asString)
        assertEquals("""{"message":"BRSetupIMAPResultUnknownFailure","code":400}""", tracks.last()["userInfo"].toString())
    }
}
