/*
 * Searches a Gmail mailbox for messages from a list of merchants within a date window and turns
 * each match into an EmailMessage. call() splits the merchants into groups of 100 and builds one
 * Gmail search query per group from from:, after: and before: terms. It hands each query to
 * fetchMessagePage, which walks up to ten result pages by recursing on the page token. For every
 * listed id it downloads the message twice in parallel, in standard and raw form, and waits up to
 * ten seconds. It then reads Date, From and Subject and the first HTML body from the standard
 * payload. Every match goes into the shared results list, which call() returns.
 */
package com.microblink.digital.receipts;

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
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.logcat.LogcatManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Implemented as a Callable so the search can be handed to an executor. Tasks.await throws when
 * called on the main thread, so call() must run on a background thread.
 */
public final class GmailMessageFetcher implements Callable<List<EmailMessage>> {
    /**
     * Filled by fetchMessagePage and returned as is by call(). It is never cleared, so a second
     * call() on the same instance appends to the earlier results.
     */
    public final List<EmailMessage> results = CollectionUtils.newArrayList();
    @NonNull
    public final Gmail gmail;
    @NonNull
    public final List<Merchant> merchants;
    /**
     * Only the calendar day is used: it is formatted as yyyy/M/d into the after: term.
     */
    @NonNull
    public final Date since;
    /**
     * When null, no before: term is added, so the search has no upper bound.
     */
    @Nullable
    public final Date until;
    /**
     * Holds the application context rather than the one passed in, so the fetcher keeps no
     * reference to a shorter-lived context.
     */
    @NonNull
    public final Context context;

    public GmailMessageFetcher(
            @NonNull Context context,
            @NonNull Gmail gmail,
            @NonNull List<Merchant> merchants,
            @NonNull Date since,
            @Nullable Date until
    ) {
        this.gmail = gmail;
        this.merchants = merchants;
        this.since = since;
        this.until = until;
        // requireNonNull throws a NullPointerException on a null context before
        // getApplicationContext is reached.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    @NonNull
    @Override
    public List<EmailMessage> call() throws Exception {
        // Gmail search takes dates as year/month/day. M and d are not zero-padded, so the fifth
        // day of the third month formats as yyyy/3/5. Locale.US keeps the digits the same whatever
        // the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy/M/d",
                Locale.US
        );

        // With a null or empty merchant list no request is made and the empty results list is
        // returned.
        if (!CollectionUtils.isNullOrEmpty(merchants)) {
            // Each query covers at most 100 merchants. For example, 250 merchants give the ranges
            // 0-100, 100-200 and 200-250, the last one clipped by Math.min, so three queries are
            // made.
            int pageSize = 100;
            int start = 0;
            while (start < merchants.size()) {
                int end = Math.min(start + pageSize, merchants.size());
                // subList is a view of merchants and is only read within this iteration.
                List<Merchant> merchantsPage = merchants.subList(start, end);

                // Each merchant becomes a from: term with its email. Joining them with OR makes
                // Gmail match a message from any merchant in the group, as in from:a OR from:b.
                List<String> froms = new ArrayList<>();
                for (Merchant merchant : merchantsPage) {
                    froms.add(String.format(
                            Locale.US,
                            "from:%s",
                            merchant.email()
                    ));
                }

                String mergedFroms = TextUtils.join(
                        " OR ",
                        froms
                );

                // Stays empty when until is null. The join below then ends the query with a bare
                // space instead of a before: term.
                String beforeQuery = "";
                if (until != null) {
                    beforeQuery = String.format(
                            Locale.US,
                            "before:%s",
                            dateFormat.format(until)
                    );
                }

                // The after: term bounds the search below by the since day.
                String sinceQuery = String.format(
                        Locale.US,
                        "after:%s",
                        dateFormat.format(since)
                );

                // The query is the sender terms, then after:, then before:, separated by spaces,
                // which Gmail search treats as AND. Passing no token and page 0 requests the first
                // result page.
                fetchMessagePage(
                        TextUtils.join(
                                " ",
                                CollectionUtils.newArrayList(
                                        mergedFroms,
                                        sinceQuery,
                                        beforeQuery
                                )
                        ),
                        null,
                        0
                );
                // start moves on by pageSize even after a shorter final group, which ends the
                // loop.
                start += pageSize;
            }
        }

        return results;
    }

