// Stand-in for the maker's com.microblink.core library (not served by any registry): runs a
// Callable as a play-services Task.
package com.microblink.core.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable
import java.util.concurrent.Executor

object TasksCompat {

    /** Runs the callable on the shared IO executor. */
    fun <T> call(callable: Callable<T>): Task<T> = call(ExecutorSupplier.getInstance().io(), callable)

    /**
     * Runs the callable on the executor; the task succeeds with its result (null allowed) or fails
     * with what it threw.
     */
    fun <T> call(executor: Executor, callable: Callable<T>): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                source.setResult(callable.call())
            } catch (e: Exception) {
                source.setException(e)
            } catch (t: Throwable) {
                source.setException(RuntimeException(t))
            }
        }
        return source.task
    }
}
