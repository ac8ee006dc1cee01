/*
 * Searches the signed-in Gmail account for mail sent by given merchants within a date range and
 * turns each match into an EmailMessage. call() splits the merchants into batches of 100, builds
 * one search query per batch and hands it to fetchPage. fetchPage lists matching message ids page
 * by page and, for each id, runs two get requests on the I/O executor and waits for both. Sender,
 * subject and date come from the headers of the default-format response, and extractHtml walks its
 * MIME tree for an HTML body. Every result is appended to the shared messages list that call()
 * returns, so calling the same instance again adds to the earlier results.
 */
package com.microblink.digital.mail2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.util.Base64;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.ListMessagesResponse;
import com.google.api.services.gmail.model.Message;
import com.google.api.services.gmail.model.MessagePart;
import com.google.api.services.gmail.model.MessagePartBody;
import com.google.api.services.gmail.model.MessagePartHeader;
import com.microblink.core.IdGenerator;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.logcat.LogcatManager;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class MailFetcher implements Callable<ArrayList<EmailMessage>> {

    /**
     * Accumulator shared by all batches and pages; call() returns this same list instance, the one
     * fetchPage filled.
     */
    @NonNull
    public final ArrayList<EmailMessage> messages = CollectionUtils.newArrayList(new EmailMessage[0]);

    @NonNull public final Context context;
    @NonNull public final Gmail gmailService;
    @NonNull public final List<Merchant> merchants;
    @NonNull public final Date startDate;
    @Nullable public final Date endDate;

    public MailFetcher(
            @NonNull final Context context,
            @NonNull final Gmail gmailService,
            @NonNull final List<Merchant> merchants,
            @NonNull final Date startDate,
            @Nullable final Date endDate
    ) {
        this.gmailService = gmailService;
        this.merchants = merchants;
        this.startDate = startDate;
        this.endDate = endDate;
        // Only the application context is kept, so the fetcher never holds an Activity; a null
        // context fails here with NullPointerException.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    /**
     * Depth-first search of a MIME tree. A text/html part ends the search at that node with its
     * decoded body or null, and any other part tries its children in order and returns the first
     * non-empty HTML found. Any exception is logged and becomes null instead of propagating.
     */
    @Nullable
    public static String extractHtml(
            @Nullable final MessagePart part
    ) {

        try {

            if (part == null) {

                return null;
            }

            List<MessagePart> parts = part.getParts();

            // The HTML part's own children are never examined; if its body is missing or empty,
            // the caller's loop moves on to the next sibling.
            if ("text/html".equalsIgnoreCase(part.getMimeType())) {

                final MessagePartBody body = part.getBody();

                if (body == null) {

                    return null;
                }

                final String encoded = body.getData();

                if (!StringUtils.isNullOrEmpty(encoded)) {

                    // Body data is Base64 text, and the decoded bytes become a String in the
                    // platform default charset.
                    return new String(Base64.decodeBase64(encoded));
                }

                return null;
            }

            if (parts == null || CollectionUtils.isNullOrEmpty(parts)) {

                return null;
            }

            // first nested part that yields html
            for (MessagePart p : parts) {

                // Example: for multipart/alternative with a text/plain child and then a text/html
                // child, the text/plain child has no parts and yields null, so the loop continues
                // and returns the decoded text/html body.
                final String html = extractHtml(p);

                if (!StringUtils.isNullOrEmpty(html)) {

                    return html;
                }
            }

            return null;

        } catch (final Exception e) {

            LogcatManager
                    .event()
                    .exception(() -> e);

            return null;
        }
    }

    @NonNull
    @Override
    public ArrayList<EmailMessage> call() throws Exception {

        // Gmail search dates use year/month/day with slashes, and M and d print without leading
        // zeros. Locale.US keeps the digits ASCII whatever the device locale is; the date itself
        // is rendered in the device's default time zone.
        final DateFormat dateFormatter = new SimpleDateFormat(
                "yyyy/M/d",
                Locale.US
        );

        // merchants are queried in batches of 100
        final int batchSize = 100;
        // An empty merchant list runs no query and returns an empty list. Example: 250 merchants
        // give batches covering indexes 0–99, 100–199 and 200–249.
        for (
                int i = 0;
                !CollectionUtils.isNullOrEmpty(merchants) && i < merchants.size();
                i += batchSize
        ) {

            // subList is a view of merchants, and Math.min keeps the last, shorter batch inside
            // the list bounds.
            final List<Merchant> subset = merchants.subList(
                    i,
                    Math.min(i + batchSize, merchants.size())
            );

            final List<String> terms = new ArrayList<>();

            for (final Merchant merchant : subset) {

                terms.add(
                        String.format(
                                Locale.US,
                                "from:%s",
                                merchant.email()
                        )
                );
            }

            // Joins one from: term per merchant; for example, two merchants give "from:A OR
            // from:B", where A and B are their email values.
            final String billedFrom = TextUtils.join(
                    " OR ",
                    terms
            );
            final String billedSince = dateFormatter.format(startDate);
            final String billedSinceTerm = String.format(
                    Locale.US,
                    "after:%s",
                    billedSince
            );
            // Stays empty when there is no endDate, so the joined query then ends in a trailing
            // space and has no upper date bound.
            String billedBecause = "";

            if (endDate != null) {

                final String billedUntil = dateFormatter.format(endDate);
                billedBecause = String.format(
                        Locale.US,
                        "before:%s",
                        billedUntil
                );
            }
            // The full query takes the form "from:A OR from:B after:S before:E", with S and E the
            // formatted start and end dates.
            final String query = TextUtils.join(
                    " ",
                    CollectionUtils.newArrayList(
                            new String[]{
                                    billedFrom,
                                    billedSinceTerm,
                                    billedBecause
                            }
                    )
            );

            // Each batch starts paging from the first page, with no token and a page count of
            // zero.
            fetchPage(
                    query,
                    null,
                    0
            );
        }

        return messages;
    }

    /**
     * Lists one page of ids matching query and turns each into an EmailMessage in messages. Once
     * every message on the page has been handled, it calls itself with the next page token.
     * pagesAlreadyFetched counts the recursion depth; the first call passes 0 and the check stops
     * at 10, so one query reads at most 10 pages.
     */
    public void fetchPage(
            @NonNull final String query,
            @Nullable final String nextPageToken,
            final int pagesAlreadyFetched
    ) throws IOException {

        // at most 10 pages per query
        if (pagesAlreadyFetched >= 10) {

            return;
        }

        // Lists only message ids for the authenticated user ("me"); headers and body come from the
        // per-message get requests below.
        final Gmail.Users.Messages.List listX = gmailService
                .users()
                .messages()
                .list("me")
                .setQ(query);

        if (!StringUtils.isNullOrEmpty(nextPageToken)) {

            listX.setPageToken(nextPageToken);
        }

        // A blocking network call. Its IOException is not caught here, so it leaves fetchPage and
        // call() and stops all remaining batches.
        final ListMessagesResponse listMessagesResponse = listX.execute();

        if (listMessagesResponse == null) {

            return;
        }

        final List<Message> found = listMessagesResponse.getMessages();
        // Read before the message loop, because the request for the next page is made from inside
        // that loop.
        final String newNextPageToken = listMessagesResponse.getNextPageToken();

        // A page with no messages ends paging even if a next-page token came back.
        if (CollectionUtils.isNullOrEmpty(found)) {

            return;
        }

        final Executor executor = ExecutorSupplier
                .getInstance()
                .io();

        final TasksCompat tasksCompat = TasksCompat.INSTANCE;

        final int foundCount = found.size();
        // Counts the messages added from this page. When this count reaches foundCount the next
        // page is requested from inside the loop; otherwise it is requested after the loop.
        int resolvedCount = 0;
        for (final Message msg : found) {

            try {
                final String id = msg.getId();

                List<Task<?>> list = null;

                try {

                    // whenAllComplete finishes once both gets finish, whatever their outcome, and
                    // keeps their order. Tasks.await blocks this thread for up to 10 seconds and
                    // throws on timeout or interruption; that is logged below and leaves list
                    // null, so the message is skipped.
                    list = Tasks.await(
                            Tasks.whenAllComplete(
                                    CollectionUtils.newArrayList(
                                            new Task<?>[]{
                                                    tasksCompat.call(
                                                            executor,
                                                            () -> {

                                                                try {

                                                                    // Tagged 2: the request made without setFormat,
                                                                    // whose payload is read below for headers and HTML.
                                                                    return new FetchResult(
                                                                            context,
                                                                            2,
                                                                            gmailService
                                                                                    .users()
                                                                                    .messages()
                                                                                    .get("me", id)
                                                                                    .execute()
                                                                    );

                                                                } catch (final Throwable t) {

                                                                    LogcatManager
                                                                            .event()
                                                                            .exception(() -> t);
                                                                    // Returning null instead of throwing turns a failed
                                                                    // request into a completed task with a null result,
                                                                    // which the loop below passes over.
                                                                    return null;
                                                                }
                                                            }
                                                    ),
                                                    tasksCompat.call(
                                                            executor,
                                                            () -> {

                                                                try {

                                                                    // Tagged 1: the same message requested with format
                                                                    // "raw".
                                                                    return new FetchResult(
                                                                            context,
                                                                            1,
                                                                            gmailService
                                                                                    .users()
                                                                                    .messages()
                                                                                    .get("me", id)
                                                                                    .setFormat("raw")
                                                                                    .execute()
                                                                    );

                                                                } catch (final Throwable t) {

                                                                    LogcatManager
                                                                            .event()
                                                                            .exception(() -> t);
                                                                    return null;
                                                                }
                                                            }
                                                    )
                                            }
                                    )
                            ),
                            10L,
                            TimeUnit.SECONDS
                    );

                } catch (final Throwable t) {

                    LogcatManager
                            .event()
                            .exception(() -> t);
                }

                // Stays null unless the response tagged 2 arrived, in which case it is set from
                // that response's payload.
                MessagePart metadata = null;

                if (!CollectionUtils.isNullOrEmpty(list)) {

                    for (final Task<?> task : list) {

                        try {

                            // getResult throws for a task that failed; the error is logged per
                            // task, so the other task is still examined.
                            final FetchResult result = (FetchResult) task.getResult();

                            if (result != null
                                    && result.format == 2) {
                                metadata = result.message.getPayload();
                            }

                        } catch (final Exception e) {

                            LogcatManager
                                    .event()
                                    .exception(() -> e);
                        }
                    }
                }

                // Without the payload there are no headers or body, so no EmailMessage is made and
                // resolvedCount falls short of foundCount.
                if (metadata == null) {

                    continue;
                }

                String sender = null;
                String subject = null;
                Date timestamp = null;

                final List<MessagePartHeader> headers = metadata.getHeaders();

                if (!CollectionUtils.isNullOrEmpty(headers)) {

                    for (final MessagePartHeader header : headers) {

                        final String name = header.getName();

                        try {

                            if ("Date".equalsIgnoreCase(name)) {

                                SimpleDateFormat format;

                                if (name.contains("(")) {

                                    format = new SimpleDateFormat(
                                            "E, dd MMM yyyy HH:mm:ss Z (zzz)",
                                            Locale.US
                                    );

                                } else {

                                    format = new SimpleDateFormat(
                                            "E, dd MMM yyyy HH:mm:ss Z",
                                            Locale.US
                                    );
                                }

                                // Parsing starts at the beginning of the value and ignores any
                                // text after the zone offset. A value that does not match is
                                // logged, timestamp stays null, and header scanning continues.
                                timestamp = format.parse(header.getValue());
                            }

                        } catch (final Exception e) {

                            LogcatManager
                                    .event()
                                    .exception(() -> e);
                        }

                        if ("From".equalsIgnoreCase(name)) {

                            // "name" <email> or just <email>
                            String from = header.getValue();

                            // Takes the text between the first "<" and the first ">", so "Shop
                            // <x>" becomes "x"; a bare value is used as it is.
                            if (from.contains("<") && from.contains(">")) {

                                from = from.substring(
                                        from.indexOf("<") + 1,
                                        from.indexOf(">")
                                );

                            } else {

                                // just email
                                from = header.getValue();
                            }

                            // A later From header overwrites an earlier one, and Subject and Date
                            // behave the same way.
                            sender = from;
                        }

                        if ("Subject".equalsIgnoreCase(name)) {

                            subject = header.getValue();
                        }
                    }
                }

                // Searched in the default-format payload; when no HTML is found, the message is
                // still added with an empty body.
                final String html = extractHtml(metadata);

                // Each message gets a freshly generated id, and the Gmail message id is kept
                // alongside it.
                final EmailMessage message = new EmailMessage(
                        new IdGenerator().id(),
                        sender,
                        StringUtils.isNullOrEmpty(html) ? "" : html,
                        subject,
                        id,
                        Provider.GMAIL,
                        timestamp,
                        0
                );
                messages.add(message);
                resolvedCount++;

                // True only on the last message of the page, and only when every message before it
                // was added too.
                if (resolvedCount == foundCount) {

                    if (!StringUtils.isNullOrEmpty(newNextPageToken)) {

                        // Recurses one page deeper with the new token; the return that follows
                        // ends this page's loop.
                        fetchPage(
                                query,
                                newNextPageToken,
                                pagesAlreadyFetched + 1
                        );
                    }

                    return;
                }

            } catch (final Exception e) {

                // Any other failure for a message is logged and the loop moves on to the next id.
                LogcatManager
                        .event()
                        .exception(() -> e);
            }
        }

        if (resolvedCount != foundCount && !StringUtils.isNullOrEmpty(newNextPageToken)) {

            fetchPage(
                    query,
                    newNextPageToken,
                    pagesAlreadyFetched + 1
            );
        }
    }

    /**
     * Pairs a fetched Gmail message with the tag of the request that produced it, so the results
     * of the two concurrent gets can be told apart.
     */
    public static final class FetchResult {

        @NonNull public final int format;
        @NonNull public final Message message;

        public FetchResult(
                @NonNull final Context context,
                @NonNull final int format,
                @NonNull final Message message
        ) {
            this.format = format;
            this.message = message;
            // Fails with NullPointerException on a null context; nothing from the context is
            // stored.
            Objects.requireNonNull(context)
                    .getApplicationContext();
        }
    }
}
