/*
 * Flattens the completed page tasks from ImapSearchTask into one list of EmailMessage, mapping
 * each MessageSummary through the given mapper. Although it is marked nullable, it always returns
 * a list, which may be empty.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.digital.mail2.EmailMessage;
import com.microblink.digital.mail2.MessageSummary;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;

public final class ImapResultFlattener implements Mapper<List<EmailMessage>, List<Task<?>>> {

    @NonNull
    public final Mapper<EmailMessage, MessageSummary> mapper;

    public ImapResultFlattener(final @NonNull ImapMessageMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    @Nullable
    public ArrayList transform(@NonNull final List tasks) {
        final ArrayList result = CollectionUtils.newArrayList();
        try {
            if (!CollectionUtils.isNullOrEmpty(tasks)) {
                for (final Object pageTask : tasks) {
                    final Task<?> task = (Task) pageTask;
                    // getResult throws for a failed page task. That page is logged and skipped,
                    // and the remaining pages are still read.
                    try {
                        final List<MessageSummary> resultList = (List) task.getResult();

                        if (!CollectionUtils.isNullOrEmpty(resultList)) {
                            for (final MessageSummary rawMessage : resultList) {
                                final EmailMessage message = mapper.transform(rawMessage);
                                // The mapper returns null for a summary without a subject or id,
                                // and that summary is left out.
                                if (message != null) {
                                    result.add(message);
                                }
                            }
                        }
                    } catch (final Exception pageException) {
                        LogcatManager.event().exception(() -> pageException);
                    }
                }
            }
        } catch (final Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }
        return result;
    }
}
