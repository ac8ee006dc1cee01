/*
 * Fetches merchant messages from every IMAP folder of an account. It authenticates, lists the
 * folder names and starts one search task per folder on the executor. It then blocks until all
 * tasks finish and maps the combined ImapMessage results to Message2 through MessageListFlattener
 * and MessageMapper. A folder search that fails contributes nothing, while a failed login throws.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.receipts.ImapMessage;
import com.microblink.digital.receipts.ImapService;
import com.microblink.digital.receipts.Message2;
import com.microblink.logcat.LogcatManager;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ImapMessageFetcher implements Callable<List<Message2>> {

  @NonNull
  public final Provider provider;
  @NonNull
  public final List<Merchant> merchants;
  @NonNull
  public final ImapService client;
  @NonNull
  public final Executor executor;
  @NonNull
  public final PasswordCredentials credentials;
  @NonNull
  public final Date since;
  /**
   * Created empty in the constructor and appended to by each call, so calling the same instance
   * twice returns the first call's messages again along with the new ones.
   */
  @NonNull
  public final List<Message2> messages;
  @Nullable
  public final Date until;

  public ImapMessageFetcher(@NonNull Executor executor,
                            @NonNull ImapService client,
                            @NonNull PasswordCredentials credentials,
                            @NonNull Provider provider,
                            @NonNull List<Merchant> merchants,
                            @NonNull Date since,
                            @Nullable Date until) {
    this.messages = CollectionUtils.newArrayList();
    this.merchants = Objects.requireNonNull(merchants);
    this.since = Objects.requireNonNull(since);
    this.provider = Objects.requireNonNull(provider);
    this.client = Objects.requireNonNull(client);
    this.executor = Objects.requireNonNull(executor);
    this.credentials = Objects.requireNonNull(credentials);
    this.until = until;
  }

  @Override
  public List<Message2> call() throws Exception {
    LogcatManager.event().debug(() -> "checking imap connection");
    if (client.authenticate(credentials)) {
      // get all the possible folders
      final Set<String> folders = client.getFolderNames(credentials.provider());
      final List<Task<?>> tasks = CollectionUtils.newArrayList();
      for (final String folder : folders) {
        LogcatManager.event().debug(() -> "imap folder to search: " + folder);
        // Each lambda captures its own folder, so the number of tasks equals the number of folder
        // names returned.
        tasks.add(Tasks.call(executor, () -> {
          try {
            LogcatManager.event().debug(() -> "searching messages for folder " + folder);
            final List<ImapMessage> messages = client.searchByMerchants(merchants, folder, since,
                until);
            if (!CollectionUtils.isNullOrEmpty(messages)) {
              LogcatManager.event().debug(() -> "searching messages for folder "
                  + folder + " message size " + messages.size());
            }
            return messages;
          } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
          }
          // A failing search is logged and replaced by an empty list, so this task still completes
          // successfully.
          return CollectionUtils.<ImapMessage>newArrayList();
        }));
      }
      LogcatManager.event().debug(() -> "waiting for search imap messages to complete");
      // whenAllComplete finishes once every task has ended, failed or not, and Tasks.await blocks
      // this thread until then. Because await throws IllegalStateException on the main thread,
      // call must run elsewhere. The flattener keeps task order.
      final List<Message2> fetchedMessages = new MessageListFlattener(new MessageMapper(provider))
          .transform((List<Task<?>>) Tasks.await(Tasks.whenAllComplete(tasks)));
      if (!CollectionUtils.isNullOrEmpty(fetchedMessages)) {
        LogcatManager.event().debug(() -> "searched messages size " + fetchedMessages.size());
        messages.addAll(fetchedMessages);
      }
      LogcatManager.event().debug(() -> "all messages size " + messages.size());
    } else {
      LogcatManager.event().debug(() -> "imap service is not connected");
      // Reached only when authenticate returns false, before any folder is searched.
      throw new IllegalAccessException("unable to connect to imap service!");
    }
    return messages;
  }
}
