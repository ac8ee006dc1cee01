/*
 * Starts a merchant sync through MerchantSource.syncAll and merges the merchant sets from each
 * sync task into one set. The merge runs as a continuation of the sync task. The merged task is
 * then wrapped with whenAllComplete, so the caller gets a task that completes whether or not the
 * merge succeeded.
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
import java.util.Set;
import java.util.concurrent.Executor;

public final class MerchantSetLoader {

    @NonNull
    private final MerchantSource merchantService;

    public MerchantSetLoader(@NonNull final MerchantSource source) {
        this.merchantService = source;
    }

    @NonNull
    public Task<List<Task<?>>> initialize(@NonNull final Executor executor) {
        final Task<Set<Merchant>> merchantTask = merchantService.syncAll(executor).continueWith(runtask -> {
            final Set<Merchant> result = CollectionUtils.newHashSet();
            // getResult sits outside the try, so a failed sync fails the merge task. The outer
            // whenAllComplete still completes, so the caller must check the inner task.
            final List<Task<?>> runtasks = runtask.getResult();

            if (!CollectionUtils.isNullOrEmpty(runtasks)) {
                for (final Task<?> task : runtasks) {
                    try {
                        final Set<Merchant> merchantResult = (Set<Merchant>) task.getResult();
                        if (!CollectionUtils.isNullOrEmpty(merchantResult)) {
                            result.addAll(merchantResult);
                        }
                    } catch (final Exception ex) {
                        LogcatManager.event().exception(() -> ex);
                    }
                }
            }

            return result;
        });
        
        return Tasks.whenAllComplete(CollectionUtils.newArrayList(merchantTask));
    }
}