    /**
     * Lists one page of message ids matching query, downloads and parses each message into
     * results, then recurses with the returned page token. currentPage counts the recursion depth,
     * so at most ten list pages are read per query. An IOException from the list call itself
     * propagates to call() and stops the whole search. Failures for single messages are logged and
     * skipped.
     */
    public final void fetchMessagePage(
            @NonNull String query,
            @Nullable String nextToken,
            int currentPage
    ) throws IOException {
        // The call with currentPage 10 returns at once, so only pages 0 through 9 are fetched.
        // This bounds both the request count and the recursion depth.
        if (currentPage >= 10) {
            return;
        }

        // "me" refers to the mailbox of the account the Gmail client was authorized for.
        Gmail.Users.Messages.List list = gmail.users()
                .messages()
                .list("me")
                .setQ(query);

        // The first call has no token. Later calls pass the token Gmail returned, so the listing
        // continues where the previous page ended.
        if (!StringUtils.isNullOrEmpty(nextToken)) {
            list.setPageToken(nextToken);
        }

        ListMessagesResponse response = list.execute();
        if (response != null) {
            // The listing carries only ids, so the full content is downloaded per message below.
            List<Message> messages = response.getMessages();
            String newNextToken = response.getNextPageToken();

            // download each message and extract html content
            if (!CollectionUtils.isNullOrEmpty(messages)) {
                // total is the size of this page. count grows only for messages that produced a
                // result.
                int total = messages.size();
                int count = 0;
                // Both downloads of a message run on this shared IO executor, so they proceed in
                // parallel while this thread waits.
                Executor executor = ExecutorSupplier.getInstance().io();

                for (Message message : messages) {
                    try {
                        String id = message.getId();
                        // Stays null if the wait below throws, and the message is then skipped.
                        List<Task<?>> fetchedMessages = null;

                        try {
                            // A default-format request returns the parsed payload with the headers
                            // and MIME parts read below. Errors are logged and turned into a null
                            // result, so the task itself still completes successfully.
                            Task<FetchedMessage> standard = Tasks.call(executor, () -> {
                                try {
                                    Message fullMessage = gmail.users()
                                            .messages()
                                            .get(
                                                    "me",
                                                    id
                                            )
                                            .execute();
                                    return new FetchedMessage(
                                            context,
                                            MessageFormat.STANDARD,
                                            fullMessage
                                    );
                                } catch (Throwable throwable) {
                                    LogcatManager.event().exception(
                                            () -> throwable
                                    );
                                    return null;
                                }
                            });

                            // Fetches the same message in raw format and wraps it as EML. It is
                            // awaited along with the standard download, but the loop below reads
                            // only the STANDARD payload.
                            Task<FetchedMessage> raw = Tasks.call(executor, () -> {
                                try {
                                    Message rawMessage = gmail.users()
                                            .messages()
                                            .get(
                                                    "me",
                                                    id
                                            )
                                            .setFormat("raw")
                                            .execute();
                                    return new FetchedMessage(
                                            context,
                                            MessageFormat.EML,
                                            rawMessage
                                    );
                                } catch (Throwable throwable) {
                                    LogcatManager.event().exception(
                                            () -> throwable
                                    );
                                    return null;
                                }
                            });

                            // whenAllComplete finishes once both tasks finish, whether they
                            // succeeded or failed, and yields both tasks in the order given.
                            Task<List<Task<?>>> allTask = Tasks.whenAllComplete(
                                    CollectionUtils.newArrayList(
                                            standard,
                                            raw
                                    )
                            );
                            // Blocks up to 10 seconds per message. On a timeout Tasks.await
                            // throws, the catch logs it and the message produces no result.
                            fetchedMessages = Tasks.await(
                                    allTask,
                                    10,
                                    TimeUnit.SECONDS
                            );
                        } catch (Throwable e) {
                            LogcatManager.event()
                                    .exception(() -> e);
                        }

                        MessagePart content = null;
                        // Takes the payload of the STANDARD result. A null result, as from a
                        // failed download, is passed over, and errors from getResult are logged.
                        if (!CollectionUtils.isNullOrEmpty(fetchedMessages)) {
                            for (Task<?> fetchedMessage : fetchedMessages) {
                                try {
                                    FetchedMessage messageResult = (FetchedMessage) fetchedMessage.getResult();
                                    if (messageResult != null &&
                                            messageResult.type == MessageFormat.STANDARD) {
                                        // get Message instance
                                        Message fetchedMessageRaw = messageResult.message;
                                        content = fetchedMessageRaw.getPayload();
                                    }
                                } catch (Exception e) {
                                    LogcatManager.event().exception(
                                            () -> e
                                    );
                                }
                            }
                        }

                        // A message without a standard payload adds nothing to results.
                        if (content != null) {
                            String from = null;
                            String subject = null;
                            Date receivedDate = null;

                            // Headers are scanned in order, so if a name occurs more than once its
                            // last value wins.
                            List<MessagePartHeader> headers = content.getHeaders();
                            if (!CollectionUtils.isNullOrEmpty(headers)) {
                                for (MessagePartHeader header : headers) {
                                    String name = header.getName();

                                    // The Date value is parsed in Locale.US so that English day
                                    // and month names are read. A value that fails to parse is
                                    // logged and receivedDate stays null.
                                    if ("Date".equalsIgnoreCase(name)) {
                                        try {
                                            SimpleDateFormat dateFormat;
                                            if (name.contains("(")) {
                                                dateFormat = new SimpleDateFormat(
                                                        "E, dd MMM yyyy HH:mm:ss Z (zzz)",
                                                        Locale.US
                                                );
                                            } else {
                                                dateFormat = new SimpleDateFormat(
                                                        "E, dd MMM yyyy HH:mm:ss Z",
                                                        Locale.US
                                                );
                                            }
                                            receivedDate = dateFormat.parse(header.getValue());
                                        } catch (Exception e) {
                                            LogcatManager.event().exception(
                                                    () -> e
                                            );
                                        }
                                    }

                                    // Keeps the text between the first < and the first >, so Shop
                                    // <id> gives id. A value without both brackets is kept whole.
                                    if ("From".equalsIgnoreCase(name)) {
                                        String value = header.getValue();
                                        if (value.contains("<") && value.contains(">")) {
                                            from = value.substring(
                                                    value.indexOf("<") + 1,
                                                    value.indexOf(">")
                                            );
                                        } else {
                                            from = header.getValue();
                                        }
                                    }

                                    if ("Subject".equalsIgnoreCase(name)) {
                                        subject = header.getValue();
                                    }
                                }
                            }

                            // Searches the MIME tree for the first HTML body. An empty string is
                            // stored when none is found, so a message without HTML still yields an
                            // entry.
                            String html = extractHtml(content);
                            // Each entry gets a fresh id from IdGenerator, and the Gmail message
                            // id is stored next to it.
                            results.add(new EmailMessage(
                                    new IdGenerator().id(),
                                    from,
                                    StringUtils.isNullOrEmpty(html) ? "" : html,
                                    subject,
                                    id,
                                    Provider.GMAIL,
                                    receivedDate
                            ));
                            count++;
                        }
                    } catch (Exception e) {
                        // Any other failure for one message is logged, and the loop moves on to
                        // the next message.
                        LogcatManager.event().exception(
                                () -> e
                        );
                    }
                }

                // The next page is requested after every message of this page was handled, and
                // only when Gmail returned a page token.
                if (!StringUtils.isNullOrEmpty(newNextToken)) {
                    // The query is passed unchanged so the same search continues, and currentPage
                    // + 1 moves toward the ten-page limit.
                    fetchMessagePage(
                            query,
                            newNextToken,
                            currentPage + 1
                    );
                }
            }
        }
    }

