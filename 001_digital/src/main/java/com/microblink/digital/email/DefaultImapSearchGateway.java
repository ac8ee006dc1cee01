/*
 * Builds a form of search parameters from the credentials, provider, folder and day ranges. It
 * posts that form, with the merchants' sender addresses, through a Retrofit service and turns
 * every outcome into an ImapSearchResponse. HTTP errors, a missing body and thrown exceptions all
 * end in a default response whose success is false, so callers never receive null.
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

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs the IMAP search request against the backend server.
 * <p/>
 * It has no state. The provided password is encrypted before it is sent.
 * On any failure an empty response is returned.
 * <p/>
 * It runs on a worker thread.
 */
public final class DefaultImapSearchGateway implements ImapConnector {
    @NonNull
    @Override
    @WorkerThread
    public ImapSearchResponse search(@NonNull PasswordCredentials credentials,
                                     @NonNull Provider provider,
                                     @NonNull String folder,
                                     @NonNull List<Merchant> merchants,
                                     int days,
                                     boolean getRawEmail,
                                     int since) {
        ImapSearchResponse result = null;
        try {
            // LinkedHashMap keeps the parameters in insertion order when they are sent.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("email", credentials.username());
            String encryptedPassword = null;
            // An encryption failure is logged and not rethrown; the password field is then left
            // out and the search still runs.
            try {
                encryptedPassword = CryptoStateManager.crypto().encrypt(CryptoState.DIGITAL_REMOTE, credentials.password().getBytes(StandardCharsets.UTF_8));
            } catch (Throwable exception) {
                LogcatManager.event().exception(() -> exception);
            }
            if (!StringUtils.isNullOrEmpty(encryptedPassword)) {
                params.put("encrypted_password", encryptedPassword);
            }
            params.put("provider", provider.type());
            params.put("folder", folder);
            params.put("get_raw", String.valueOf(getRawEmail));
            // Days become seconds in long arithmetic so large counts cannot overflow an int; for
            // example days = 7 gives "604800".
            params.put("since", String.valueOf(days * 86400L));
            // Zero means no upper bound and omits the field; since = 3 would send until as
            // "259200".
            if (since != 0) {
                params.put("until", String.valueOf(since * 86400L));
            }
            Call<ImapSearchResponse> request = ServiceGenerator.getInstance().createService(ImapSearchApi.class).imapSearch("https://api.example/api/emails/imap_search", params, getSenderEmailsFromMerchants(merchants));
            Response<ImapSearchResponse> response = request.execute();
            // A non-2xx status is logged with the server's error text and answered with an empty
            // response.
            if (!response.isSuccessful()) {
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                return new ImapSearchResponse();
            }
            ImapSearchResponse responseBody = response.body();
            result = responseBody != null ? responseBody : new ImapSearchResponse();
        } catch (Exception exception) {
            LogcatManager.event().exception(() -> exception);
        } finally {
            // Covers the exception path, where result was never assigned, so the method never
            // returns null.
            if (result == null) {
                result = new ImapSearchResponse();
            }
        }
        return result;
    }

    /**
     * Collects each merchant's email in list order; a null or empty merchant list yields an empty
     * list.
     */
    @NonNull
    private List<String> getSenderEmailsFromMerchants(@NonNull List<Merchant> merchants) {
        List<String> emails = CollectionUtils.newArrayList();
        if (!CollectionUtils.isNullOrEmpty(merchants)) {
            for (Merchant merchant : merchants) {
                emails.add(merchant.email());
            }
        }
        return emails;
    }
}
