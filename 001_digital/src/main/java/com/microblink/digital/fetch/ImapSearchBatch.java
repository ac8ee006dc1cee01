/*
 * Wraps one ImapConnector.search call for a single batch of merchants in a single folder as a
 * Callable, so ImapSearchTask can run many batches in parallel on an executor. Every argument is
 * captured at construction and passed to search unchanged.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.email.MailMessages;
import com.microblink.digital.email.ImapConnector;
import com.microblink.digital.internal.PasswordCredentials;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ImapSearchBatch implements Callable<MailMessages> {

    @NonNull
    public final List<Merchant> merchants;

    @NonNull
    public final String folder;

    @NonNull
    public final PasswordCredentials credentials;

    @NonNull
    public final ImapConnector searcher;

    @NonNull
    public final Provider provider;

    /**
     * maxAge, fullSearch and limit are not checked here; they are forwarded to search exactly as
     * given.
     */
    public final int maxAge;

    public final boolean fullSearch;

    public final int limit;

    public ImapSearchBatch(@NonNull List<Merchant> merchants, @NonNull Provider provider,
                           @NonNull ImapConnector searcher,
                           @NonNull PasswordCredentials credentials,
                           @NonNull String folder,
                           int maxAge, boolean fullSearch,
                           int limit) {
        this.merchants = Objects.requireNonNull(merchants);
        this.provider = Objects.requireNonNull(provider);
        this.searcher = Objects.requireNonNull(searcher);
        this.credentials = Objects.requireNonNull(credentials);
        this.folder = Objects.requireNonNull(folder);
        this.maxAge = maxAge;
        this.fullSearch = fullSearch;
        this.limit = limit;
    }

    @Override
    public MailMessages call() throws Exception {
        // Any exception from search leaves this method, so the Task built by Tasks.call fails,
        // while Tasks.whenAllComplete in ImapSearchTask still completes with that failed task in
        // its list.
        return this.searcher.search(this.credentials, this.provider, this.folder, this.merchants, this.maxAge, this.fullSearch, this.limit);
    }

}
