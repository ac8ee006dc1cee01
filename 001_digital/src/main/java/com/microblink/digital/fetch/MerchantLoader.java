/*
 * Runs the tasks scheduled by a TaskScheduler and merges every Set of Merchant they produce into
 * one set. That set is the result of the only task inside the list returned by initialize.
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
import java.util.Set;
import java.util.concurrent.Executor;

public final class MerchantLoader {

    @NonNull
    private final TaskScheduler merchantService;

    public MerchantLoader(@NonNull TaskScheduler merchantService) {
        this.merchantService = merchantService;
    }

    @NonNull
    public Task<List<Task<?>>> initialize(@NonNull Executor executor) {
        Task<Set<Merchant>> schedule;
        schedule = this.merchantService
                .scheduleTasks(executor)
                .continueWith(task -> {
                    final Set<Merchant> merchants = CollectionUtils.newHashSet(new Merchant[0]);
                    final List<Task<?>> tasks;
                    if (!CollectionUtils.isNullOrEmpty(tasks = task.getResult())) {
                        for (Task<?> taskResult : tasks) {
                            // Each result is read on its own, so one failed or mistyped task is
                            // logged and skipped while the merchants from the other tasks are
                            // kept.
                            try {
                                //noinspection unchecked
                                final Set<Merchant> result;
                                if (!CollectionUtils.isNullOrEmpty(result = (Set<Merchant>) taskResult.getResult())) {
                                    merchants.addAll(result);
                                }
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                            }
                        }
                    }
                    return merchants;
                });
        // whenAllComplete over the single schedule task completes even if schedule failed, so
        // callers must check that task's own state before reading the merchant set.
        return Tasks.whenAllComplete(CollectionUtils.newArrayList(new Task<?>[]{schedule})); // return all
    }

}
