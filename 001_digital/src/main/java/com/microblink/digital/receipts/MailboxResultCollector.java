/*
 * Gathers the mailboxes produced by a set of finished worker tasks into one list, as a
 * continuation that runs after the task listing those workers completes.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.logcat.LogcatManager;

import java.util.List;

public final class MailboxResultCollector implements Continuation<List<Task<?>>, List<Mailbox>> {

    @Override
    @NonNull
    public List<Mailbox> then(@NonNull Task<List<Task<?>>> task) {

        List<Mailbox> mailboxes = CollectionUtils.newArrayList();

        try {
            List<Task<?>> results = task.getResult();
            if (!CollectionUtils.isNullOrEmpty(results)) {
                for (Task<?> workerTask : results) {
                    try {
                        // getResult throws if a worker failed or was cancelled. Catching each
                        // worker on its own logs that one and keeps the results of the rest, and a
                        // result of another type fails the cast and is handled the same way.
                        Mailbox mailbox = (Mailbox) workerTask.getResult();
                        if (mailbox != null) {
                            mailboxes.add(mailbox);
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                    }
                }
            }
        } catch (Exception e) {
            // If the outer task failed, the empty list is returned rather than null.
            LogcatManager.event().exception(() -> e);
        }

        return mailboxes;
    }
}
