/*
 * Turns a batch of merchants into a MailFetcher callable that reads Gmail for that batch between
 * startDate and an optional endDate. The Gmail client and the dates are fixed at construction and
 * shared by every callable it makes.
 */
package com.microblink.digital.mail;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.api.services.gmail.Gmail;
import com.microblink.digital.Merchant;
import com.microblink.digital.mail2.BatchCallableFactory;
import com.microblink.digital.mail2.MailFetcher;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class GmailCallableFactory implements BatchCallableFactory {

    @Nullable
    public final Date endDate;

    @NonNull
    public final Date startDate;

    @NonNull
    public final Gmail gmail;

    @NonNull
    public final Context appContext;

    public GmailCallableFactory(@NonNull final Context context,
                         @NonNull final Gmail gmail,
                         @NonNull final Date startDate,
                         @Nullable final Date endDate) {
        this.gmail = gmail;
        this.startDate = startDate;
        this.endDate = endDate;
        // Holds the application context rather than the one passed in, so callables that outlive a
        // screen do not keep that screen alive.
        this.appContext = Objects.requireNonNull(context).getApplicationContext();
    }

    @Override
    @NonNull
    public Callable callable(@NonNull final Object batch) {
        // The cast only checks that batch is a List. Elements that are not Merchant fail later,
        // when they are used.
        final List<Merchant> merchants = (List<Merchant>) batch;
        return new MailFetcher(appContext, gmail, merchants, startDate, endDate);
    }
}
