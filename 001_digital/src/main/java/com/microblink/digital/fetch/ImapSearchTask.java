/*
 * Searches every IMAP folder for mail from a list of merchants in two parallel rounds on the given
 * executor. After imapService authenticates, buildSearchTasks splits the merchants into batches of
 * batchSize and starts one ImapSearchBatch per batch and folder. Once all of them finish,
 * FolderNameCollector reduces those tasks to a set of names. If the set is not empty, one
 * FolderSearchTask per folder runs with it, and MessageListFlattener with a MessageMapper for the
 * provider turns those tasks into EmailMessage objects appended to results.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.email.ImapConnector;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.receipts.EmailMessage;
import com.microblink.digital.receipts.ImapService;
import com.microblink.logcat.LogcatManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class ImapSearchTask implements Callable<List<EmailMessage>> {

    @NonNull
    public final ImapService imapService;

    @NonNull
    public final List<Merchant> merchants;

    /**
     * call appends to this list and returns it, so the caller receives this instance's own list,
     * not a copy.
     */
    @NonNull
    public final List<EmailMessage> results = CollectionUtils.newArrayList(new EmailMessage[0]);

    @NonNull
    public final PasswordCredentials credentials;

    @NonNull
    public final Executor executor;

    @NonNull
    public final ImapConnector searcher;

    @NonNull
    public final Provider provider;

    public final int maxAge;

    public final boolean fullSearch;

    public final int batchSize;

    public final int limit;

    public ImapSearchTask(@NonNull Executor executor, @NonNull ImapConnector searcher,
                          @NonNull ImapService imapService,
                          @NonNull PasswordCredentials credentials,
                          @NonNull Provider provider,
                          @NonNull List<Merchant> merchants, int maxAge, int batchSize,
                          boolean fullSearch,
                          int limit) {
        this.merchants = Objects.requireNonNull(merchants);
        this.provider = Objects.requireNonNull(provider);
        this.imapService = Objects.requireNonNull(imapService);
        this.searcher = Objects.requireNonNull(searcher);
        this.executor = Objects.requireNonNull(executor);
        this.credentials = Objects.requireNonNull(credentials);
        this.maxAge = maxAge;
        this.batchSize = batchSize;
        this.fullSearch = fullSearch;
        this.limit = limit;
    }

    @NonNull
    @Override
    public List<EmailMessage> call() throws Exception {
        LogcatManager.event().debug(() -> "checking imap connection");
        // A failed authentication throws IllegalAccessException, so the Task wrapping this call
        // fails instead of returning an empty list.
        if (this.imapService.authenticate(this.credentials)) {
            final Set<String> folders = this.imapService.getFolderNames(this.credentials.provider());
            final Map<String, List<Task<?>>> searchTasks = buildSearchTasks(folders);
            final List<Task<?>> totalSearchTasks = CollectionUtils.newArrayList(new Task<?>[0]);
            // The per-folder lists are merged into one list so that a single whenAllComplete can
            // wait for every batch in every folder.
            for (Map.Entry<String, List<Task<?>>> entry : searchTasks.entrySet()) {
                totalSearchTasks.addAll(entry.getValue());
            }
            // whenAllComplete succeeds even when some batches fail; the failed tasks stay in
            // searchResults, and the collector is left to handle them.
            final List<Task<?>> searchResults = Tasks.await(Tasks.whenAllComplete(totalSearchTasks));
            final FolderNameCollector nameCollector = new FolderNameCollector();
            final Set<String> names = nameCollector.transform(searchResults);
            // An empty or null set skips the second round, and the method returns results with no
            // new messages.
            if (!CollectionUtils.isNullOrEmpty(names)) {
                final List<Task<?>> mailTasks = CollectionUtils.newArrayList(new Task<?>[0]);
                for (String folder : folders) {
                    // search each folder
                    LogcatManager.event().debug(() -> "imap folder to search: " + folder);
                    // Each folder gets its own task over the same names set, so the folders are
                    // searched in parallel on the executor.
                    mailTasks.add(Tasks.call(this.executor, new FolderSearchTask(imapService, names, folder)));
                }
                // collect folder mails
                LogcatManager.event().debug(() -> "waiting for search imap messages to complete");
                // Blocks this thread until every folder task has finished, so call must not run on
                // a thread that Tasks.await forbids, such as the main thread.
                final List<Task<?>> mailTaskResults = Tasks.await(Tasks.whenAllComplete(mailTasks));
                final MessageMapper mapper = new MessageMapper(this.provider);
                final MessageListFlattener flattener = new MessageListFlattener(mapper);
                final List<EmailMessage> messages = flattener.transform(mailTaskResults);
                LogcatManager.event().debug(() -> "searched messages size " + messages.size());
                if (!CollectionUtils.isNullOrEmpty(messages)) {
                    this.results.addAll(messages);
                }
            }
        } else {
            LogcatManager.event().debug(() -> "imap service is not connected");
            throw new IllegalAccessException("unable to connect to imap service!");
        }
        LogcatManager.event().debug(() -> "all messages size " + this.results.size());
        return this.results;
    }

    @NonNull
    public final Map<String, List<Task<?>>> buildSearchTasks(@NonNull Set<String> folders) {
        final Map<String, List<Task<?>>> tasksFolderMap = new HashMap<>();
        for (String folder : folders) {
            // build search tasks for each folder
            final List<Task<?>> tasks = CollectionUtils.newArrayList(new Task<?>[0]);
            for (int from = 0; from < merchants.size(); from += batchSize) {
                // run search by batches
                try {
                    final int to = Math.min(from + batchSize, merchants.size()); // clamp to the end of the list
                    // subList is a view over merchants, so the list must not be structurally
                    // changed while the batches run.
                    final List<Merchant> subList = merchants.subList(from, to);
                    LogcatManager.event().debug(() -> "merchants count " + subList.size());
                    tasks.add(Tasks.call(this.executor, new ImapSearchBatch(subList, this.provider, this.searcher, this.credentials, folder, maxAge, fullSearch, limit)));
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }
            tasksFolderMap.put(folder, tasks);
        }
        return tasksFolderMap;
    }

}
