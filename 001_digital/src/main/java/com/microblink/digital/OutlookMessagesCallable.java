/*
 * Searches Outlook through the Graph API for one batch of merchants and converts the hits into
 * EmailMessage objects. call() builds a single quoted search query made of a "from:" clause per
 * merchant plus a received-date clause, then execute() walks the result pages recursively,
 * appending into allMessages. Errors are logged and never thrown, so the callable returns whatever
 * it collected, possibly an empty list. allMessages is never cleared, so each instance is meant
 * for one call.
 */
package com.microblink.digital;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.IdGenerator;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.mail2.EmailMessage;
import com.microblink.digital.internal.GraphService;
import com.microblink.digital.internal.services.GraphMessage;
import com.microblink.digital.internal.services.GraphMessageBody;
import com.microblink.digital.internal.services.GraphMessages;
import com.microblink.logcat.LogcatManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * A callable that queries messages from Outlook.
 */
@Keep
final class OutlookMessagesCallable implements Callable<List<EmailMessage>> {

    @NonNull private final TokenCredentials account;

    @NonNull private final GraphService graphService;

    @NonNull private final Date after;

    /**
     * Collects messages across every page and is returned directly from call().
     */
    @NonNull private final List<EmailMessage> allMessages;

    @Nullable private final Date before;

    @NonNull private final List<Merchant> merchants;

    public OutlookMessagesCallable(@NonNull GraphService graphService, @NonNull List<Merchant> merchants, @NonNull TokenCredentials credentials, @NonNull Date after, @Nullable Date before) {
        this.merchants = Objects.requireNonNull(merchants);
        this.after = Objects.requireNonNull(after);
        this.graphService = Objects.requireNonNull(graphService);
        this.account = Objects.requireNonNull(credentials);
        allMessages = CollectionUtils.newArrayList();
        this.before = before;
    }

    /**
     * depth counts pages already fetched, starting at 0, so at most ten pages (depth 0 to 9) are
     * read; later calls follow the next-page URL, and query is carried along only for the
     * recursion.
     */
    private void execute(@Nullable String nextPageUrl, @NonNull String query, int depth) {
        if (depth >= 10) {
            LogcatManager.event().debug(() -> "outlook mailbox depth has been reached!");
            return;
        }
        try {
            final String auth = account.accessToken();
            GraphMessages page;
            if (!StringUtils.isNullOrEmpty(nextPageUrl)) {
                page = graphService.nextPage(auth, nextPageUrl);
            } else {
                page = graphService.messages(auth, query);
            }
            if (page == null) return;
            final List<GraphMessage> messages = page.messages();
            // An empty page ends pagination even if the page reports a next link.
            if (CollectionUtils.isNullOrEmpty(messages)) return;
            for (GraphMessage msg : messages) {

                final String id = msg.internetMessageId();
                final GraphMessageBody body = msg.body();
                final String messageBody;
                if (body != null) {
                    messageBody = body.content();
                } else {
                    messageBody = null;
                }

                // The date stays null when it is missing or unparseable, and the message is still
                // kept.
                Date date = null;
                try {
                    final String dateTime = msg.receivedDateTime();
                    if (!StringUtils.isNullOrEmpty(dateTime)) {
                        date = DateUtils.parseDateTime(dateTime);
                    }
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }

                final String from = msg.fromToString();
                // A message is kept only if its body, internet message id and sender are all
                // non-empty; subject and date may be null, and each message gets a fresh generated
                // id.
                if (!StringUtils.isNullOrEmpty(messageBody) && !StringUtils.isNullOrEmpty(id) && !StringUtils.isNullOrEmpty(from)) {
                    allMessages.add(new EmailMessage(
                            new IdGenerator().id(),
                            from,
                            messageBody,
                            msg.subject(),
                            id,
                            Provider.OUTLOOK_SDK,
                            date,
                            0
                    ));
                }
            }
            // Deeper pages run inside their own try, so a failure there keeps all messages from
            // earlier pages.
            if (page.nextPage()) {
                // get the rest of the subsequent pages as needed
                execute(page.nextLink(), query, depth + 1);
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    @NonNull
    @Override
    public List<EmailMessage> call() {
        try {
            // Locale.US keeps the digits ASCII; the formatter uses the default time zone.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            final List<String> allQueries = new ArrayList<>(merchants.size());
            // A merchant with a null email throws here; the outer catch logs it and an empty list
            // is returned.
            for (Merchant merchant : merchants) {
                final String email = merchant.email();
                allQueries.add("from:" + email.trim());
            }
            // With no upper bound, two merchants yield the terms "from:<first> from:<second>
            // received>=<after>", joined and quoted below.
            if (before == null) {
                final String sDate = dateFormat.format(after);
                allQueries.add("received>=" + sDate);
            } else {
                try {
                    final String sAfter = dateFormat.format(after);
                    final String sBefore = dateFormat.format(before);
                    // Bounded form is received:<after>..<before>; if formatting fails, the date
                    // clause is left out entirely.
                    allQueries.add("received:" + sAfter + ".." + sBefore);
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }
            // Terms are joined with single spaces, and the whole query is wrapped in double
            // quotes.
            execute(null, "\"" + TextUtils.join(" ", allQueries) + "\"", 0);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return allMessages;
    }
}
