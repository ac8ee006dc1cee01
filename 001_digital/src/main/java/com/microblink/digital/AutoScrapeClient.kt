/*
 * Arms a client that sends scrape results from a stream shared by every instance to the caller's
 * callbacks, while a sibling coroutine keeps the periodic scheduled scrape in line with the saved
 * accounts. A reconcile is triggered by the scheduler's refresh signal, by one emission at
 * subscription, and by setting changes passed through a conflated channel. collectJob is the
 * shared armed flag: reconcile schedules only while that job is active, and otherwise cancels the
 * scheduled scrape. cancel and close both cancel the scheduled scrape and fire the refresh signal;
 * close also cancels the scope, so a later begin launches into a dead scope and nothing runs.
 */
package com.microblink.digital

import android.content.Context
import androidx.annotation.Keep
import com.microblink.logcat.LogcatManager
import java.io.Closeable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Schedules periodic background scrapes of auto-scrape accounts and delivers their results.
 *
 * [begin] starts collecting results into the given callbacks and keeps the scheduled job in line with
 * the saved accounts; [cancel] or [close] stops that and cancels the scheduled scrape.
 *
 * @param context a [Context]; its [application context][android.app.Application.getApplicationContext]
 *        is what is retained.
 */
@Keep
class AutoScrapeClient(context: Context) : Closeable {
    /** One account's result inside a [Summary]. */
    @Keep
    data class AccountOutcome(val username: String, val jobId: Long?, val failed: Boolean)

    /** Counts of accounts, failed accounts and created jobs across a set of [AccountOutcome]s. */
    @Keep
    data class Summary(val accounts: Int, val failures: Int, val jobs: Int)

    /** What the feature will do, as returned by [decide]. */
    @Keep
    enum class Decision {
        /** The feature is disabled. */
        SKIP_DISABLED,

        /** The feature is enabled, but there are no accounts. */
        NOOP_NO_ACCOUNTS,

        /** The feature is enabled and there is at least one account. */
        RUN,
    }

    /**
     * Keeping only the application context means the client never holds on to an Activity for its
     * own lifetime.
     */
    private val context: Context = context.applicationContext
    /**
     * SupervisorJob keeps a failed collectJob from cancelling the scope, so a later begin can
     * still launch. Callbacks run on Default threads, not the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Setters and reconcile read this field without taking the monitor that begin and cancel hold,
     * so writes must be visible across threads.
     */
    @Volatile
    private var collectJob: Job? = null

    // Conflated: any number of pending requests coalesce into a single reconcile.
    private val reconcileRequests = Channel<Unit>(Channel.CONFLATED)

    /** How often, in hours, a background scrape runs (minimum 12). */
    @get:JvmName("intervalHours")
    @set:JvmName("intervalHours")
    var intervalHours: Int = DEFAULT_INTERVAL_HOURS
        set(value) {
            // Example: setting 6 stores 12, and setting 8 afterwards stores 12 again, so no second
            // reconcile is requested.
            val clamped = clampInterval(value)
            val changed = clamped != field
            field = clamped
            if (changed) rescheduleIfArmed()
        }

    /** Endpoint override passed on when the periodic scrape is scheduled. */
    @get:JvmName("overrideEndpoint")
    @set:JvmName("overrideEndpoint")
    var overrideEndpoint: String? = null
        set(value) {
            // Only a real change requests a reconcile; writing the same value again, including
            // null over null, does nothing. The two setters below follow the same rule.
            val changed = value != field
            field = value
            if (changed) rescheduleIfArmed()
        }

    /** Date/time override passed on when the periodic scrape is scheduled; see [overrideEndpoint]. */
    @get:JvmName("overrideDateTime")
    @set:JvmName("overrideDateTime")
    var overrideDateTime: Long? = null
        set(value) {
            val changed = value != field
            field = value
            if (changed) rescheduleIfArmed()
        }

    /** Country-code override passed on when the periodic scrape is scheduled; see [overrideEndpoint]. */
    @get:JvmName("countryCode")
    @set:JvmName("countryCode")
    var countryCode: String? = null
        set(value) {
            val changed = value != field
            field = value
            if (changed) rescheduleIfArmed()
        }

    /**
     * Requests a reconcile of the scheduled job with the current settings. A no-op if [begin] hasn't
     * armed the client.
     */
    private fun rescheduleIfArmed() {
        val job = collectJob ?: return
        // After close cancels the scope, collectJob stays set but inactive; this check keeps
        // setters from queueing requests at that point.
        if (!job.isActive) return
        // On a conflated channel trySend replaces any pending request and returns at once, so
        // setters never block.
        reconcileRequests.trySend(Unit)
    }

