/*
 * Maps an IMAP MessageSummary to an EmailMessage tagged with the provider. Each message gets a
 * fresh id from IdGenerator, and the summary's id is kept as the uid.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.IdGenerator;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.Provider;
import com.microblink.digital.mail2.EmailMessage;
import com.microblink.digital.mail2.MessageSummary;

public final class ImapMessageMapper implements Mapper<EmailMessage, MessageSummary> {

    @NonNull
    public final Provider provider;

    public ImapMessageMapper(@NonNull final Provider provider) {
        this.provider = provider;
    }

    @Override
    @Nullable
    public EmailMessage transform(@NonNull final MessageSummary messageSummary) {
        final String uid = messageSummary.id;
        final String subject = messageSummary.subject;

        // A summary with an empty subject or id maps to null, and ImapResultFlattener drops it.
        // The size is passed on as a string, so 2048 becomes "2048".
        if (!StringUtils.isNullOrEmpty(subject) && !StringUtils.isNullOrEmpty(uid)) {
            final String id = new IdGenerator().id();

            return new EmailMessage(id, uid, subject, messageSummary.source, String.valueOf(messageSummary.size), provider, messageSummary.date, 0);
        }
        return null;
    }
}
