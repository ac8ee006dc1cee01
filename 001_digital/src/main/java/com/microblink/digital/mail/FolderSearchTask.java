/*
 * Fetches the summaries for a given set of UIDs from one folder, as a Callable that can be
 * submitted to an executor. It never throws: any failure gives an empty list.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.mail2.MailClient;
import com.microblink.digital.mail2.MessageSummary;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

public final class FolderSearchTask implements Callable<List<MessageSummary>> {
    @NonNull
    public final MailClient imapService;

    @NonNull
    public final String folderName;

    @NonNull
    public final Set<String> uids;

    public FolderSearchTask(@NonNull MailClient imapService,
                            @NonNull HashSet<String> uids,
                            @NonNull String folderName) {
        this.folderName = Objects.requireNonNull(folderName);
        // The set is stored by reference, so changes made to it before call runs are seen. It is
        // copied into a list only inside call.
        this.uids = Objects.requireNonNull(uids);
        this.imapService = imapService;
    }

    @Override
    public final List<MessageSummary> call() {
        try {
            LogcatManager.event().debug(() -> "searching messages for folder " + folderName);
            // Any exception from filterMessages is logged and replaced by an empty list, so a
            // caller cannot tell a failure from a folder with no matches.
            return imapService.filterMessages(
                    folderName,
                    new ArrayList<>(uids));
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return CollectionUtils.newArrayList();
        }
    }
}
