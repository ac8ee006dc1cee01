/*
 * Collects merchants from every task the scheduler launches on the executor into one set, and
 * hands back a whenAllComplete task wrapping the merging task.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;
import com.microblink.digital.receipts.TaskScheduler;
import com.microblink.logcat.LogcatManager;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class MerchantLoader2 {

  @NonNull
  private final TaskScheduler merchantService;

  public MerchantLoader2(@NonNull TaskScheduler merchantLoader) {
    this.merchantService = Objects.requireNonNull(merchantLoader);
  }

  @NonNull
  public Task<List<Task<?>>> initialize(@NonNull final Executor executor) {
    final Task<Set<Merchant>> merchantFuture = merchantService
        .scheduleTasks(executor)
        .continueWith(mergeCallback -> {
          Set<Merchant> merchantSet = CollectionUtils.newHashSet();
          final List<Task<Set<Merchant>>> merchants = mergeCallback.getResult();
          if (!CollectionUtils.isNullOrEmpty(merchants)) {
            for (Task<Set<Merchant>> merchantTask : merchants) {
              try {
                // Per-load failures are logged and left out. Successful results are unioned, so a
                // merchant loaded twice appears once if Merchant equality treats the copies as
                // equal.
                final Set<Merchant> loadedMerchants = merchantTask.getResult();
                if (!CollectionUtils.isNullOrEmpty(loadedMerchants)) {
                  merchantSet.addAll(loadedMerchants);
                }
              } catch (Exception ex) {
                LogcatManager.event().exception(() -> ex);
              }
            }
          }
          return merchantSet;
        });
    final List<Task<?>> tasks = CollectionUtils.newArrayList();
    tasks.add(merchantFuture);
    // The outer task finishes when the merge task ends, whichever way it ends. The merged set, or
    // its error, is read from the single task in the list.
    return Tasks.whenAllComplete(tasks);
  }
}
