package com.microblink.digital.email;

import androidx.annotation.NonNull;

import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;

import java.util.List;

/**
 * Interface for classes that support searching for emails from given merchants at given provider.
 */
public interface ImapConnector {

    /**
     * Searches mail messages from given merchants.
     *
     * @param credentials  Credentials for given provider.
     * @param provider     Mail provider.
     * @param folder       Folder inside mail account on provider service in which to search for emails.
     * @param senders      List of senders from which emails should be searched.
     * @param sinceDays    Time frame in days that specifies how long back from now should the email messages be searched.
     * @param returnRawMail <code>true</code> if raw mail messages should be returned in the response.
     * @param untilDays    Time frame in days that specifies how long back from now the search should stop.
     *                     Should be 0 to include all emails from now up until <code>sinceDays</code> period passes.
     * @return <code>MailMessages</code> containing uids and success status of search.
     */
    @NonNull
    ImapSearchResponse search(
            @NonNull PasswordCredentials credentials,
            @NonNull Provider provider,
            @NonNull String folder,
            @NonNull List<Merchant> senders,
            int sinceDays,
            boolean returnRawMail,
            int untilDays
    );

}
