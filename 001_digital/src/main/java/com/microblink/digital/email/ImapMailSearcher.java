/*
 * Runs an IMAP mailbox search through a backend HTTP endpoint and returns the MailMessages it
 * sends back. search builds an ordered parameter map from the credentials, with the password
 * encrypted, the provider, the folder and a day window converted to seconds. It passes that map
 * and the senders' email addresses to the ImapSearchApi service, and its synchronous execute
 * blocks until the response arrives, which is why the method is marked for a worker thread. Every
 * failure path ends in an empty MailMessages rather than an exception.
 */
package com.microblink.digital.email;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.logcat.LogcatManager;
import com.microblink.security.CryptoState;
import com.microblink.security.CryptoStateManager;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Class for IMAP mail searching.
 */
public class ImapMailSearcher implements ImapConnector {

    @NonNull
    @WorkerThread
    @Override
    public MailMessages search(
            @NonNull PasswordCredentials credentials,
            @NonNull Provider provider,
            @NonNull String folder,
            @NonNull List<Merchant> senders,
            int initialSearchSinceDays,
            boolean returnRawMail,
            int initialSearchUntilDays) {
        // The outer try catches any Exception from building or executing the request, logs it and
        // falls through to the empty result at the end.
        try {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("email", credentials.username());

            String encryptedPassword = null;
            // An encryption failure is caught as Throwable and only logged, so the request still
            // goes out, just without encrypted_password.
            try {
                encryptedPassword = CryptoStateManager.crypto().encrypt(
                        CryptoState.DIGITAL_REMOTE, credentials.password().getBytes(StandardCharsets.UTF_8));
            } catch (Throwable t) {
                LogcatManager.event().exception(() -> t);
            }

            if (!StringUtils.isNullOrEmpty(encryptedPassword)) {
                params.put("encrypted_password", encryptedPassword);
            }

            params.put("provider", provider.type());
            params.put("folder", folder);
            params.put("get_raw", String.valueOf(returnRawMail));
            // days are sent as seconds
            params.put("since", String.valueOf(initialSearchSinceDays * 86400L));

            // 0 means no upper bound, so until is sent only for a non-zero value; multiplying by
            // 86400L does the math in long, e.g. 30 days becomes 2592000.
            if (initialSearchUntilDays != 0) {
                params.put("until", String.valueOf(initialSearchUntilDays * 86400L));
            }

            // With null or empty senders an empty list is sent; each merchant's email is added as
            // returned, without filtering.
            List<String> senderEmails = CollectionUtils.newArrayList();
            if (!CollectionUtils.isNullOrEmpty(senders)) {
                for (Merchant sender : senders) {
                    senderEmails.add(sender.email());
                }
            }

            ImapSearchApi service = ServiceGenerator.getInstance().createService(ImapSearchApi.class);
            Response<MailMessages> response = service.searchMessages("https://api.receipts.example/api/emails/imap_search", params,
                    senderEmails).execute();

            // A non-successful HTTP status logs the error body and returns an empty MailMessages
            // instead of throwing.
            if (!response.isSuccessful()) {
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                return new MailMessages();
            }

            MailMessages messagesResponse = response.body();

            // A successful response with no body also maps to an empty MailMessages, so callers
            // never receive null.
            return messagesResponse != null ? messagesResponse : new MailMessages();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return new MailMessages();
    }
}
