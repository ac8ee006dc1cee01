/*
 * Searches every folder of an IMAP mailbox for merchant messages in a date range and returns them
 * as EmailMessages. call authenticates first, then starts one fetch per folder on the executor,
 * blocks until all fetches finish, and flattens their summaries through ImapMessageMapper. Because
 * it blocks in Tasks.await, call must run off the main thread. Results build up in resultList, so
 * a second call on the same instance returns the earlier messages again.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.mail2.EmailMessage;
import com.microblink.digital.mail2.MailClient;
import com.microblink.digital.mail2.MessageSummary;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class DateRangeSearchTask implements Callable<List<EmailMessage>> {
    @NonNull
    public final MailClient imapService;

    @NonNull
    public final Executor executor;

    @NonNull
    public final Provider provider;

    @NonNull
    public final PasswordCredentials credentials;

    @NonNull
    public final List<Merchant> merchants;

    @NonNull
    public final Date startDate;

    /**
     * May be null and is passed to fetchMessages unchanged.
     */
    @Nullable
    public final Date endDate;

    /**
     * This same list is returned from call, so callers hold the list that later calls keep adding
     * to.
     */
    @NonNull
    public final ArrayList<EmailMessage> resultList = CollectionUtils.newArrayList();

    public DateRangeSearchTask(@NonNull Executor executor,
                   @NonNull MailClient imapService,
                   @NonNull PasswordCredentials credentials,
                   @NonNull Provider provider,
                   @NonNull List<Merchant> merchants,
                   @NonNull Date startDate,
                   @Nullable Date endDate) {
        // Only merchants and startDate are null-checked; the other arguments are stored as given.
        this.merchants = Objects.requireNonNull(merchants);
        this.startDate = Objects.requireNonNull(startDate);
        this.provider = provider;
        this.imapService = imapService;
        this.executor = executor;
        this.credentials = credentials;
        this.endDate = endDate;
    }

    @Override
    public final ArrayList call() throws Exception {
        LogcatManager.event().debug(() -> "checking imap connection");
        // A failed authentication skips all searching and ends in the IllegalAccessException at
        // the bottom.
        if (imapService.authenticate(credentials)) {
            // Folders come from the provider inside the credentials; the provider field is used
            // only for mapping the results.
            Set<String> folders = imapService.getFolders(credentials.provider());
            List<Task<?>> tasks = CollectionUtils.newArrayList();
            for (String folder: folders) {
                LogcatManager.event().debug(() -> "imap folder to search: " + folder);
                // Each folder runs on the executor independently. The inner catch turns any fetch
                // failure into an empty list, so one bad folder never fails the whole search.
                Task<?> task = TasksCompat.INSTANCE.call(executor, () -> {
                    try {
                        LogcatManager.event().debug(() -> "searching messages for folder " + folder);
                        ArrayList<MessageSummary> messages = imapService.fetchMessages(merchants, folder, startDate, endDate);
                        // The size is logged only for a non-empty result; either way the fetched
                        // value, even null, is returned as is.
                        if (!CollectionUtils.isNullOrEmpty(messages)) {
                            int size = messages.size();
                            LogcatManager.event().debug(() -> "searching messages for folder " + folder + " message size " + size);
                            return messages;
                        }
                        return messages;
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        return CollectionUtils.newArrayList();
                    }
                });
                tasks.add(task);
            }

            LogcatManager.event().debug(() -> "waiting for search imap messages to complete");
            // whenAllComplete succeeds even when folder tasks fail, so await here only blocks
            // until every folder is done. It throws only if the wait itself is interrupted or
            // fails.
            List<Task<?>> completed = Tasks.await(Tasks.whenAllComplete(tasks));
            List<EmailMessage> searchResultList =
                    new ImapResultFlattener(new ImapMessageMapper(provider)).transform(completed);

            if (!CollectionUtils.isNullOrEmpty(searchResultList)) {
                LogcatManager.event().debug(() -> "searched messages size " + searchResultList.size());
                resultList.addAll(searchResultList);
            }
            LogcatManager.event().debug(() -> "all messages size " + resultList.size());
            return resultList;
        }
        LogcatManager.event().debug(() -> "imap service is not connected");
        // Thrown as a checked exception, so the caller sees a failure rather than an empty result.
        throw new IllegalAccessException("unable to connect to imap service!");
    }
}
