/*
 * Chooses the search callable for one merchant batch based on the provider. For GMAIL it converts
 * the dates into day counts and builds an ImapSearchTask. For any other provider it builds a
 * DateRangeSearchTask from a start date, which falls back to the last stored sync date from
 * SyncTimeStore when no startDate was given. The executor, credentials, client and dates set at
 * construction are shared by every callable it makes.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.DateUtils;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.email.ImapConnector;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.mail2.BatchCallableFactory;
import com.microblink.digital.mail2.EmailRepository;
import com.microblink.digital.mail2.MailClient;
import com.microblink.digital.mail2.SyncTimeStore;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ProviderCallableFactory implements BatchCallableFactory {

    @Nullable
    public final Date endDate;

    @Nullable
    public final Date startDate;

    public final boolean includeSpam;

    public final int maxResults;

    public final int defaultDays;

    @NonNull
    public final Executor executor;

    @NonNull
    public final Provider provider;

    @NonNull
    public final PasswordCredentials credentials;

    public final MailClient imapClient;

    @NonNull
    public final SyncTimeStore dateResolver;

    public final ImapConnector connector;

    public ProviderCallableFactory(@NonNull final Executor executor,
                            @NonNull final SyncTimeStore dateResolver,
                            @NonNull final ImapConnector connector,
                            @NonNull final EmailRepository client,
                            @NonNull final PasswordCredentials credentials,
                            @NonNull final Provider provider,
                            final int defaultDays,
                            final int pageSize,
                            final boolean includeSpam,
                            final @Nullable Date startDate,
                            final @Nullable Date endDate) {
        this.provider = provider;
        this.imapClient = client;
        this.dateResolver = Objects.requireNonNull(dateResolver);
        this.executor = Objects.requireNonNull(executor);
        this.credentials = credentials;
        this.connector = Objects.requireNonNull(connector);
        this.defaultDays = defaultDays;
        // The pageSize argument is stored here under the name maxResults.
        this.maxResults = pageSize;
        this.includeSpam = includeSpam;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    @NonNull
    public Callable callable(final @NonNull Object batch) {
        final List<Merchant> merchants = (List<Merchant>) batch;

        if (provider == Provider.GMAIL) {
            final int maxAgeDays;
            final int endDays;

            // With no startDate, defaultDays sets how far back to search; for example, a
            // defaultDays of 90 gives maxAgeDays 90.
            if (startDate != null) {
                maxAgeDays = DateUtils.daysFromNow(startDate);
            } else {
                maxAgeDays = defaultDays;
            }

            // An endDate is used only together with a startDate; without a startDate, endDays
            // stays 0.
            if (startDate != null && endDate != null) {
                endDays = DateUtils.daysFromNow(endDate);
            } else {
                endDays = 0;
            }

            // Argument order matters here. maxResults, which holds pageSize, fills
            // ImapSearchTask's maxPageSize slot and becomes its batch size. endDays fills its last
            // parameter, which ImapSearchTask stores as maxResults.
            return new ImapSearchTask(executor, connector, imapClient, credentials, provider, merchants, maxAgeDays, maxResults, includeSpam, endDays);
        }

        final Date tempDate;

        // When startDate is null, dateResolver supplies the start from this provider's last sync,
        // given defaultDays.
        if (startDate != null) {
            tempDate = startDate;
        } else {
            tempDate = dateResolver.getLastSyncDate(provider, defaultDays);
        }

        final Date tempEndDate;

        // As in the GMAIL branch, the end date is kept only when a startDate was given, so an
        // endDate on its own is ignored and null is passed instead.
        if (startDate != null) {
            tempEndDate = endDate;
        } else {
            tempEndDate = null;
        }

        return new DateRangeSearchTask(executor, imapClient, credentials, provider, merchants, tempDate, tempEndDate);
    }
}
