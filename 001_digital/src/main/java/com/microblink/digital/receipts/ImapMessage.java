/*
 * Immutable value for one message read over IMAP: its numeric message id, sender, subject, HTML
 * body and received date. Instances are built through Builder, whose fields the constructor
 * copies. Every field except messageId may be null.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

public final class ImapMessage {
    /**
     * A primitive, so it is 0 when the builder never set it.
     */
    public final long messageId;
    @Nullable
    public final String from;
    @Nullable
    public final String html;
    @Nullable
    public final String subject;
    @Nullable
    public final Date receivedDate;

    /**
     * Copies the builder's current values, so later builder changes do not affect this instance.
     */
    public ImapMessage(@NonNull Builder builder) {
        messageId = builder.messageId;
        from = builder.from;
        html = builder.html;
        subject = builder.subject;
        receivedDate = builder.receivedDate;
    }

    public long getMessageId() {
        return messageId;
    }

    @Nullable
    public String getHtml() {
        return html;
    }

    @Nullable
    public String getSubject() {
        return subject;
    }

    @Nullable
    public Date getReceivedDate() {
        return receivedDate;
    }

    @Nullable
    public String getFrom() {
        return from;
    }

    @Override
    @NonNull
    public String toString() {
        // Includes the whole HTML body, so the string can be long.
        return "ImapMessage{" +
                "from='" + from + '\'' +
                ", receivedDate=" + receivedDate +
                ", html='" + html + '\'' +
                ", messageId=" + messageId +
                ", subject='" + subject + '\'' +
                '}';
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable and unvalidated: each setter stores its value as given and returns this for
     * chaining. build can be called repeatedly, and each call produces a new ImapMessage.
     */
    public static final class Builder {
        @Nullable
        public String html;
        @Nullable
        public String from;
        @Nullable
        public String subject;
        @Nullable
        public Date receivedDate;
        public long messageId;

        @NonNull
        public Builder setSubject(@Nullable String subject) {
            this.subject = subject;
            return this;
        }

        @NonNull
        public Builder setHtml(@Nullable String html) {
            this.html = html;
            return this;
        }

        @NonNull
        public Builder setFrom(@Nullable String from) {
            this.from = from;
            return this;
        }

        @NonNull
        public Builder setReceivedDate(@Nullable Date receivedDate) {
            this.receivedDate = receivedDate;
            return this;
        }

        @NonNull
        public Builder setMessageId(long messageId) {
            this.messageId = messageId;
            return this;
        }

        @NonNull
        public ImapMessage build() {
            return new ImapMessage(this);
        }

        @Override
        @NonNull
        public String toString() {
            return "Builder{" +
                    "from='" + from + '\'' +
                    ", html='" + html + '\'' +
                    ", receivedDate=" + receivedDate +
                    ", messageId=" + messageId +
                    ", subject='" + subject + '\'' +
                    '}';
        }
    }
}
