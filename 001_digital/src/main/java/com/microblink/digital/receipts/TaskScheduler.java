package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Interface to delegate scheduling worker tasks and collection of their results.
 */
public interface TaskScheduler {

    /**
     * Schedules tasks on Executor.
     *
     * @param executor
     *         Tasks executor.
     * @return Result of each task that was scheduled.
     */
    @NonNull
    Task<List<Task<?>>> scheduleTasks(@NonNull Executor executor);
}
