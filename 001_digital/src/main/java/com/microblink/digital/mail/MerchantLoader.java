/*
 * Merges the merchants from every source sync into one set and wraps that merge for callers that
 * wait on a list of tasks. syncAll starts the per-source tasks on the given executor, and the
 * continuation combines their sets. initialize returns a task that finishes once the merge
 * finishes, whether the merge succeeded or failed.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;
import com.microblink.digital.mail2.MerchantSource;
import com.microblink.logcat.LogcatManager;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class MerchantLoader {
    @NonNull
    private final MerchantSource merchantService;

    public MerchantLoader(@NonNull MerchantSource merchantService) {
        this.merchantService = Objects.requireNonNull(merchantService);
    }

    @NonNull
    public Task<List<Task<?>>> initialize(@NonNull Executor executor) {
        // continueWith runs after syncAll finishes; getResult on that task rethrows if syncAll
        // itself failed, which fails the merged task.
        Task<Set<Merchant>> loaderTask = merchantService
                .syncAll(executor)
                .continueWith(resultsTask -> {
                    Set<Merchant> combinedMerchants = CollectionUtils.newHashSet();
                    List<Task<Set<Merchant>>> results;
                    // A null or empty list of source results gives an empty set, not a failure.
                    if (!CollectionUtils.isNullOrEmpty(results = resultsTask.getResult())) {
                        for (Task<Set<Merchant>> result : results) {
                            // Each source task is read on its own, so one failed source is logged
                            // and skipped while the others still contribute. The hash set
                            // collapses merchants reported by several sources.
                            try {
                                Set<Merchant> partial;
                                if (!CollectionUtils.isNullOrEmpty(partial = result.getResult())) {
                                    combinedMerchants.addAll(partial);
                                }
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                            }
                        }
                    }
                    return combinedMerchants;
                });
        // whenAllComplete does not fail by itself: a failed merge appears as a failed element of
        // the returned list, so callers must check that element.
        return Tasks.whenAllComplete(CollectionUtils.newArrayList(loaderTask));
    }
}
