/*
 * Captures one account and one date range and makes a fresh OutlookMessagesCallable for every
 * merchant batch the syncer hands it, so the batches can run in parallel without sharing collected
 * results.
 */
package com.microblink.digital;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.mail2.BatchCallableFactory;
import com.microblink.digital.mail2.EmailMessage;
import com.microblink.digital.internal.GraphService;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Builds the outlook message callables for each batch of merchants.
 */
@Keep
final class OutlookSearchDelegate implements BatchCallableFactory<List<EmailMessage>, List<Merchant>> {

    @NonNull private final TokenCredentials account;

    @NonNull private final GraphService graphService;

    @NonNull private final Date lowerLimit;

    @Nullable private final Date upperLimit;

    /**
     * lowerLimit is required; a null upperLimit makes each callable use the open-ended received>
     * query.
     */
    public OutlookSearchDelegate(@NonNull GraphService graphService, @NonNull TokenCredentials account, @NonNull Date lowerLimit, @Nullable Date upperLimit) {
        this.graphService = Objects.requireNonNull(graphService);
        this.account = Objects.requireNonNull(account);
        this.lowerLimit = Objects.requireNonNull(lowerLimit);
        this.upperLimit = upperLimit;
    }

    @NonNull
    @Override
    public Callable<List<EmailMessage>> callable(@NonNull List<Merchant> batch) {
        // A new callable per batch is needed because each instance accumulates its own message
        // list.
        return new OutlookMessagesCallable(graphService, batch, account, lowerLimit, upperLimit);
    }
}
