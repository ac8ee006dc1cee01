/*
 * A task continuation that merges the results of several finished tasks, each expected to hold a
 * list of Message, into one list. When a sender-to-merchant map is given, each message whose
 * sender is a key is rebuilt with that merchant's email as its sender. Failures are logged and
 * skipped, so the result is never null and is at worst empty.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;
import com.microblink.logcat.LogcatManager;

import java.util.List;
import java.util.Map;

public final class MerchantEmailResolver implements Continuation<List<Task<?>>, List<Message>> {

    @Nullable
    public final Map<String, Merchant> merchantsBySender;

    public MerchantEmailResolver(@Nullable Map<String, Merchant> merchantsBySender) {
        this.merchantsBySender = merchantsBySender;
    }

    @NonNull
    @Override
    public List<Message> then(@NonNull Task<List<Task<?>>> task) throws Exception {
        List<Message> messages = CollectionUtils.newArrayList();
        try {
            // getResult throws if the outer task failed; the outer catch logs it and an empty list
            // is returned.
            List<Task<?>> messageTasks = task.getResult();
            if (CollectionUtils.isNullOrEmpty(messageTasks)) {
                return messages;
            }

            for (Task<?> messageTask : messageTasks) {
                try {
                    // The cast is unchecked, so a task holding some other type fails here or while
                    // iterating. The inner catch then logs it and moves on to the next task, and
                    // any messages already added from that task stay in the list.
                    List<Message> msgs = (List<Message>) messageTask.getResult();
                    // With no map, or an empty one, messages pass through with their senders
                    // unchanged.
                    if (CollectionUtils.isNullOrEmpty(merchantsBySender)) {
                        if (!CollectionUtils.isNullOrEmpty(msgs)) {
                            messages.addAll(msgs);
                        }

                        continue;
                    }

                    // A null list from a task throws here; the inner catch handles it, so that
                    // task adds nothing.
                    for (Message msg : msgs) {
                        String sender = msg.getSender();
                        if (merchantsBySender.containsKey(sender)) {
                            Merchant merchant = merchantsBySender.get(sender);
                            if (merchant != null) {
                                msg = msg.toBuilder().setSender(merchant.email()).build();
                            }
                        }
                        messages.add(msg);
                    }

                } catch (final Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }
        } catch (final Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return messages;
    }

}
