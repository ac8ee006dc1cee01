/*
 * Merges the results of finished tasks into one set of strings, taking the getUids list from each
 * successful MailMessages result. Failures at any step are logged, and the set gathered so far is
 * returned, which is empty if nothing qualified.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.digital.email.MailMessages;
import com.microblink.logcat.LogcatManager;

import java.util.List;
import java.util.Set;

public final class FolderNameCollector
    implements Mapper<Set<String>, List<Task<?>>> {

  @Nullable
  @Override
  public Set<String> transform(@NonNull List<Task<?>> tasks) {
    final Set<String> folders = CollectionUtils.newHashSet();
    try {
      if (CollectionUtils.isNullOrEmpty(tasks)) {
        return folders;
      }
      for (Task<?> task : tasks) {
        try {
          // getResult throws for a failed or unfinished task, and the cast throws for a result
          // that is not MailMessages; either is logged and only that task is skipped.
          final MailMessages messages = (MailMessages) task.getResult();
          if (messages != null && messages.getSuccess()) {
            final List<String> folderList = messages.getUids();
            if (!CollectionUtils.isNullOrEmpty(folderList)) {
              folders.addAll(folderList);
            }
          }
        } catch (Exception ex) {
          LogcatManager.event().exception(() -> ex);
        }
      }
    } catch (Exception ex) {
      LogcatManager.event().exception(() -> ex);
    }
    return folders;
  }
}
