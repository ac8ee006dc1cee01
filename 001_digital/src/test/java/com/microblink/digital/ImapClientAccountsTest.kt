/*
 * Tests ImapClient's account handling against a local GreenMail server holding ana's Gmail and
 * bo's Yahoo mailbox, with an HTTP server serving only the merchant list. Each test starts its own
 * client: the first walks the accounts through link, list, verify, clearing of the last check time
 * and logout, and the second checks which links and verifies are refused.
 */
package com.microblink.digital

import androidx.test.core.app.ApplicationProvider
import com.icegreen.greenmail.util.GreenMail
import com.microblink.digital.stubs.MerchantEndpoints
import com.microblink.digital.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImapClientAccountsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer
    private lateinit var mail: GreenMail

    private val ana = Credentials.Password.Gmail("ana@gmail.com", "secret")
    private val bo = Credentials.Password.Yahoo("bo@yahoo.com", "secret2")

    @Before
    fun start() {
        server = StandInServer.start().also { MerchantEndpoints.install(it) }
        mail = startMailServer().apply {
            setUser(ana.username, ana.username, ana.password)
            setUser(bo.username, bo.username, bo.password)
        }
    }

    @After
    fun stop() {
        mail.stop()
        server.close()
    }

    @Test
    fun linksVerifiesListsAndLogsOutAccounts() {
        val client = startedImapClient(context)
        // Starting the client fetches the supported merchants exactly once and caches them in the
        // MERCHANTS preferences, where a sender address from that list shows up.
        assertEquals(1, server.received("/api/emails/supported_emails").size)
        assertTrue(context.getSharedPreferences("com.microblink.digital.MERCHANTS", 0).getString("MERCHANTS", "")!!
            .contains("receipts@shop.example"))

        assertEquals(ProviderSetupResults.CREATED_APP_PASSWORD, result(client.link(ana)))
        assertEquals(ProviderSetupResults.CREATED_APP_PASSWORD, result(client.link(bo)))
        assertEquals(setOf<Credentials>(ana, bo), result(client.accounts()).toSet())

        assertTrue(result(client.verify(ana)))
        assertTrue(result(client.verify(bo)))
        // Verifying logs in, and Gmail's stored folder list is then the inbox alone.
        assertEquals(setOf("INBOX"), context.getSharedPreferences("com.microblink.digital.imapgmail.Folders", 0)
            .getStringSet("FOLDER_NAMES", null))

        val times = context.getSharedPreferences("com.microblink.digital.yahoo.Times", 0)
        times.edit().putLong("LAST_TIME_CHECKED", 1_000L).commit()
        // A seeded Yahoo last check time is removed by clearLastCheckedTime.
        assertTrue(result(client.clearLastCheckedTime()))
        assertFalse(times.contains("LAST_TIME_CHECKED"))

        assertTrue(result(client.logout(ana)))
        assertEquals(listOf<Credentials>(bo), result(client.accounts()))
        // logout with no account removes every one left.
        assertTrue(result(client.logout()))
        assertEquals(emptyList<Credentials>(), result(client.accounts()))
    }

    @Test
    fun refusesDuplicateUnknownWrongPasswordAndNonImapAccounts() {
        val client = startedImapClient(context)
        assertEquals(ProviderSetupResults.CREATED_APP_PASSWORD, result(client.link(ana)))
        // The same username with a new password is reported as a duplicate rather than linked
        // again.
        assertEquals(ProviderSetupResults.DUPLICATE_EMAIL, result(client.link(Credentials.Password.Gmail(ana.username, "other"))))

        // bo isn't linked yet in this test, and verifying an unlinked account fails with
        // AuthenticationException.
        assertTrue(failure(client.verify(bo)) is AuthenticationException)

        val wrong = Credentials.Password.Yahoo(bo.username, "wrong")
        // Linking doesn't reject the bad password, so only verify fails, with the mail library's
        // authentication exception.
        assertEquals(ProviderSetupResults.CREATED_APP_PASSWORD, result(client.link(wrong)))
        assertTrue(failure(client.verify(wrong)) is javax.mail.AuthenticationFailedException)

        assertTrue(failure(client.link(Credentials.Password.Outlook("cy@outlook.com", "pw"))) is IllegalStateException)
        assertEquals(setOf<Credentials>(ana, bo), result(client.accounts()).toSet())
    }
}
