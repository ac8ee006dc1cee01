/*
 * Gathers message UIDs from completed IMAP search tasks into one set, skipping searches that
 * failed or were unsuccessful. Each task's result is expected to be an ImapSearchResponse.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.digital.email.ImapSearchResponse;
import com.microblink.logcat.LogcatManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SearchResultMapper implements Mapper<Set<String>, List<Task<?>>> {

    @Nullable
    @Override
    public Set<String> transform(@NonNull List<Task<?>> input) {
        return collectUids(input);
    }

    @Nullable
    public static HashSet<String> collectUids(@NonNull List<Task<?>> input) {
        HashSet<String> uids = CollectionUtils.newHashSet();
        try {
            if (!CollectionUtils.isNullOrEmpty(input)) {
                for (Task<?> t: input) {
                    try {
                        // A task that failed, is unfinished or holds another type throws here.
                        // That task is logged and skipped, so the remaining tasks are still read.
                        ImapSearchResponse response = (ImapSearchResponse) t.getResult();
                        // A response that reports failure contributes nothing, even if it carries
                        // UIDs.
                        if (response != null && response.getSuccess()) {
                            List<String> uidsResponse;
                            if (!CollectionUtils.isNullOrEmpty(uidsResponse = response.getUids())) {
                                // The hash set drops repeats: two responses that both list UID
                                // "12" give one entry.
                                uids.addAll(uidsResponse);
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                    }
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        // The returned set is never null; it is empty when no search succeeded.
        return uids;
    }
}
