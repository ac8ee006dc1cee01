/*
 * Fetches receipts from a mailbox as one chain of Play services Tasks. The merchant path loads
 * merchants, splits them into batches searched by caller-supplied callables, resolves the hits to
 * messages, scrapes each message on the instance's own executor service, then collects, summarizes
 * and aggregates the results and records the check time on success. fetchScanResults runs the same
 * scrape, collect and summarize steps for messages already in hand. The fluent setters and reset()
 * change shared state that later fetches read, and reset() ends the executor service for good.
 */
package com.microblink.digital.receipts;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.services.ReceiptService;
import com.microblink.digital.Merchant;
import com.microblink.digital.mail2.BatchCallableFactory;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.MailboxService;
import com.microblink.logcat.LogcatManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ReceiptFetcher implements ReceiptScanner {

    /**
     * Runs one scrape task per message and is the executor that reset() shuts down; chain
     * continuations run on the executor passed to each fetch instead.
     */
    @NonNull
    public final ExecutorService executor;

    @NonNull
    public final MailboxService fetchReceipts;

    @NonNull
    public final SummaryService summaryService;

    // We want receiptService and LastCheckStore non-null here
    @NonNull
    public final ReceiptService receiptService;

    @NonNull
    public final LastCheckStore lastCheckStore;

    /**
     * These flags, countryCode and strictMode are read when a fetch is called to build the
     * continuation objects, so later changes do not affect a chain already built; the scrape
     * lambdas, however, read countryCode and strictMode when they run.
     */
    public boolean enableAggregation = false;
    public boolean includeComponents = false;

    @NonNull
    public String countryCode = "US";
    public boolean strictMode = false;
    @NonNull
    public final Context appContext;
    @Nullable
    public Map<String, Merchant> merchants;

    public ReceiptFetcher(@NonNull Context context,
                          @NonNull ExecutorService executorService,
                          @NonNull LastCheckStore lastCheckStore,
                          @NonNull MailboxService fetchReceipts,
                          @NonNull SummaryService summaryService,
                          @NonNull ReceiptService receiptService) {

        this.fetchReceipts = Objects.requireNonNull(fetchReceipts);
        this.summaryService = Objects.requireNonNull(summaryService);
        this.lastCheckStore = Objects.requireNonNull(lastCheckStore);
        this.executor = Objects.requireNonNull(executorService);
        this.receiptService = Objects.requireNonNull(receiptService);
        // Holds the application context so the instance does not keep an Activity alive.
        this.appContext = Objects.requireNonNull(context).getApplicationContext();
    }

    @Override
    @NonNull
    public ReceiptFetcher withSubProducts(boolean enable) {
        this.enableAggregation = enable;
        return this;
    }

    @Override
    @NonNull
    public ReceiptFetcher withSandbox(boolean enable) {
        this.includeComponents = enable;
        return this;
    }

    @Override
    @NonNull
    public ReceiptFetcher withEmail(@NonNull String countryCode) {
        this.countryCode = Objects.requireNonNull(countryCode);
        return this;
    }

    @NonNull
    @Override
    public ReceiptFetcher createOptions(boolean enable) {
        this.strictMode = enable;
        return this;
    }

    @NonNull
    public ReceiptFetcher setMerchants(@Nullable Map<String, Merchant> merchants) {
        this.merchants = merchants;
        return this;
    }

    @Override
    public void reset() {
        // shutdownNow interrupts running scrapes and makes later fetches stop submitting them; the
        // final executor cannot be replaced, so scraping again needs a new instance.
        try {
            executor.shutdownNow();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    @NonNull
    public Task<List<ScanResults>> fetchMerchantReceipts(@NonNull Executor executor,
                                                         @NonNull Provider provider,
                                                         @NonNull Callable<List<Merchant>> merchantCallable,
                                                         final int searchesCount,
                                                         @NonNull BatchCallableFactory<List<Message>, List<Merchant>> callableFactory) {

        // merchantCallable is started with Tasks.call without an executor; later steps run on the
        // given executor, which is also the one the batch callables below are submitted to, not
        // this.executor.
        return Tasks.call(merchantCallable).continueWith(executor, completedTask -> {

            final List<Task<List<Message>>> resultForEachSenderGroup = CollectionUtils.newArrayList();

            final List<Merchant> merchants = completedTask.getResult();
            LogcatManager.event().debug(() -> "merchants max senders " + searchesCount);

            // search merchants in batches of at most searchesCount
            for (int i = 0; i < merchants.size(); i += searchesCount) {

                try {

                    // toIndex caps the last batch: with 25 merchants and a searchesCount of 10,
                    // the batches are indices 0 to 10, 10 to 20 and 20 to 25; searchesCount must
                    // be positive, since i advances by it.
                    final int toIndex = Math.min(i + searchesCount, merchants.size());
                    final List<Merchant> subList = merchants.subList(i, toIndex);

                    LogcatManager.event().debug(() -> "merchant search count " + subList.size());

                    Task<List<Message>> receiptCallable = Tasks.call(executor, callableFactory.callable(subList));
                    resultForEachSenderGroup.add(receiptCallable);
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }

            // whenAllComplete succeeds even when some batches fail, and Tasks.await blocks this
            // continuation's thread until every batch has finished, so one failed batch does not
            // fail the chain here.
            final Task<List<Task<?>>> awaitingTask = Tasks.whenAllComplete(resultForEachSenderGroup);
            return Tasks.await(awaitingTask);

        }).continueWith(executor, new MerchantEmailResolver(merchants)).continueWith(executor, messagesTask -> {

            final List<Task<?>> resultForEachMessage = CollectionUtils.newArrayList();

            List<Message> messages = messagesTask.getResult();

            if (CollectionUtils.isNullOrEmpty(messages)) {
                // No messages means nothing new since the last check, so the check time is moved
                // to now at once.
                lastCheckStore.setLastCheckTime(provider, DateUtils.nowInMilliseconds());
            }

            try {
                // A failing sort is logged and the messages keep their original order.
                Collections.sort(messages, new MessageDateComparator());
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }

            for (Message message : messages) {

                try {

                    // After reset() no further scrapes are submitted, but those already submitted
                    // are still awaited below.
                    if (this.executor.isShutdown()) {
                        LogcatManager.event().debug(() -> "executor is already shutdown! Please re-create client!");
                        break;
                    }

                    MailboxScrapeTask mailboxScrapeTask = new MailboxScrapeTask(this.fetchReceipts, message, countryCode, this.strictMode); // we need one for each email

                    Task<?> impl = Tasks.call(this.executor, mailboxScrapeTask);

                    resultForEachMessage.add(impl);

                } catch (Throwable e) {

                    LogcatManager.event().exception(() -> e);
                }
            }

            // await all
            final Task<List<Task<?>>> awaitingTask = Tasks.whenAllComplete(resultForEachMessage);

            // Blocks until all scrapes finish, with individual failures not failing this step; the
            // collector, summary, aggregation and success listener chained after it run in that
            // order, and the check time is only stored when the whole chain succeeds, so a failed
            // run rescans the same window next time.
            return Tasks.await(awaitingTask);
        }).continueWith(executor, new MailboxResultCollector()).continueWith(executor, new MailboxScanContinuation(summaryService, enableAggregation, includeComponents, countryCode, provider)).continueWith(executor, new ReceiptAggregator(receiptService, strictMode, enableAggregation, includeComponents, provider)).addOnSuccessListener(executor, results -> {

            // if everything went OK (no exception occurred), we just register the current date
            lastCheckStore.setLastCheckTime(provider, DateUtils.nowInMilliseconds());
        });
    }

    @Override
    @NonNull
    public Task<List<ScanResults>> fetchScanResults(@NonNull Executor executor,
                                                    @NonNull Provider provider,
                                                    @NonNull List<Message> messages) {

        // Same scrape and summary steps as the merchant path, without sorting, aggregation or
        // updating the last check time.
        return Tasks.call(executor, () -> {


            final List<Task<?>> resultForEachMessage = CollectionUtils.newArrayList();

            for (Message message : messages) {

                try {

                    if (this.executor.isShutdown()) {

                        LogcatManager.event().debug(() -> "executor is already shutdown! Please re-create client!");
                        break;
                    }

                    MailboxScrapeTask mailboxScrapeTask = new MailboxScrapeTask(this.fetchReceipts, message, countryCode, this.strictMode); // we need one for each email

                    Task<?> impl = Tasks.call(this.executor, mailboxScrapeTask);

                    resultForEachMessage.add(impl);

                } catch (Throwable e) {

                    LogcatManager.event().exception(() -> e);
                }
            }

            // await all
            final Task<List<Task<?>>> awaitingTask = Tasks.whenAllComplete(resultForEachMessage);

            // whenAllComplete lets partial failures through, so the collector gets every finished
            // scrape task.
            return Tasks.await(awaitingTask);
        }).continueWith(executor, new MailboxResultCollector()).continueWith(executor, new MailboxScanContinuation(summaryService, enableAggregation, includeComponents, countryCode, provider));
    }
}
