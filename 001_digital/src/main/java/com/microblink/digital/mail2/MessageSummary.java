/*
 * Holds a message's id, date, subject, size and source, copied field by field from a mutable
 * SummaryBuilder. Later changes to the builder's fields do not affect a built summary, though the
 * Date object is shared by reference.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

public final class MessageSummary {

    @Nullable public final String id;
    @Nullable public final Date date;
    @Nullable public final String subject;
    /**
     * Zero when the builder never set size, because it is a primitive long.
     */
    public final long size;
    @Nullable public final String source;

    public MessageSummary(
            @NonNull final SummaryBuilder summaryBuilder
    ) {
        id = summaryBuilder.id;
        date = summaryBuilder.date;
        subject = summaryBuilder.subject;
        size = summaryBuilder.size;
        source = summaryBuilder.source;
    }

    public static final class SummaryBuilder {

        @Nullable public String id;
        @Nullable public Date date;
        @Nullable public String subject;
        public long size;
        @Nullable public String source;
    }
}
