/*
 * Operations on an IMAP mail account: connecting with credentials, searching a folder by UIDs or
 * by merchant senders within a date range, keeping the folder names to search, and managing stored
 * credentials.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.mail.MessagingException;

public interface ImapService {
    @NonNull
    List<ImapMessage> searchByUids(@NonNull List<String> uids, @NonNull String folder);

    /**
     * until is nullable, and ImapServiceImpl passes it unchanged to the mail client.
     */
    @NonNull
    List<ImapMessage> searchByMerchants(@NonNull List<Merchant> merchants, @NonNull String folder, @NonNull Date since, @Nullable Date until);

    boolean authenticate(@NonNull PasswordCredentials credentials) throws MessagingException;

    @NonNull
    Set<String> getFolderNames(@NonNull Provider provider);

    boolean syncFolders(@NonNull Provider provider);

    @WorkerThread
    boolean saveCredentials(@NonNull PasswordCredentials credentials);

    boolean removeAccount(@NonNull String email);

    void resetAll();

    void disconnect();
}
