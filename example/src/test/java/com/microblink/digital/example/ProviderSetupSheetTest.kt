/*
 * Robolectric tests of the setup sheet for password accounts. ProviderSetupFragmentFactory builds
 * a ProviderSetupDialogFragment whose WebView loads the provider's app-password page, and the page
 * reports back through a JavaScript bridge. The server serves the sheet's script, GreenMail
 * accepts IMAP logins, and each result the sheet delivers is collected in results. One test
 * follows a created app password into ImapClient's stored accounts and a verified login. The other
 * drives the page-finished and script callbacks to check the progress view, the captcha alert and
 * a bad-password result.
 */
package com.microblink.digital.example

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.icegreen.greenmail.util.GreenMail
import com.microblink.digital.Credentials
import com.microblink.digital.ImapClient
import com.microblink.digital.ImapInitCallback
import com.microblink.digital.ProviderFragment
import com.microblink.digital.ProviderResults
import com.microblink.digital.ProviderSetupDialogFragment
import com.microblink.digital.ProviderSetupFragmentFactory
import com.microblink.digital.ProviderSetupResults
import com.microblink.digital.R
import com.microblink.digital.stubs.ScriptEndpoints
import com.microblink.digital.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app-password sheet of Gmail, Yahoo and AOL password accounts. */
@RunWith(RobolectricTestRunner::class)
class ProviderSetupSheetTest {
    private lateinit var server: StandInServer
    private lateinit var mail: GreenMail
    /**
     * Filled by the sheet callback; each test expects exactly one entry.
     */
    private val results = mutableListOf<ProviderResults>()

    @Before
    fun start() {
        server = StandInServer.start().also { ScriptEndpoints.install(it) }
        mail = startMailServer()
    }

    @After
    fun stop() {
        mail.stop()
        server.close()
    }

    /** Shows the sheet for the account from the example activity, once its WebView loads the app-password page. */
    private fun showSheet(account: Credentials.Password, appPasswordsPage: String): Pair<ProviderFragment, WebView> {
        // Each call launches a fresh activity, checks that the factory chose the dialog fragment
        // for this account, and waits until the WebView's last loaded URL is the app-password
        // page.
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        val sheet = ProviderSetupFragmentFactory.create(account).callback { results += it }
        assertTrue(sheet is ProviderSetupDialogFragment)
        sheet.show(activity.supportFragmentManager, "sheet")
        // Before the fragment's view exists no WebView is found, and the lambda returns false so
        // the wait continues.
        awaitCondition { shadowOf(webViewIn(sheet.view) ?: return@awaitCondition false).lastLoadedUrl == appPasswordsPage }
        return sheet to webViewIn(sheet.view)!!
    }

    @Test
    fun storesTheAppPasswordThePageHands() {
        val bo = Credentials.Password.Yahoo("bo@yahoo.com", "secret")
        // The mail user's password is the app password, so verify can pass only with the password
        // the page hands over.
        mail.setUser(bo.username, bo.username, "abcdefghijklmnop")
        val (sheet, webView) = showSheet(bo, "https://login.yahoo.com/myaccount/security/app-password")
        // The sheet asks for its script with HEAD and then GET.
        assertEquals(listOf("HEAD", "GET"), server.received("/gmail-imap.alp").map { it.method })
        // the sheet lays out, its WebView filling it
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // Exact specs of 1080 by 1920 are measured and laid out, and the WebView must take the
        // full size.
        sheet.requireView().apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        assertEquals(listOf(1080, 1920), listOf(webView.measuredWidth, webView.measuredHeight))

        // The bridge value carries the password after the yahoo_pw= prefix; the sheet reports
        // CREATED_APP_PASSWORD with credentials holding that password.
        page(webView, "Android", "callbackHandler", """{"value":"yahoo_pw=abcdefghijklmnop"}""")
        awaitCondition { results.isNotEmpty() }
        assertEquals(ProviderSetupResults.CREATED_APP_PASSWORD, results.single().results)
        assertEquals("abcdefghijklmnop", (results.single().credentials as Credentials.Password).password)

        // A new ImapClient sees the account with the new password, so the sheet stored it.
        val client = ImapClient(ApplicationProvider.getApplicationContext(), ImapInitCallback())
        assertEquals(listOf("abcdefghijklmnop"), result(client.accounts()).map { it.password })
        assertTrue(result(client.verify(bo)))
    }

    @Test
    fun showsProgressAndTheCaptchaAlertAndAnswersBadPassword() {
        // The account's own password is what the sheet's script signs in with.
        val ana = Credentials.Password.Gmail("ana@gmail.com", "secret")
        val (sheet, webView) = showSheet(ana, "https://myaccount.google.com/apppasswords")
        val progress = sheet.requireView().findViewById<View>(R.id.progress)!!

        // the password page: the script signs in, and the page asks for a captcha
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://accounts.google.com/v3/signin/challenge/pwd")
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.endsWith("doLogin('ana@gmail.com','secret');"))
        // A failed reply asking for a captcha opens an AlertDialog with the captcha message and
        // hides the progress view.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("""{"success":false,"msg":"Type the CAPTCHA"}""")
        awaitCondition { ShadowDialog.getLatestDialog() is AlertDialog }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals(context.getString(R.string.digital_captcha_message), alert.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(View.GONE, progress.visibility)
        // the sign-in page shows the progress again while the script works
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://accounts.google.com/v3/signin/identifier")
        assertEquals(View.VISIBLE, progress.visibility)

        // The gmail_bad_password value yields BAD_PASSWORD together with the original account.
        page(webView, "Android", "callbackHandler", """{"value":"gmail_bad_password"}""")
        awaitCondition { results.isNotEmpty() }
        assertEquals(ProviderResults(ProviderSetupResults.BAD_PASSWORD, ana), results.single())
    }
}