    /**
     * Bring the scheduled job in line with the current account set. The account lookup runs on the IO
     * dispatcher.
     */
    private suspend fun reconcile() {
        try {
            val hasAccount = withContext(Dispatchers.IO) {
                AutoScrapeScheduler.hasAutoScrapeAccount(context)
            }
            // Any combination other than armed with an account cancels the scheduled scrape, so
            // the schedule never outlives the last account or the armed state.
            val armed = collectJob?.isActive == true
            if (armed && hasAccount) {
                // The settings are read at reconcile time, so a reconcile requested by a setter
                // picks up the new values.
                AutoScrapeScheduler.schedulePeriodicScrape(
                    context = context,
                    intervalHours = intervalHours,
                    overrideEndpoint = overrideEndpoint,
                    overrideDateTime = overrideDateTime,
                    countryCode = countryCode,
                )
            } else {
                AutoScrapeScheduler.cancelAutoScrape(context)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the collecting loop stops when collectJob is cancelled,
            // instead of being logged as an error.
            throw e
        } catch (throwable: Throwable) {
            // Other failures are only logged, and the loop keeps collecting, so one failed
            // scheduling call doesn't end reconciling.
            LogcatManager.event().exception { throwable }
        }
    }

    @Synchronized
    fun begin(
        success: (credentials: Credentials.Password, result: JobResults) -> Unit,
        failure: (throwable: Throwable) -> Unit,
    ) {
        // Calling begin again replaces the earlier call: the old collector and reconcile loop
        // stop, and only the new callbacks receive results.
        collectJob?.cancel()

        // A lazy start lets collectJob be assigned before any child runs. Otherwise the first
        // reconcile could read the old or null job, treat the client as unarmed and cancel the
        // scrape.
        val job = coroutineScope.launch(start = CoroutineStart.LAZY) {
            // Deliver scrape results to the callbacks.
            launch {
                // events lives in the companion and has no replay, so every armed client gets each
                // result, and results emitted before subscription are never seen.
                events.collect { event ->
                    when (event) {
                        is ProviderResults2.Success -> {
                            try {
                                // A throwing callback is logged and skipped, so it doesn't end the
                                // collection.
                                success(event.credentials, event.result)
                            } catch (throwable: Throwable) {
                                LogcatManager.event().exception { throwable }
                            }
                        }

                        is ProviderResults2.Failure -> {
                            try {
                                failure(event.throwable)
                            } catch (throwable: Throwable) {
                                LogcatManager.event().exception { throwable }
                            }
                        }
                    }
                }
            }

            // Keep the scheduled job in line with the account set.
            launch {
                merge(
                    AutoScrapeScheduler.refreshSignal.onSubscription {
                        // Emitting on subscription runs one reconcile as soon as the client is
                        // armed, without waiting for an outside signal.
                        emit(Unit)
                    },
                    reconcileRequests.receiveAsFlow()
                ).collect {
                    // Reconciles run one at a time inside collect; requests that arrive meanwhile
                    // coalesce into one in the conflated channel.
                    reconcile()
                }
            }
        }
        collectJob = job
        job.start()
    }

    @Synchronized
    fun cancel() {
        collectJob?.cancel()
        // Clearing the field disarms the client, so later setters queue nothing.
        collectJob = null

        AutoScrapeScheduler.cancelAutoScrape(context)
        // Other armed clients collect this signal and reconcile, so one of them may schedule the
        // scrape again.
        AutoScrapeScheduler.refreshSignal.tryEmit(Unit)
    }

    /**
     * Cancels this client's coroutines, cancels the scheduled scrape and signals a refresh.
     */
    override fun close() {
        // The scope's cancellation reaches collectJob and its children but leaves the field set.
        coroutineScope.cancel()

        AutoScrapeScheduler.cancelAutoScrape(context)
        AutoScrapeScheduler.refreshSignal.tryEmit(Unit)
    }

    companion object {
        /** Default and minimum auto-scrape interval, in hours. */
        const val DEFAULT_INTERVAL_HOURS: Int = 24
        /**
         * clampInterval examples: 5 gives 12, 12 gives 12, and 36 gives 36.
         */
        const val MIN_INTERVAL_HOURS: Int = 12

        /**
         * Clamp a requested interval to at least [MIN_INTERVAL_HOURS] hours.
         */
        @JvmStatic
        fun clampInterval(hours: Int): Int = if (hours < MIN_INTERVAL_HOURS) MIN_INTERVAL_HOURS else hours

        // Buffer capacity of the results stream.
        private const val EVENT_BUFFER = 64
        /**
         * With no replay, a result emitted while no client collects is dropped, and collecting()
         * lets emitters check for that. Once 64 results wait for the slowest subscriber, emit
         * suspends.
         */
        internal val events =
            MutableSharedFlow<ProviderResults2>(0, EVENT_BUFFER, BufferOverflow.SUSPEND)

        // True while any collector is subscribed to [events].
        internal fun collecting(): Boolean = events.subscriptionCount.value > 0

        /**
         * An account takes part in auto-scrape if it is a Gmail account with a non-empty username.
         */
        @JvmStatic
        fun isAutoScrapeAccount(credentials: Credentials.Password): Boolean =
            credentials is Credentials.Password.Gmail && credentials.username.isNotEmpty()

        /**
         * Decides what to do for [accountCount] accounts at the given enabled state.
         */
        @JvmStatic
        fun decide(enabled: Boolean, accountCount: Int): Decision = when {
            // A disabled state wins over any count: decide(false, 3) gives SKIP_DISABLED,
            // decide(true, 0) gives NOOP_NO_ACCOUNTS, and any non-zero count, negative included,
            // gives RUN.
            !enabled -> Decision.SKIP_DISABLED
            accountCount == 0 -> Decision.NOOP_NO_ACCOUNTS
            else -> Decision.RUN
        }

        /**
         * Aggregates per-account outcomes into a [Summary]: the number of outcomes, of failed ones, and of
         * ones that carry a job id.
         */
        @JvmStatic
        fun aggregate(outcomes: List<AccountOutcome>): Summary = Summary(
            accounts = outcomes.size,
            failures = outcomes.count { it.failed },
            jobs = outcomes.count { it.jobId != null },
        )
    }
}
