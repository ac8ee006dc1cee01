/*
 * Continuation that turns the result of waiting on many fill tasks into a flat list of the Mailbox
 * values that succeeded.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;

public final class MailboxCollector implements Continuation<List<Task<?>>, List<Mailbox>> {

    @NonNull
    public static ArrayList<Mailbox> collectMailboxes(@NonNull Task<List<Task<?>>> task) {
        final ArrayList<Mailbox> mailboxes = CollectionUtils.newArrayList();
        try {
            final List<Task<?>> tasks = task.getResult();
            if (!CollectionUtils.isNullOrEmpty(tasks)) {
                for (final Task<?> mailboxTask : tasks) {
                    try {
                        final Mailbox mailbox = (Mailbox) mailboxTask.getResult();
                        if (mailbox != null) {
                            mailboxes.add(mailbox);
                        }
                    } catch (Exception exc) {
                        LogcatManager.event().exception(() -> exc);
                    }
                }
            }
        } catch (Exception exc) {
            LogcatManager.event().exception(() -> exc);
        }
        return mailboxes;
    }

    @NonNull
    @Override
    public final List<Mailbox> then(@NonNull Task<List<Task<?>>> task) throws Exception {
        return collectMailboxes(task);
    }

}
