/*
 * Robolectric tests that drive the analytics client against the test server and then check both
 * the database and the JSON bodies the server received. Before each test the server starts with
 * the analytics endpoints installed and the initializer runs. After each test the server is
 * closed. A third test works on the client store directly, without the client.
 */
package com.microblink.digital.analytics.internal

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.microblink.core.FloatType
import com.microblink.core.Product
import com.microblink.core.ScanResults
import com.microblink.core.StringType
import com.microblink.digital.analytics.AccountOrder
import com.microblink.digital.analytics.DigitalClientManager
import com.microblink.digital.analytics.DigitalParams
import com.microblink.digital.analytics.OperationType
import com.microblink.digital.analytics.dao.AnalyticsConfigurator
import com.microblink.digital.analytics.internal.model.Error
import com.microblink.digital.stubs.AnalyticsEndpoints
import com.microblink.digital.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DigitalClientTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start().also { AnalyticsEndpoints.install(it) }
        // as androidx.startup runs it
        DigitalAnalyticsInitializer().create(context)
    }

    @After
    fun stop() = server.close()

    @Test
    fun recordsAndSyncsASessionWithItsAccountAndOperations() = runBlocking {
        val client = DigitalClientManager.client()
        client.startSession()
        // This is the same id startSession used, since nothing invalidates it before endSession.
        val session = AppSessionIdManager.get()
        // The link carries one order; its order_number is checked later in the link request body.
        client.send(DigitalParams.UserLinkedAccount.Link("account-1", 7, accountEmailHash = "hash",
            accountOrders = listOf(AccountOrder("order-a", "account-1", orderNumber = "A-1"))))
        client.send(DigitalParams.VerifyAccountOperation.Create("verify-1", session, 7, 1_000L, "1.0", "account-1"))
        // The two updates touch different fields; the assertion on verify shows the second keeps
        // the first's button time, 1100, next to success and end time 1200.
        client.send(
            DigitalParams.VerifyAccountOperation.Update("verify-1", session, signInButtonPressed = 1_100L, nonSignInButtonPressed = true),
            DigitalParams.VerifyAccountOperation.Update("verify-1", session, success = true, endTime = 1_200L),
        )
        // Sent together in this order, so the operation exists and the receipt's order is stored
        // before SyncOrders reads them.
        client.send(
            DigitalParams.GrabOrdersOperation.Create("grab-1", session, "account-1", "verify-1", 7, "1.0", 1_300L),
            DigitalParams.GrabOrdersOperation.StoreOrders(receipt(), session, "account-1", "grab-1"),
            DigitalParams.GrabOrdersOperation.SyncOrders("grab-1"),
        )
        client.endSession(true, 2_000L)
        // endSession's PUT is the last job queued, and jobs run in order, so its arrival means
        // every job above has run.
        awaitRequest("PUT", "/api/v1/app_sessions/$session")

        val db = AnalyticsConfigurator.db()
        // Set by endSession(true, ...) through the store before the PUT.
        assertEquals(true, db.appSessionDao().getById(session).success)
        assertEquals("hash", db.userLinkedAccountDao().getById("account-1")?.accountEmailHash)
        val verify = db.verifyAccountOperationDao().getById("verify-1")!!
        assertEquals(listOf(true, 1_200L, 1_100L), listOf(verify.success, verify.endTime, verify.signInButtonPressed))
        // single() also checks that the receipt produced exactly one stored order.
        val order = db.orderDao().getAllByGrabOrdersOperation("grab-1").single()
        assertEquals("Shop", order.merchantName)
        assertEquals("Milk", db.productDao().getAllByOrderId(order.id).single().productName)

        // The session POST sends the app's package name as bundle_id.
        assertEquals(context.packageName, body("POST", "/api/v1/app_sessions")["bundle_id"].asString)
        val link = body("POST", "/api/v1/linked_accounts/link")
        assertEquals("A-1", link["account_orders"].asJsonArray[0].asJsonObject["order_number"].asString)
        val finished = body("PUT", "/api/v1/app_sessions/$session/verify_account_operations/verify-1")
        assertEquals(listOf("true", "1100"), listOf(finished["success"].asString, finished["sign_in_button_pressed"].asString))
        assertEquals("account-1", body("POST", "/api/v1/app_sessions/$session/grab_orders_operations")["user_linked_account_id"].asString)
        // The batch sends the receipt id R-1 as the order id, with its products nested inside.
        val sent = body("POST", "/api/v1/grab_orders_operations/grab-1/orders")["orders"].asJsonArray[0].asJsonObject
        assertEquals(listOf("R-1", "Milk"), listOf(sent["id"].asString, sent["products"].asJsonArray[0].asJsonObject["product_name"].asString))
        // The raw HTML goes to a path keyed by the same receipt id.
        assertEquals("<html>receipt</html>", body("POST", "/api/v1/orders/R-1/data")["raw_data"].asString)
        assertEquals(true, body("PUT", "/api/v1/app_sessions/$session")["success"].asBoolean)
    }

    @Test
    fun failedSyncKeepsTheStoredRow() = runBlocking {
        // Only the errors endpoint is made to fail, with status 500.
        server.fail("/api/v1/operation_errors", 500)
        val client = DigitalClientManager.client()
        client.startSession()
        val session = AppSessionIdManager.get()
        client.send(
            DigitalParams.VerifyAccountOperation.Create("verify-1", session, 7, 1_000L, "1.0"),
            DigitalParams.Error(OperationType.VERIFY_ACCOUNT, "verify-1", "E42", "sign-in page failed"),
        )
        client.endSession(false, 2_000L)
        // The session PUT comes after the error job, so by then that job has failed.
        awaitRequest("PUT", "/api/v1/app_sessions/$session")

        // Only one request arrived: a failed job is not retried.
        assertEquals(1, server.received("/api/v1/operation_errors").size)
        // The POST failed before removeError ran, so the stored error is still found by its
        // operation id.
        assertEquals("E42", DigitalClientStoreImpl().fetchError("verify-1")?.errorCode)
    }

    @Test
    fun errorRecordIsFoundAndRemovedByItsOperationId() = runBlocking {
        val store = DigitalClientStoreImpl()
        // The session and the operation go in first, since the error refers to the operation.
        store.createAppSession(AppSession("session-1", 1_000L))
        store.createVerifyAccountOperation(com.microblink.digital.analytics.internal.model.VerifyAccountOperation("verify-1", "session-1", 7, 1_000L, "1.0"))
        store.createError(Error(OperationType.VERIFY_ACCOUNT, "verify-1", "E42"))

        assertEquals("E42", store.fetchError("verify-1")?.errorCode)
        store.removeError("verify-1")
        assertNull(store.fetchError("verify-1"))
    }

    /**
     * R-1, Shop, Milk and the raw HTML are the values the first test looks for in the store and in
     * the request bodies.
     */
    private fun receipt(): ScanResults = ScanResults.newBuilder()
        .blinkReceiptId("R-1")
        .merchantName(StringType("Shop", 1f))
        .receiptDate(StringType("12/01/2026", 1f))
        .total(FloatType(3.5f))
        .products(listOf(Product.newBuilder().productName("Milk").totalPrice(FloatType(3.5f)).build()))
        .eReceiptRawHtml("<html>receipt</html>")
        .build()

    private fun awaitRequest(method: String, path: String) {
        // A 20-second deadline polled every 50 ms gives at most about 400 checks.
        val deadline = System.currentTimeMillis() + 20_000
        while (server.received(path).none { it.method == method }) {
            // Once the deadline has passed, this fails the test with a message naming the method
            // and path.
            assertTrue("no $method $path", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    private fun body(method: String, path: String): JsonObject =
        JsonParser.parseString(server.received(path).last { it.method == method }.body).asJsonObject.also { assertNotNull(it) }
}
