/*
 * Produces one GmailMessageFetcher for each merchant batch passed to callable, through the
 * BatchCallableFactory interface. Every fetcher shares the same Gmail service, application context
 * and date range.
 */
package com.microblink.digital.fetch;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.api.services.gmail.Gmail;
import com.microblink.digital.Merchant;
import com.microblink.digital.mail2.BatchCallableFactory;
import com.microblink.digital.receipts.EmailMessage;
import com.microblink.digital.receipts.GmailMessageFetcher;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class GmailSearchFactory implements BatchCallableFactory<List<EmailMessage>, List<Merchant>> {

    @NonNull
    public final Gmail gmailService;

    @NonNull
    public final Date startDate;

    @Nullable
    public final Date endDate;

    @NonNull
    public final Context context;

    /**
     * Only context is null-checked; the service and dates are stored as given, and a null endDate
     * is passed on unchanged to every fetcher.
     */
    public GmailSearchFactory(@NonNull Context context, @NonNull Gmail gmailService, @NonNull Date startDate, @Nullable Date endDate) {
        this.gmailService = gmailService;
        this.startDate = startDate;
        this.endDate = endDate;
        // Keeping the application context avoids holding an Activity alive for as long as the
        // factory and its fetchers live.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    @NonNull
    @Override
    public Callable<List<EmailMessage>> callable(@NonNull List<Merchant> merchants) {
        // Each call builds a new fetcher, so batches share no mutable state here beyond the
        // objects passed to the constructor.
        return new GmailMessageFetcher(this.context, this.gmailService, merchants, this.startDate, this.endDate);
    }

}
