/*
 * An email record holding a receipt id, sender, HTML body, subject, message id, provider, date and
 * optional raw source, with all fields final. MessageBuilder is a mutable, chainable holder of the
 * same eight fields. toBuilder fills a builder from an existing message, so a caller can change
 * one field and call build to get a new message, while the original stays as it was.
 * MerchantEmailResolver uses this to swap the sender, and MessageFormMapper reads the getters to
 * build request fields.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.Provider;

import java.util.Date;
import java.util.UUID;

public final class Message {

    /**
     * The fields are public and the setters do no checks, so the builder carries whatever values
     * were last set, including nulls.
     */
    public static class MessageBuilder {

        @NonNull
        public String blinkReceiptId;

        @Nullable
        public String sender;

        @NonNull
        public String htmlBody;

        @NonNull
        public String messageId;

        @NonNull
        public Provider provider;

        @Nullable
        public Date date;

        @Nullable
        public String raw;

        @Nullable
        public String subject;

        /**
         * Every field starts null. A builder used without toBuilder must be given the fields that
         * Message marks non-null.
         */
        public MessageBuilder() {
        }

        @NonNull
        public MessageBuilder setBlinkReceiptId(@NonNull String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
        }

        @NonNull
        public MessageBuilder setSender(@NonNull String sender) {
            this.sender = sender;
            return this;
        }

        @NonNull
        public MessageBuilder setHtmlBody(@NonNull String htmlBody) {
            this.htmlBody = htmlBody;
            return this;
        }

        @NonNull
        public MessageBuilder setMessageId(@NonNull String messageId) {
            this.messageId = messageId;
            return this;
        }

        @NonNull
        public MessageBuilder setProvider(@NonNull Provider provider) {
            this.provider = provider;
            return this;
        }

        @NonNull
        public MessageBuilder setDate(@Nullable Date date) {
            this.date = date;
            return this;
        }

        @NonNull
        public MessageBuilder setRaw(@Nullable String raw) {
            this.raw = raw;
            return this;
        }

        @NonNull
        public MessageBuilder setSubject(@Nullable String subject) {
            this.subject = subject;
            return this;
        }

        /**
         * Nothing is checked at build time; any field left unset comes out null in the new
         * Message.
         */
        public Message build() {
            return new Message(this);
        }

        @Override
        public String toString() {
            // The full HTML body and raw source are included, so the string can be as long as the
            // email itself.
            return "Builder{" +
                    "blinkReceiptId='" + blinkReceiptId + '\'' +
                    ", sender='" + sender + '\'' +
                    ", htmlBody='" + htmlBody + '\'' +
                    ", messageId='" + messageId + '\'' +
                    ", provider=" + provider +
                    ", date=" + date +
                    ", raw='" + raw + '\'' +
                    ", subject='" + subject + '\'' +
                    '}';
        }

    }

    @NonNull
    public final String blinkReceiptId;

    @Nullable
    public final String sender;

    @NonNull
    public final String htmlBody;

    @NonNull
    public final String messageId;

    @Nullable
    public final Date date;

    @NonNull
    public final Provider provider;

    @Nullable
    public final String raw;

    @Nullable
    public final String subject;

    /**
     * Two separate random UUIDs are generated, one for the receipt id and one for the message id,
     * so they never match each other. Subject, date and raw stay null.
     */
    public Message(@NonNull Provider provider, @Nullable String sender, @NonNull String htmlBody) {
        this(UUID.randomUUID().toString(),
                sender, htmlBody, null,
                UUID.randomUUID().toString(), provider, null, null);
    }

    /**
     * Same as the full constructor with raw set to null.
     */
    public Message(@NonNull String blinkReceiptId, @Nullable String sender, @NonNull String htmlBody, @Nullable String subject,
                   @NonNull String messageId, @NonNull Provider provider, @Nullable Date date) {
        this(blinkReceiptId, sender, htmlBody, subject, messageId, provider, date, null);
    }

    /**
     * Note the order of arguments: subject comes fourth, before messageId, although the fields are
     * assigned in a different order.
     */
    public Message(@NonNull String blinkReceiptId, @Nullable String sender, @NonNull String htmlBody, @Nullable String subject,
                   @NonNull String messageId, @NonNull Provider provider, @Nullable Date date, @Nullable String raw) {
        this.blinkReceiptId = blinkReceiptId;
        this.sender = sender;
        this.htmlBody = htmlBody;
        this.messageId = messageId;
        this.provider = provider;
        this.date = date;
        this.raw = raw;
        this.subject = subject;
    }

    /**
     * Copies the builder's fields one by one, so later changes to the builder do not affect this
     * message.
     */
    public Message(@NonNull MessageBuilder builder) {
        this.blinkReceiptId = builder.blinkReceiptId;
        this.sender = builder.sender;
        this.htmlBody = builder.htmlBody;
        this.messageId = builder.messageId;
        this.provider = builder.provider;
        this.date = builder.date;
        this.raw = builder.raw;
        this.subject = builder.subject;
    }

    /**
     * All eight fields are copied, so a build with no further setter calls gives an equal-valued
     * but separate Message.
     */
    @NonNull
    public MessageBuilder toBuilder() {
        return new MessageBuilder()
                .setBlinkReceiptId(this.blinkReceiptId)
                .setSender(this.sender)
                .setHtmlBody(this.htmlBody)
                .setMessageId(this.messageId)
                .setProvider(this.provider)
                .setDate(this.date)
                .setRaw(this.raw)
                .setSubject(this.subject);
    }

    @Nullable
    public String getRaw() {
        return raw;
    }

    @NonNull
    public String getBlinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public String getSender() {
        return sender;
    }

    @NonNull
    public String getHtmlBody() {
        return htmlBody;
    }

    @NonNull
    public String getMessageId() {
        return messageId;
    }

    @NonNull
    public Provider getProvider() {
        return provider;
    }

    @Nullable
    public Date getDate() {
        return date;
    }

    @Nullable
    public String getSubject() {
        return subject;
    }

    /**
     * Lists the same fields, in the same order, as the builder's toString.
     */
    @Override
    public String toString() {
        return "Message{" +
                "blinkReceiptId='" + blinkReceiptId + '\'' +
                ", sender='" + sender + '\'' +
                ", htmlBody='" + htmlBody + '\'' +
                ", messageId='" + messageId + '\'' +
                ", provider=" + provider +
                ", date=" + date +
                ", raw='" + raw + '\'' +
                ", subject='" + subject + '\'' +
                '}';
    }

}
