/*
 * Robolectric tests of the analytics track pipeline. Tracks sent through a tracking session are
 * stored per session uuid in the sessions DataStore through SessionRepository. Workers post them
 * to the server's account-linking-errors endpoint, and the stored rows and the worker preferences
 * are then cleared. Each test gets a fresh server, a WorkManager on a SynchronousExecutor, and a
 * DataStore reset to its default instance. Workers are either driven through WorkManager, with
 * await idling the main looper until a condition holds, or built directly so that doWork's Result
 * can be compared.
 */
package com.microblink.digital.analytics.storage

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.google.gson.JsonObject
import com.microblink.digital.analytics.RetailerId
import com.microblink.digital.analytics.Track
import com.microblink.digital.analytics.TrackSession
import com.microblink.digital.analytics.TracksFactory
import com.microblink.digital.analytics.Uuid
import com.microblink.digital.analytics.WorkerService
import com.microblink.digital.analytics.internal.DeleteTrackWorker
import com.microblink.digital.analytics.internal.LogWorker
import com.microblink.digital.analytics.internal.StoreDeleteWorker
import com.microblink.digital.analytics.internal.TracksInitializer
import com.microblink.digital.analytics.internal.WorkersInitializer
import com.microblink.digital.analytics.proto.Sessions
import com.microblink.digital.stubs.LogEndpoints
import com.microblink.digital.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TracksTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Lazy, so the repository is built on first use inside a test, over the same DataStore that
     * start resets.
     */
    private val repository by lazy { SessionRepository(context.sessionsDatastore) }
    /**
     * A getter, so every read fetches the preferences file named by WorkerService.FILE_NAME; log
     * entries are kept there under their own keys, and the tests expect it empty once all work has
     * run.
     */
    private val workerStore get() = context.getSharedPreferences(WorkerService.FILE_NAME, 0)
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start().also { LogEndpoints.install(it) }
        // SynchronousExecutor runs each dispatched worker on the thread that dispatches it, so
        // idling the main looper in await is enough to run the work.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // the DataStore outlives a test in this sandbox
        runBlocking { context.sessionsDatastore.updateData { Sessions.getDefaultInstance() } }
    }

    @After
    fun stop() = server.close()

    @Test
    fun sessionTracksAreStoredUploadedAndDeleted() = runBlocking {
        // Retailer id 7 comes back as banner_id in the uploaded form.
        val tracking = TracksFactory.create(context = context, uuid = Uuid("session-1"), retailerId = 7)
        tracking.start()
        tracking.send(Track("VerifyAccount Started", uuid = "session-1"))
        tracking.send(JsonObject().apply { addProperty("name", "Sign-in page") })
        // Both the Track and the raw JsonObject are stored under the one session, so the wait is
        // for exactly one key holding two entries.
        await { repository.getTracks().keys == setOf(Uuid("session-1")) && repository.getTracks(Uuid("session-1")).size == 2 }

        tracking.stop()
        // After stop and flush, the wait needs both a received post and an empty repository, so
        // the stored tracks must be uploaded and then deleted.
        tracking.flush()
        await { server.received("/api/retailers/account_linking_errors").isNotEmpty() && repository.getTracks().isEmpty() }

        val form = server.received("/api/retailers/account_linking_errors").single().form()
        // The form fields are paired by position: banner_id is the retailer id, error_type is 2,
        // error_message is page_views and session_id is the uuid.
        assertEquals(listOf("7", "2", "page_views", "session-1"),
            listOf("banner_id", "error_type", "error_message", "session_id").map { form.getValue(it).single() })
        // The html field carries the track payloads; the first track's name is enough to show they
        // were included.
        assertTrue(form.getValue("html").single().contains("VerifyAccount Started"))
        // The worker entries in the preferences file must also drain once uploads and deletes
        // finish.
        await { workerStore.all.isEmpty() }
    }

    @Test
    fun logWorkerSendsTheStoredLogAndFailsWithoutOne() = runBlocking {
        // The entry is stored under its own key, the key LogWorker is given; its JSON holds
        // message, retailer id, url, type and session uuid.
        workerStore.edit().putString("log-1", """{"message":"timeout","retailer_id":7,"url":"https://shop.example/login","type":1,"uuid":"session-2"}""").commit()

        // LogWorker reads the entry for its input key and posts it; error_message and url in the
        // form come straight from the stored JSON.
        assertEquals(ListenableWorker.Result.success(), worker<LogWorker>(LogWorker.KEY, "log-1").doWork())
        val form = server.received("/api/retailers/account_linking_errors").single().form()
        assertEquals(listOf("timeout", "https://shop.example/login"), listOf(form.getValue("error_message").single(), form.getValue("url").single()))

        // StoreDeleteWorker removes the entry, so a second LogWorker run for the same key finds
        // nothing and reports failure.
        assertEquals(ListenableWorker.Result.success(), worker<StoreDeleteWorker>(StoreDeleteWorker.KEY, "log-1").doWork())
        assertFalse(workerStore.contains("log-1"))
        assertEquals(ListenableWorker.Result.failure(), worker<LogWorker>(LogWorker.KEY, "log-1").doWork())
    }

    @Test
    fun unknownSessionIdIsReadAsMissingAndDeletedAsNothing() = runBlocking {
        val kept = TrackSession(RetailerId(7), Uuid("session-1"))
        repository.addTrack(kept, "{}")

        // Reading an unknown session throws IllegalArgumentException. Deleting it through
        // DeleteTrackWorker still reports success and leaves the other session's row intact.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { repository.getTracks(Uuid("unknown")) } }
        assertEquals(ListenableWorker.Result.success(), worker<DeleteTrackWorker>(DeleteTrackWorker.KEY, "unknown").doWork())
        assertEquals(listOf("{}"), repository.getTracks(Uuid("session-1")))
    }

    @Test
    fun initializersScheduleTrackingAndKeepAppWideTracks() = runBlocking {
        WorkersInitializer().create(context)
        // WorkersInitializer enqueues the unique work TrackingWorker, and it must still be pending
        // right after creation.
        assertFalse(WorkManager.getInstance(context).getWorkInfosForUniqueWork("TrackingWorker").get().single().state.isFinished)

        val session = TrackSession(RetailerId(3), Uuid("session-3"))
        // The sender from TracksInitializer takes the session with each send, and the track is
        // stored under that session's uuid.
        TracksInitializer().create(context).send(session, Track("Opened"))
        await { repository.getTracks().keys == setOf(Uuid("session-3")) }
    }

    /**
     * Builds worker W directly with one input pair, outside WorkManager's queue, so a test can
     * call doWork and compare its Result.
     */
    private inline fun <reified W : ListenableWorker> worker(key: String, value: String) =
        TestListenableWorkerBuilder<W>(context).setInputData(workDataOf(key to value)).build()

    /**
     * Polls done until it returns true and fails with timed out after 20 seconds; each round idles
     * the main looper, then sleeps 50 ms, so there are at most about 400 rounds.
     */
    private suspend fun await(done: suspend () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            // WorkManager starts workers on the main thread
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