    /**
     * Depth-first search for the first non-empty text/html part. A text/html part returns its
     * decoded body, or null without looking at its own children. Any other part tries its children
     * in order and returns the first HTML found. The body data is Base64-decoded and turned into a
     * String with the platform default charset. A null part or any exception gives null.
     */
    @Nullable
    public final String extractHtml(@Nullable MessagePart messagePart) {
        if (messagePart != null) {
            try {
                List<MessagePart> innerParts = messagePart.getParts();
                if ("text/html".equalsIgnoreCase(messagePart.getMimeType())) {
                    MessagePartBody body = messagePart.getBody();
                    if (body != null) {
                        String data = body.getData();
                        if (!StringUtils.isNullOrEmpty(data)) {
                            byte[] plainText = Base64.decodeBase64(data);
                            return new String(plainText);
                        }
                    }
                } else if (innerParts != null && !CollectionUtils.isNullOrEmpty(innerParts)) {
                    for (MessagePart innerMessagePart : innerParts) {
                        String html = extractHtml(innerMessagePart);
                        if (!StringUtils.isNullOrEmpty(html)) {
                            return html;
                        }
                    }
                }
            } catch (Exception e) {
                LogcatManager.event().exception(
                        () -> e
                );
            }
        }

        return null;
    }

    /**
     * EML marks the raw download and STANDARD the parsed one. fetchMessagePage reads only STANDARD
     * results.
     */
    public enum MessageFormat {
        EML, STANDARD
    }

    /**
     * Pairs a downloaded Gmail Message with the format it was requested in, so the results of the
     * two parallel tasks can be told apart.
     */
    public static final class FetchedMessage {
        public final Context context;
        @NonNull
        public final MessageFormat type;
        @NonNull
        public final Message message;

        public FetchedMessage(
                @NonNull Context context,
                @NonNull MessageFormat type,
                @NonNull Message message
        ) {
            this.type = type;
            this.message = message;
            // Stores the application context only after requireNonNull has rejected a null
            // context.
            this.context = Objects.requireNonNull(context).getApplicationContext();
        }
    }
}
