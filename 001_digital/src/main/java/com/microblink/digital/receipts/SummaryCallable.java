/*
 * Wraps one SummaryService.summarize call as a Callable so it can be submitted to an executor. The
 * batchSize given at construction is passed as the batchId argument. Any exception is logged and
 * the call returns null instead of throwing, so callers must accept a null summary.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SummaryCallable implements Callable<String> {

    @NonNull
    public final SummaryService summaryService;

    @NonNull
    public final ScanResults scanResults;

    @NonNull
    public final Mailbox mailbox;

    @NonNull
    public final String countryCode;

    public final int batchSize;

    public SummaryCallable(@NonNull SummaryService summaryService,
                           @NonNull ScanResults scanResults,
                           @NonNull Mailbox mailbox,
                           @NonNull String countryCode,
                           int batchSize) {
        // Nulls are rejected at construction, so call() never passes a null argument through.
        this.summaryService = Objects.requireNonNull(summaryService);
        this.scanResults = Objects.requireNonNull(scanResults);
        this.mailbox = Objects.requireNonNull(mailbox);
        this.countryCode = Objects.requireNonNull(countryCode);
        this.batchSize = batchSize;
    }

    @Override
    public String call() {

        String result = null;

        try {
            result = summaryService.summarize(scanResults, mailbox, countryCode, batchSize);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return result;
    }
}
