/*
 * Searches a mail account over IMAP for messages from a list of merchants, in two phases. Each
 * phase fans work out on the executor and then blocks until it finishes. First, it splits the
 * merchants into batches for each folder, runs an ImapBatchTask for each batch, and merges their
 * results into one set of uid strings. Then it runs a FolderSearchTask for each folder with the
 * uids found in that folder and maps the returned summaries into EmailMessage objects. Results are
 * appended to the shared messages list, which call also returns.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.email.ImapConnector;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.mail2.EmailMessage;
import com.microblink.digital.mail2.MailClient;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ImapSearchTask implements Callable<List<EmailMessage>> {

    public final int maxAgeDays;

    public final int maxResults;

    public final boolean includeSpam;

    /**
     * Number of merchants per ImapBatchTask, taken from the constructor's maxPageSize. It must be
     * positive: with zero the slicing loop never advances.
     */
    public final int batchSize;

    @NonNull
    public final Provider provider;

    /**
     * Filled by call and returned as is. A second call on the same instance appends to the results
     * of the first.
     */
    @NonNull
    public final ArrayList messages = CollectionUtils.newArrayList();

    @NonNull
    public final List<Merchant> merchants;

    @NonNull
    public final Executor executor;

    @NonNull
    public final PasswordCredentials credentials;

    @NonNull
    public final ImapConnector connector;

    @NonNull
    public final MailClient imapClient;

    public ImapSearchTask(final @NonNull Executor executor,
                   final @NonNull ImapConnector connector,
                   final @NonNull MailClient emailRepository,
                   final @NonNull PasswordCredentials credentials,
                   final @NonNull Provider provider,
                   final @NonNull List<Merchant> merchants,
                   final int maxAgeDays, final int maxPageSize,
                   final boolean includeSpam, final int maxResults) {
        this.merchants = Objects.requireNonNull(merchants);
        this.provider = provider;
        this.imapClient = emailRepository;
        this.connector = connector;
        this.executor = executor;
        this.credentials = credentials;
        this.maxAgeDays = maxAgeDays;
        this.batchSize = maxPageSize;
        this.includeSpam = includeSpam;
        this.maxResults = maxResults;
    }

    @Override
    @NonNull
    public ArrayList call() throws Exception {
        LogcatManager.event().debug(() -> "checking imap connection");
        // If authentication fails, all searching is skipped and IllegalAccessException is thrown
        // instead of returning an empty list.
        if (imapClient.authenticate(credentials)) {
            final Set<String> folderSet = imapClient.getFolders(credentials.provider());
            final HashMap<String, List<Task<?>>> folderTasks = buildFolderTasks(folderSet);
            final List<Task<?>> batchTasks = CollectionUtils.newArrayList();

            for (final Map.Entry<String, List<Task<?>>> entry : folderTasks.entrySet()) {
                batchTasks.addAll(entry.getValue());
            }

            // whenAllComplete finishes once every batch task ends, failed or not. Tasks.await
            // blocks this thread until then, so call must run off the main thread.
            final Task<List<Task<?>>> batchTask = Tasks.whenAllComplete(batchTasks);
            final List<Task<?>> batchResult = Tasks.await(batchTask);
            final HashSet<String> uids = SearchResultMapper.collectUids(batchResult);

            // If no batch returned any uids, the second phase is skipped and the list is returned
            // unchanged.
            if (!CollectionUtils.isNullOrEmpty(uids)) {
                final List<Task<?>> pageTasks = CollectionUtils.newArrayList();

                // Each folder is searched only with the uids collected from its own batches.
                for (final String folder : folderSet) {
                    final HashSet<String> folderUids = SearchResultMapper.collectUids(folderTasks.get(folder));
                    if (CollectionUtils.isNullOrEmpty(folderUids)) {
                        continue;
                    }
                    LogcatManager.event().debug(() -> StringConcat.concat("imap folder to search: ", folder));
                    final FolderSearchTask callable = new FolderSearchTask(imapClient, folderUids, folder);
                    pageTasks.add(TasksCompat.INSTANCE.call(executor, callable));
                }

                LogcatManager.event().debug(() -> "waiting for search imap messages to complete");
                final Task<List<Task<?>>> mailTask = Tasks.whenAllComplete(pageTasks);
                final List<Task<?>> pageResult = Tasks.await(mailTask);
                // The flattener drops failed page tasks and summaries without a subject or id, so
                // transformed can be shorter than the number of matches.
                final ImapResultFlattener mapper = new ImapResultFlattener(new ImapMessageMapper(provider));
                final ArrayList transformed = mapper.transform(pageResult);

                LogcatManager.event().debug(() -> StringConcat.concat("searched messages size ", String.valueOf(transformed.size())));
                if (!CollectionUtils.isNullOrEmpty(transformed)) {
                    messages.addAll(transformed);
                }
            }
        } else {
            LogcatManager.event().debug(() -> "imap service is not connected");
            throw new IllegalAccessException("unable to connect to imap service!");
        }

        LogcatManager.event().debug(() -> StringConcat.concat("all messages size ", String.valueOf(messages.size())));

        return messages;
    }

    /**
     * Builds, for each folder, one task per slice of at most batchSize merchants. For example, 25
     * merchants with batchSize 10 give slices [0,10), [10,20) and [20,25), so two folders yield
     * six tasks. subList returns views of merchants, so that list must not change size while the
     * tasks run. If building a slice throws, the exception is logged and only that slice is lost.
     */
    @NonNull
    public HashMap buildFolderTasks(final @NonNull Set<String> folders) {
        final HashMap<String, List<Task<?>>> result = new HashMap<>();

        for (final String folder : folders) {
            final List<Task<?>> resultTasks = CollectionUtils.newArrayList();

            for (int i = 0; i < merchants.size(); i += batchSize) {
                try {
                    final List<Merchant> splitMerchants = merchants.subList(i, Math.min(i + batchSize, merchants.size()));
                    LogcatManager.event().debug(() -> StringConcat.concat("merchants count ", String.valueOf(splitMerchants.size())));
                    final ImapBatchTask batchTask = new ImapBatchTask(splitMerchants, provider, connector, credentials, folder, maxAgeDays, includeSpam, maxResults);
                    resultTasks.add(TasksCompat.INSTANCE.call(executor, batchTask));
                } catch (final Exception ex) {
                    LogcatManager.event().exception(() -> ex);
                }
            }
            result.put(folder, resultTasks);
        }

        return result;
    }
}
