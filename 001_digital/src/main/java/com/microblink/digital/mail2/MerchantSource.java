/*
 * Source of merchants whose syncAll completes with every sub-task it started, whether finished or
 * failed.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.Executor;

public interface MerchantSource {

    @NonNull
    Task<List<Task<?>>> syncAll(@NonNull Executor executor);
}
