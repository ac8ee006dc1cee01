/*
 * Wraps one summary request as a Callable so it can run on an executor; call forwards the scan
 * results, language and length to the summary service and returns its text.
 */
package com.microblink.digital.mail2;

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
    public final String language;
    /**
     * Passed as the service's third argument, which RemoteSummaryService sends as the banner id.
     */
    public final int summaryLength;

    public SummaryCallable(@NonNull final SummaryService summaryService,
                           @NonNull final ScanResults scanResults,
                           @NonNull final Mailbox mailbox,
                           @NonNull final String language,
                           final int summaryLength
    ) {
        this.summaryService = summaryService;
        this.scanResults = Objects.requireNonNull(scanResults);
        this.language = language;
        this.summaryLength = summaryLength;
    }

    @Override
    public final String call() {
        try {
            return summaryService.summarize(scanResults, language, summaryLength);
        } catch (final Exception exc) {
            LogcatManager.event().exception(() -> exc);
        }
        // A thrown exception is logged and turned into a null result.
        return null;
    }
}
