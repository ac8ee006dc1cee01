package com.microblink.digital.example

import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.test.core.app.ApplicationProvider
import com.microblink.core.AccessTokenManager
import com.microblink.digital.BlinkReceiptDigitalSdk
import com.microblink.digital.analytics.dao.AnalyticsConfigurator
import com.microblink.digital.stubs.AnalyticsEndpoints
import com.microblink.digital.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Starts the example app as Android would: the manifest's initialisers at launch, then the activity.
 * The README's start command runs this class with Robolectric's log on stdout.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start().also { AnalyticsEndpoints.install(it) }
    }

    @After
    fun stop() = server.close()

    @Test
    fun startsTheSdkAndRunsTheInitialisers() {
        // WorkManager's test driver in place of its scheduler, which takes Robolectric's process for a
        // secondary one; Android creates the manifest's content providers at launch, Robolectric leaves
        // that to the test
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()

        // the manifest's meta-data, and the licence check refused: logged, no token stored
        assertEquals("example-license-key", BlinkReceiptDigitalSdk.licenseKey())
        assertEquals("example-user", BlinkReceiptDigitalSdk.clientUserId())
        assertTrue(ShadowLog.getLogsForTag("Example").any { it.msg.startsWith("SDK initialized") })
        awaitCondition { ShadowLog.getLogs().any { it.throwable?.message == "License call failed!" } }
        assertFalse(AccessTokenManager.getInstance(activity).hasAccessToken())

        // the migration ran at launch (nothing to migrate) and recorded its app session
        val migration = { WorkManager.getInstance(activity).getWorkInfosForUniqueWork("com.microblink.digital.account-migration").get() }
        awaitCondition { migration().single().state == WorkInfo.State.SUCCEEDED }
        awaitCondition { server.received("/api/v1/app_sessions/[^/]+").any { it.method == "PUT" } }
        assertEquals(1, runBlocking { AnalyticsConfigurator.db().appSessionDao().getAll() }.count { it.success == true })
        // the track uploads are scheduled
        assertFalse(WorkManager.getInstance(activity).getWorkInfosForUniqueWork("TrackingWorker").get().single().state.isFinished)
    }
}
