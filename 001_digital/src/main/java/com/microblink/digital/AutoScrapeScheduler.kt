/*
 * Checks the stored accounts to decide whether the periodic auto-scrape job should run, and
 * enqueues or cancels that job under one unique WorkManager name. hasAutoScrapeAccount reads the
 * credential store. ensureAutoScrapeScheduled emits a refresh signal and then uses that check to
 * cancel the job when no account qualifies. schedulePeriodicScrape and cancelAutoScrape share the
 * same unique work name, so each acts on the other's work.
 */
package com.microblink.digital

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.microblink.digital.internal.filterNonImap
import com.microblink.digital.internal.toCredentials
import com.microblink.digital.mail2.CredentialStore
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.TimeUnit

/**
 * Schedules and cancels the unique periodic auto-scrape work, depending on whether any stored
 * IMAP account is an auto-scrape account.
 */
public object AutoScrapeScheduler {

    /**
     * With no replay and one extra slot that drops the oldest, tryEmit never suspends or fails,
     * and a burst of signals collapses to a single pending one.
     */
    internal val refreshSignal = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    @WorkerThread
    internal fun ensureAutoScrapeScheduled(context: Context) {
        // When an account qualifies, nothing is enqueued here and any existing work stays as it
        // is. Errors are logged, not thrown.
        runCatching {
            refreshSignal.tryEmit(Unit)
            if (anyAutoScrapeAccount(context).not()) {
                cancelAutoScrape(context)
            }
        }.onFailure { throwable ->
            LogcatManager.event().exception { throwable }
        }
    }

    @WorkerThread
    internal fun hasAutoScrapeAccount(context: Context): Boolean {
        return runCatching {
            // Any exception while loading or converting gives false here.
            anyAutoScrapeAccount(context)
        }.onFailure { throwable ->
            LogcatManager.event().exception { throwable }
        }.getOrDefault(defaultValue = false)
    }

    @WorkerThread
    private fun anyAutoScrapeAccount(context: Context): Boolean {
        val accounts = CredentialStore(
            context = context.applicationContext
        ).loadAll().toCredentials().filterNonImap()
        // An empty store gives false. An exception while loading or converting is thrown.
        return accounts.any { credentials ->
            AutoScrapeClient.isAutoScrapeAccount(credentials)
        }
    }

    internal fun schedulePeriodicScrape(
        context: Context,
        intervalHours: Int,
        overrideEndpoint: String?,
        overrideDateTime: Long?,
        countryCode: String?
    ) {
        val workManager = WorkManager.getInstance(context.applicationContext)

        // UPDATE keeps an already enqueued job with this name and applies the new interval,
        // constraints and input data to it, instead of adding a second job.
        val policy = ExistingPeriodicWorkPolicy.UPDATE
        val interval = AutoScrapeClient.clampInterval(
            hours = intervalHours
        ).toLong()
        // The optional overrides and country code travel as input data under these key strings,
        // which the worker side must read with the same keys.
        val data = Data.Builder()
            .put("com.microblink.digital.auto-scrape.override-endpoint", overrideEndpoint)
            .put("com.microblink.digital.auto-scrape.override-date-time", overrideDateTime)
            .put("com.microblink.digital.auto-scrape.country-code", countryCode)
            .build()
        // Repeats every clamped number of hours, only while the network is connected, and retries
        // back off exponentially starting from 30 minutes.
        val request = PeriodicWorkRequestBuilder<AutoScrapeWorker>(
            repeatInterval = interval,
            repeatIntervalTimeUnit = TimeUnit.HOURS
        ).setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        ).setBackoffCriteria(
            backoffPolicy = BackoffPolicy.EXPONENTIAL,
            backoffDelay = 30L,
            timeUnit = TimeUnit.MINUTES
        ).setInputData(data).build()

        workManager.enqueueUniquePeriodicWork(
            "com.microblink.digital.auto-scrape",
            policy,
            request
        )
    }

    internal fun cancelAutoScrape(context: Context) {
        runCatching {
            val wm = WorkManager.getInstance(context.applicationContext)
            // Uses the same unique name as schedulePeriodicScrape; a failure here is logged and
            // swallowed.
            wm.cancelUniqueWork("com.microblink.digital.auto-scrape")
        }.onFailure { throwable ->
            LogcatManager.event().exception { throwable }
        }
    }
}
