/*
 * Runs MerchantSource.syncAll and folds the merchant sets from every resulting task into one set,
 * so duplicates collapse by set equality. The merge is a continuation on the sync task. The merged
 * task is wrapped by whenAllComplete, so the returned task completes even if syncing failed.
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

public final class MerchantSetFetcher {

    @NonNull
    private final MerchantSource merchantService;

    public MerchantSetFetcher(@NonNull final MerchantSource source) {
        // The source is checked for null at construction, so a missing source fails here and not
        // in initialize.
        this.merchantService = Objects.requireNonNull(source);
    }

    @NonNull
    public Task<List<Task<?>>> initialize(@NonNull final Executor executor) {
        final Task<Set<Merchant>> merchantTask = merchantService.syncAll(executor).continueWith(runtask -> {
            final Set<Merchant> result = CollectionUtils.newHashSet();
            final List<Task<?>> runtasks = runtask.getResult();

            if (!CollectionUtils.isNullOrEmpty(runtasks)) {
                for (final Task<?> task : runtasks) {
                    try {
                        // A sync task that failed, or returned something other than a Set, throws
                        // here. The exception is logged and that task is skipped, so the other
                        // sets are still merged.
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
