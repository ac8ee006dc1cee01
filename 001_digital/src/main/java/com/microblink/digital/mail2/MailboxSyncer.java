/*
 * Turns emails from a provider's mailbox into scan results through a chain of Play services tasks.
 * fetchMerchantMailboxes loads merchants, searches the mailbox in merchant batches, fills each
 * message into a Mailbox on the owned executor, collects the mailboxes, maps them to scan results
 * and aggregates receipts, then stamps the provider's last check time. fetchMailboxes runs only
 * the fill, collect and map steps for emails the caller already has. forceSync, skipCache, verbose
 * and merchantsByEmail are copied into the continuations when a chain is built, so set them before
 * calling a fetch method.
 */
package com.microblink.digital.mail2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.core.internal.services.ReceiptService;
import com.microblink.core.internal.services.ReceiptServiceImpl;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.MailboxService;
import com.microblink.digital.internal.MailboxServiceImpl;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MailboxSyncer implements SyncJob {

    /**
     * Owned pool that runs the per-email fill tasks; the Executor parameters of the fetch methods
     * run the chain steps instead. After shutdown, fetches add no more fill tasks.
     */
    @NonNull
    public final ExecutorService executor;

    @NonNull
    public final SyncTimeStore syncTimestamps;

    @NonNull
    public final ReceiptService receiptService;

    @NonNull
    public final MailboxService mailboxService;

    @NonNull
    public final SummaryService summaryService;

    /**
     * forceSync and skipCache are passed to the scan-result and receipt steps when a chain is
     * built, so changing them later does not affect a chain already started.
     */
    public boolean forceSync = false;

    public boolean skipCache = false;

    /**
     * Handed to EmailFetchContinuation when fetchMerchantMailboxes builds its chain; may be null.
     */
    @Nullable
    public Map<String, Merchant> merchantsByEmail;

    /**
     * Used as the search argument of each MailboxFiller and passed to MailboxToScanResults; stays
     * US until setCountryCode replaces it.
     */
    @NonNull
    public String countryCode = "US";

    /**
     * Passed to MailboxFiller as its fetchBody flag and to the receipt aggregation step.
     */
    public boolean verbose = false;

    /**
     * Only the executor and context are null-checked here; the services are stored as given.
     */
    public MailboxSyncer(@NonNull Context context,
                         @NonNull ExecutorService executor,
                         @NonNull SyncTimeStore syncTimestamps,
                         @NonNull MailboxServiceImpl mailboxService,
                         @NonNull RemoteSummaryService summaryService,
                         @NonNull ReceiptServiceImpl receiptService) {
        this.mailboxService = mailboxService;
        this.summaryService = summaryService;
        this.syncTimestamps = syncTimestamps;
        this.executor = Objects.requireNonNull(executor);
        this.receiptService = receiptService;
        Objects.requireNonNull(context).getApplicationContext();
    }

    /**
     * shutdownNow interrupts running fill tasks and drops queued ones, and any exception from it
     * is logged rather than thrown. An ExecutorService cannot be restarted, so a new syncer is
     * needed afterwards.
     */
    public final void shutdown() {
        try {
            executor.shutdownNow();
        } catch (Exception exc) {
            LogcatManager.event().exception(() -> exc);
        }
    }

    /**
     * Builds the full merchant sync chain. maxSize is the number of merchants per search batch and
     * must be positive, because the batching loop advances by it and would never end at zero. The
     * final listener records the check time only when the last step succeeds.
     */
    @NonNull
    public final Task<List<ScanResults>> fetchMerchantMailboxes(@NonNull final Executor executor,
                                                                @NonNull final Provider provider,
                                                                @NonNull final Callable<List<Merchant>> merchantFetcher,
                                                                final int maxSize,
                                                                @NonNull final BatchCallableFactory<List<EmailMessage>, List<Merchant>> batchFetcherFactory) {
        return TasksCompat.INSTANCE.call(merchantFetcher)
                .continueWith(executor, task -> {
                    final List<Task<List<EmailMessage>>> mailboxTasks = CollectionUtils.newArrayList();
                    final List<Merchant> merchants = task.getResult();
                    LogcatManager.event().debug(() -> "merchants max senders " + maxSize);
                    // the index is advanced before the batch is built, so a failing batch is skipped
                    int fromIndex = 0;
                    // Example: 25 merchants with maxSize 10 give batches of indices 0 to 9, 10 to
                    // 19 and 20 to 24; Math.min clips the last one.
                    while (fromIndex < merchants.size()) {
                        try {
                            final int startIndex = fromIndex;
                            fromIndex = startIndex + maxSize;
                            final List<Merchant> merchantBatch =
                                    merchants.subList(startIndex, Math.min(fromIndex, merchants.size()));
                            LogcatManager.event().debug(() -> "merchant search count " + merchantBatch.size());
                            // Each batch search runs on the executor parameter, so batches may
                            // proceed in parallel.
                            mailboxTasks.add(TasksCompat.INSTANCE.call(executor, batchFetcherFactory.callable(merchantBatch)));
                        } catch (Exception exc) {
                            LogcatManager.event().exception(() -> exc);
                        }
                    }
                    // whenAllComplete succeeds even when some batch tasks fail, and Tasks.await
                    // blocks this chain thread until every batch has finished, so the next step
                    // sees all batch tasks.
                    return Tasks.await(Tasks.whenAllComplete(mailboxTasks));
                })
                .continueWith(executor, new EmailFetchContinuation(merchantsByEmail))
                .continueWith(executor, task -> {
                    final List<Task<Mailbox>> emails = CollectionUtils.newArrayList();
                    final List<EmailMessage> emailsList = task.getResult();

                    // Finding no emails still counts as a completed check, so the timestamp is
                    // recorded here even though the chain goes on.
                    if (CollectionUtils.isNullOrEmpty(emailsList)) {
                        syncTimestamps.setLastCheckTime(provider, DateUtils.nowInMilliseconds());
                    }

                    try {
                        // Fill tasks are submitted in EmailDateComparator order; if sorting
                        // throws, the original order is kept.
                        Collections.sort(emailsList, new EmailDateComparator());
                    } catch (Exception exc) {
                        LogcatManager.event().exception(() -> exc);
                    }

                    for (final EmailMessage emailTask : emailsList) {
                        try {
                            // Fill tasks go to the owned executor, not the chain executor; once it
                            // is shut down the loop stops, and only tasks already submitted are
                            // awaited.
                            if (!this.executor.isShutdown()) {
                                emails.add(TasksCompat.INSTANCE.call(this.executor, new MailboxFiller(mailboxService, emailTask, countryCode, verbose)));
                            } else {
                                LogcatManager.event().debug(() -> "executor is already shutdown! Please re-create client!");
                                break;
                            }
                        } catch (Throwable exc) {
                            LogcatManager.event().exception(() -> exc);
                        }
                    }
                    // As with the batches, the wait also covers failed fill tasks;
                    // MailboxCollector later drops their results.
                    return Tasks.await(Tasks.whenAllComplete(emails));
                })
                .continueWith(executor, new MailboxCollector())
                .continueWith(executor, new MailboxToScanResults(summaryService, forceSync, skipCache, countryCode, provider))
                .continueWith(executor, new ReceiptAggregationContinuation(receiptService, verbose, forceSync, skipCache, provider))
                .addOnSuccessListener(executor, result -> syncTimestamps.setLastCheckTime(provider, DateUtils.nowInMilliseconds()));
    }

    /**
     * Runs only the fill, collect and map steps for emails the caller supplies, with no merchant
     * lookup, receipt aggregation or timestamp update. The submission loop runs on the executor
     * parameter, while each fill runs on the owned executor.
     */
    @NonNull
    public final Task fetchMailboxes(@NonNull final Executor executor,
                                     @NonNull final Provider provider,
                                     @NonNull final ArrayList<EmailMessage> emailsList) {
        return TasksCompat.INSTANCE.call(executor, () -> {
            final List<Task<Mailbox>> mailboxTasks = CollectionUtils.newArrayList();
            for (final EmailMessage emailTask : emailsList) {
                try {
                    if (!this.executor.isShutdown()) {
                        mailboxTasks.add(TasksCompat.INSTANCE.call(this.executor, new MailboxFiller(mailboxService, emailTask, countryCode, verbose)));
                    } else {
                        LogcatManager.event().debug(() -> "executor is already shutdown! Please re-create client!");
                        break;
                    }
                } catch (final Throwable exc) {
                    LogcatManager.event().exception(() -> exc);
                }
            }
            return Tasks.await(Tasks.whenAllComplete(mailboxTasks));
        })
                .continueWith(executor, new MailboxCollector())
                .continueWith(executor, new MailboxToScanResults(summaryService, forceSync, skipCache, countryCode, provider));
    }

    /**
     * Fluent setter that rejects null; chains built afterwards use the new code.
     */
    @NonNull
    public final MailboxSyncer setCountryCode(@NonNull final String userCountryCode) {
        countryCode = Objects.requireNonNull(userCountryCode);
        return this;
    }

}
