/*
 * Sends email messages to a remote scrape endpoint and returns the parsed Mailbox list. scrape
 * maps the messages into a request body with EmailRequestMapper and runs the Retrofit call
 * synchronously. It then hands the body, result, status code and error text to the
 * EndpointLogScheduler and always returns a non-null list. Every failure path, whether an
 * unsuccessful status or a thrown exception, ends in an empty list rather than an error.
 */
package com.microblink.digital.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.digital.internal.services.ScrapeRemoteService;
import com.microblink.digital.mail2.EmailMessage;
import com.microblink.digital.mail2.EmailRequestMapper;
import com.microblink.digital.mail2.EndpointLogScheduler;
import com.microblink.digital.mail2.TimedOperation;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public final class MailboxServiceImpl implements MailboxService {

    @NonNull
    public final EndpointLogScheduler callback;
    @NonNull
    public final Context appContext;


    /**
     * Keeps the application context rather than the given one, so an Activity passed in is not
     * held by this service; a null context fails at once with NullPointerException.
     */
    public MailboxServiceImpl(@NonNull Context context, @NonNull EndpointLogScheduler callback) {
        this.appContext = Objects.requireNonNull(context).getApplicationContext();
        this.callback = callback;
    }

    /**
     * Blocks on the network, so it must run off the main thread. Returns the response body on
     * success, an empty list when that body is null, and an empty list on any error status or
     * exception.
     */
    @NonNull
    @Override
    @WorkerThread
    public List<Mailbox> scrape(@NonNull String countryCode, @NonNull List<EmailMessage> messages, boolean corporateExtraction, boolean emailAggregation) {
        List<Mailbox> mailboxes = null;
        int responseCode = 0;
        String errorMessage = null;
        // A null or empty country code falls back to "US" before the mapper sees it.
        if (StringUtils.isNullOrEmpty(countryCode)) {
            countryCode = "US";
        }
        EmailRequestMapper mapper = new EmailRequestMapper(appContext, corporateExtraction, countryCode, emailAggregation);
        // The body is built before the try block so the same map can be passed to the log on every
        // path, including the exception path.
        LinkedHashMap<String, String> body = mapper.transform(messages);

        try {
            String endpoint = "https://licensing.example/api/emails/scrape_e_receipt";
            ScrapeRemoteService service = ServiceGenerator.getInstance().createService(ScrapeRemoteService.class);
            Call<List<Mailbox>> call = service.scrape(endpoint, body);

            // the callback also records how long the request took
            TimedOperation timedOperation = callback;
            timedOperation.startTime = System.currentTimeMillis();
            // execute() blocks this thread until the response arrives; a network failure throws
            // and sends control to the catch block.
            final Response<List<Mailbox>> response = call.execute();
            timedOperation.endTime = System.currentTimeMillis();
            if (response.isSuccessful()) {
                mailboxes = response.body();
                responseCode = response.code();

                if (callback != null) {
                    callback.enqueueLog(body, mailboxes, responseCode, errorMessage);
                }

                if (mailboxes == null) {
                    return new ArrayList<>();
                } else {
                    return mailboxes;
                }
            } else {
                // The error body is turned into a message for the log; control then leaves the if
                // and reaches the empty-list return at the end.
                errorMessage = ServiceGenerator.getInstance().errorMessage(response.errorBody());
                responseCode = response.code();

                if (callback != null) {
                    callback.enqueueLog(body, mailboxes, responseCode, errorMessage);
                }

                final String message = errorMessage;
                LogcatManager.event().debug(() -> message);
            }
        } catch (Exception ex) {
            // An exception from the request is logged and reported to the callback with no
            // mailboxes, code 0 and the exception's message.
            LogcatManager.event().exception(() -> ex);
            mailboxes = null;
            responseCode = 0;
            errorMessage = ex.getLocalizedMessage();

            if (callback != null) {
                callback.enqueueLog(body, mailboxes, responseCode, errorMessage);
            }
        }
        // Reached only after an unsuccessful status or an exception.
        return CollectionUtils.newArrayList();
    }
}
