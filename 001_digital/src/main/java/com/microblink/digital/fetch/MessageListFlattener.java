/*
 * Turns the finished tasks of a per-folder search into one flat list of Message2. Each ImapMessage
 * goes through the supplied mapper, in task order and then message order.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.digital.receipts.ImapMessage;
import com.microblink.digital.receipts.Message2;
import com.microblink.logcat.LogcatManager;

import java.util.List;
import java.util.Objects;

public final class MessageListFlattener
    implements Mapper<List<Message2>, List<Task<?>>> {

  @NonNull
  public final Mapper<Message2, ImapMessage> messageMapper;

  public MessageListFlattener(@NonNull Mapper<Message2, ImapMessage> mapper) {
    messageMapper = Objects.requireNonNull(mapper);
  }

  @Nullable
  @Override
  public List<Message2> transform(@NonNull List<Task<?>> tasks) {
    final List<Message2> messages = CollectionUtils.newArrayList();
    try {
      if (CollectionUtils.isNullOrEmpty(tasks)) {
        return messages;
      }
      for (Task<?> task : tasks) {
        try {
          // The unchecked cast expects each result to be a list of ImapMessage. A failed task
          // throws from getResult, and that exception is logged so that only that task's messages
          // are lost.
          final List<ImapMessage> imapMessages = (List<ImapMessage>) task.getResult();
          if (!CollectionUtils.isNullOrEmpty(imapMessages)) {
            for (ImapMessage imapMessage : imapMessages) {
              final Message2 message = messageMapper.transform(imapMessage);
              // A null from the mapper marks a rejected message and is skipped; MessageMapper, for
              // instance, returns null when the HTML body or sender is missing.
              if (message != null) {
                messages.add(message);
              }
            }
          }
        } catch (Exception ex) {
          LogcatManager.event().exception(() -> ex);
        }
      }
    } catch (Exception ex) {
      LogcatManager.event().exception(() -> ex);
    }
    return messages;
  }
}
