/*
 * Scrapes one message and returns the mailbox record for it, falling back to data taken from the
 * message itself. call hands the message to the mailbox service as a one-item list. fillMailbox
 * then fills in whatever the service left empty from the message's own fields and date. On any
 * failure, call builds the record from the message alone, so the caller gets a mailbox instead of
 * an exception.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.digital.internal.MailboxService;
import com.microblink.logcat.LogcatManager;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Task for Mailbox scraping.
 */
public final class MailboxScrapeTask implements Callable<Mailbox> {

    @NonNull
    public final MailboxService service;
    @NonNull
    public final Message2 email;
    @NonNull
    public final String accountEmail;
    public final boolean detailed;

    /**
     * Creates {@link MailboxScrapeTask} that scrapes a single message with the given service.
     *
     * @param service
     *         Mailbox service.
     */
    public MailboxScrapeTask(@NonNull MailboxService service, @NonNull Message2 email,
                             @NonNull String accountEmail, boolean detailed) {
        this.service = Objects.requireNonNull(service);
        this.email = Objects.requireNonNull(email);
        this.accountEmail = accountEmail;
        this.detailed = detailed;
    }

    @Nullable
    @Override
    public Mailbox call() {
        try {
            // The service takes a list, so the single message is wrapped in one. The third
            // argument is passed as true, detailed is forwarded unchanged, and a fresh Mailbox is
            // handed to getFirst as the fallback.
            List<Message2> emails = CollectionUtils.newArrayList(email);
            Mailbox mailbox = CollectionUtils.getFirst(
                    service.scrape(accountEmail, emails, true, detailed), new Mailbox());
            // A null result is returned as is, without filling.
            if (mailbox != null) {
                fillMailbox(email, mailbox);
            }

            return mailbox;
        } catch (Exception e) {
            // Any failure, including one thrown by scrape, is logged, and the task then returns
            // a mailbox filled from the message alone.
            LogcatManager.event().exception(() -> e);
            final Mailbox mailbox = new Mailbox();
            fillMailbox(email, mailbox);
            return mailbox;
        }
    }

    public final void fillMailbox(@NonNull Message2 email, @NonNull Mailbox mailbox) {
        // The HTML body always replaces what the service set. Each field below is filled from the
        // message only when the service left it null or empty, so scraped values win.
        mailbox.html(email.getHtmlBody());

        if (StringUtils.isNullOrEmpty(mailbox.blinkReceiptId())) {
            mailbox.blinkReceiptId(email.getBlinkReceiptId());
        }

        if (StringUtils.isNullOrEmpty(mailbox.subject())) {
            mailbox.subject(email.getSubject());
        }

        if (StringUtils.isNullOrEmpty(mailbox.sender())) {
            mailbox.sender(email.getSender());
        }

        if (StringUtils.isNullOrEmpty(mailbox.emailId())) {
            mailbox.emailId(email.getMessageId());
        }

        Date date = email.getDate();
        // Date and time are filled independently of each other. Each is filled only when the
        // message has a date and the formatted text is non-empty, and the date uses the pattern
        // MMM dd, yyyy.
        if (StringUtils.isNullOrEmpty(mailbox.date()) && date != null) {
            String dateStr = DateUtils.dateToString("MMM dd, yyyy", date);
            if (!StringUtils.isNullOrEmpty(dateStr)) {
                mailbox.date(dateStr);
            }
        }
        if (StringUtils.isNullOrEmpty(mailbox.time()) && date != null) {
            String timeStr = DateUtils.SCAN_RESULTS_TIME_FORMATTER.format(date);
            if (!StringUtils.isNullOrEmpty(timeStr)) {
                mailbox.time(timeStr);
            }
        }
    }
}
