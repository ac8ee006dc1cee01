/*
 * Declares the mailbox scraping contract: a country code, email messages and two extraction flags
 * go in, and a non-null list of Mailbox results comes out.
 */
package com.microblink.digital.internal;

import androidx.annotation.NonNull;

import com.microblink.core.internal.services.Mailbox;
import com.microblink.digital.mail2.EmailMessage;

import java.util.List;

/**
 * Interface for scraping mailbox.
 */
public interface MailboxService {

    @NonNull
    List<Mailbox> scrape(@NonNull String countryCode, @NonNull List<EmailMessage> messages, boolean corporateExtraction, boolean emailAggregation);
}
