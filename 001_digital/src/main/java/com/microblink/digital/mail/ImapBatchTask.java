/*
 * One unit of the IMAP uid search: it holds a single folder and one slice of merchants. call
 * passes them, together with the age, spam and result limits, straight to
 * ImapConnector.searchUids. ImapSearchTask creates one of these for each folder and merchant
 * slice, runs them on its executor, and then merges what they return.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.email.ImapConnector;
import com.microblink.digital.internal.PasswordCredentials;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ImapBatchTask implements Callable {

    @NonNull
    public final List<Merchant> merchants;

    @NonNull
    public final Provider provider;

    @NonNull
    public final PasswordCredentials credentials;

    @NonNull
    public final ImapConnector connector;

    public final boolean includeSpam;

    @NonNull
    public final String folder;

    public final int maxAgeDays;

    public final int maxResults;

    public ImapBatchTask(final @NonNull List<Merchant> merchants,
                         final @NonNull Provider provider,
                         final @NonNull ImapConnector connector,
                         final @NonNull PasswordCredentials credentials,
                         final @NonNull String folder,
                         final int maxAgeDays, final boolean includeSpam, final int maxResults) {

        // merchants and folder are checked for null here, so a null fails while the task is being
        // built. At that point buildFolderTasks logs the exception and drops that slice.
        this.merchants = Objects.requireNonNull(merchants);
        this.provider = provider;
        this.connector = connector;
        this.credentials = credentials;
        this.folder = Objects.requireNonNull(folder);
        this.maxAgeDays = maxAgeDays;
        this.includeSpam = includeSpam;
        this.maxResults = maxResults;
    }

    @Override
    public Object call() throws Exception {
        return connector.search(credentials, provider, folder, merchants, maxAgeDays, includeSpam, maxResults);
    }
}
