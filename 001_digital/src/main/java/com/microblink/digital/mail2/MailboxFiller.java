/*
 * Produces one filled Mailbox per email message. call asks the mailbox service to scrape a
 * one-message list and takes its first result. fillMailbox then copies message fields into any
 * mailbox fields the scrape left empty, and it always takes the HTML from the message.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.digital.internal.MailboxService;
import com.microblink.logcat.LogcatManager;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class MailboxFiller implements Callable<Mailbox> {

    @NonNull
    public final MailboxService mailboxService;

    @NonNull
    public final EmailMessage emailItem;

    /**
     * Holds the country code passed to the constructor and is sent as the scrape's first argument.
     */
    @NonNull
    public final String countryCode;

    /**
     * Passed as the scrape's fourth argument; MailboxSyncer sets it from its verbose flag.
     */
    public final boolean fetchBody;

    public MailboxFiller(@NonNull MailboxService mailboxService,
                         @NonNull EmailMessage emailItem,
                         @NonNull String countryCode,
                         boolean fetchBody) {
        this.mailboxService = mailboxService;
        this.emailItem = Objects.requireNonNull(emailItem);
        this.countryCode = countryCode;
        this.fetchBody = fetchBody;
    }

    @Nullable
    @Override
    public final Mailbox call() {
        try {
            // A new Mailbox is passed to getFirst as the fallback value.
            final Mailbox mailbox = CollectionUtils.getFirst(
                    mailboxService.scrape(
                            countryCode,
                            CollectionUtils.newArrayList(emailItem),
                            true,
                            fetchBody
                    ), new Mailbox());
            if (mailbox != null) {
                fillMailbox(emailItem, mailbox);
            }
            return mailbox;
        } catch (Exception exc) {
            LogcatManager.event().exception(() -> exc);
            final Mailbox emptyMailbox = new Mailbox();
            fillMailbox(emailItem, emptyMailbox);
            // Any scrape failure is logged and the caller gets a mailbox filled from the message
            // alone.
            return emptyMailbox;
        }
    }

    /**
     * Scraped values win: each field is copied from the message only when the mailbox's value is
     * null or empty. The exception is html, which is always overwritten, even with null.
     */
    public static void fillMailbox(@NonNull final EmailMessage emailItem,
                                   @NonNull final Mailbox mailbox) {
        mailbox.html(emailItem.htmlBody);
        if (StringUtils.isNullOrEmpty(mailbox.blinkReceiptId())) {
            mailbox.blinkReceiptId(emailItem.blinkReceiptId);
        }
        if (StringUtils.isNullOrEmpty(mailbox.subject())) {
            mailbox.subject(emailItem.subject);
        }
        if (StringUtils.isNullOrEmpty(mailbox.sender())) {
            mailbox.sender(emailItem.sender);
        }
        if (StringUtils.isNullOrEmpty(mailbox.emailId())) {
            mailbox.emailId(emailItem.emailId);
        }
        final Date date = emailItem.date;
        if (StringUtils.isNullOrEmpty(mailbox.date()) && date != null) {
            // The date uses pattern MMM dd, yyyy, which gives a short month name, a two-digit day
            // and a four-digit year. Date and time are each set only when the message has a date
            // and formatting yields text.
            final String dateText = DateUtils.dateToString("MMM dd, yyyy", date);
            if (!StringUtils.isNullOrEmpty(dateText)) {
                mailbox.date(dateText);
            }
        }
        if (StringUtils.isNullOrEmpty(mailbox.time()) && date != null) {
            final String timeText = DateUtils.SCAN_RESULTS_TIME_FORMATTER.format(date);
            if (!StringUtils.isNullOrEmpty(timeText)) {
                mailbox.time(timeText);
            }
        }
    }

}
