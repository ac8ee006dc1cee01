/*
 * Callable that looks up a set of message ids within a single IMAP folder and returns the matching
 * messages.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.receipts.ImapMessage;
import com.microblink.digital.receipts.ImapService;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

public final class FolderSearchTask implements Callable<List<ImapMessage>> {

  @NonNull
  public final Set<String> messageIds;
  @NonNull
  public final ImapService client;
  @NonNull
  public final String folder;

  public FolderSearchTask(@NonNull ImapService client,
                          @NonNull Set<String> messageIds,
                          @NonNull String folder) {
    this.folder = Objects.requireNonNull(folder);
    this.messageIds = Objects.requireNonNull(messageIds);
    this.client = Objects.requireNonNull(client);
  }

  @Override
  public List<ImapMessage> call() {
    try {
      LogcatManager.event().debug(() -> "searching messages for folder " + folder);
      // The set is copied into a new list because the search takes a list; its order is whatever
      // order the set iterates in.
      return client.searchByUids(new ArrayList<>(messageIds), folder);
    } catch (Exception ex) {
      LogcatManager.event().exception(() -> ex);
    }
    // A failed search is logged and yields an empty list, so a caller merging several folders
    // loses only this folder's results.
    return CollectionUtils.newArrayList();
  }
}
