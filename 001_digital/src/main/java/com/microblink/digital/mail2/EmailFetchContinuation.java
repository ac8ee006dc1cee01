/*
 * Merges the email lists produced by several fetch tasks into one list once the upstream task
 * completes with those tasks. When a merchant map is given, each message whose sender is a key
 * with a non-null merchant is rebuilt with that merchant's email as its sender, and every other
 * message is kept unchanged. Output order follows the task list, then each task's own message
 * order. The method never rethrows: failures are logged, and whatever was collected so far is
 * returned.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EmailFetchContinuation implements Continuation<List<Task<?>>, List<EmailMessage>> {

    /**
     * Keys are matched against each message's sender exactly as stored; a null or empty map turns
     * off sender rewriting.
     */
    @Nullable
    public final Map<String, Merchant> merchantsByEmail;

    public EmailFetchContinuation(@Nullable Map<String, Merchant> merchantsByEmail) {
        this.merchantsByEmail = merchantsByEmail;
    }

    @NonNull
    @Override
    public final ArrayList then(@NonNull Task task) throws Exception {
        final ArrayList<EmailMessage> messages = CollectionUtils.newArrayList();
        try {
            final List<Task<?>> tasks = (List<Task<?>>) task.getResult();
            if (CollectionUtils.isNullOrEmpty(tasks)) {
                return messages;
            }

            // Replace the sender of each email with the email of its matching merchant;
            // a failing task is logged and skipped
            for (Task<?> t : tasks) {
                try {
                    final List<EmailMessage> tResults = (List<EmailMessage>) t.getResult();
                    if (!CollectionUtils.isNullOrEmpty(merchantsByEmail)) {
                        for (EmailMessage m : tResults) {
                            if (merchantsByEmail.containsKey(m.sender)) {
                                Merchant merchant = merchantsByEmail.get(m.sender);
                                if (merchant != null) {
                                    // The message is copied through its builder rather than
                                    // altered, and the copy takes the original's place in the
                                    // output.
                                    EmailMessage.Builder builder = m.toBuilder();
                                    builder.sender = merchant.email();
                                    messages.add(new EmailMessage(builder));
                                    continue;
                                }
                            }
                            messages.add(m);
                        }
                    } else if (!CollectionUtils.isNullOrEmpty(tResults)) {
                        messages.addAll(tResults);
                    }
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }
        } catch (Exception e) {
            // Reached when the outer task's result cannot be read, in which case then returns the
            // empty list instead of failing.
            LogcatManager.event().exception(() -> e);
        }

        return messages;
    }
}
