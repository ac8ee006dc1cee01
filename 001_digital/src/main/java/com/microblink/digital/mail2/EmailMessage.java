package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.Provider;

import java.util.Date;

/**
 * One email found in a mailbox, as it is sent to be scraped: the sender, the HTML body, the
 * subject, the provider's id for it and its date, under a generated blink receipt id.
 */
public final class EmailMessage {

    @NonNull
    public final String blinkReceiptId;
    @Nullable
    public final String sender;
    @Nullable
    public final String htmlBody;
    @Nullable
    public final String subject;
    @Nullable
    public final String emailId;
    @NonNull
    public final Provider provider;
    @Nullable
    public final Date date;
    public final int index;

    public EmailMessage(@NonNull String blinkReceiptId, @Nullable String sender, @Nullable String htmlBody,
                        @Nullable String subject, @Nullable String emailId, @NonNull Provider provider,
                        @Nullable Date date, int index) {
        this.blinkReceiptId = blinkReceiptId;
        this.sender = sender;
        this.htmlBody = htmlBody;
        this.subject = subject;
        this.emailId = emailId;
        this.provider = provider;
        this.date = date;
        this.index = index;
    }

    public EmailMessage(@NonNull Builder builder) {
        this(builder.blinkReceiptId, builder.sender, builder.htmlBody, builder.subject, builder.emailId,
                builder.provider, builder.date, builder.index);
    }

    /** A builder holding this message's values, for a copy with some of them changed. */
    @NonNull
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.blinkReceiptId = blinkReceiptId;
        builder.sender = sender;
        builder.htmlBody = htmlBody;
        builder.subject = subject;
        builder.emailId = emailId;
        builder.provider = provider;
        builder.date = date;
        builder.index = index;
        return builder;
    }

    public static final class Builder {
        public String blinkReceiptId;
        public String sender;
        public String htmlBody;
        public String subject;
        public String emailId;
        public Provider provider;
        public Date date;
        public int index;
    }
}
