/*
 * Implements ImapService by delegating to three collaborators. ImapMailClient connects, lists
 * folders and fetches or searches messages, PasswordStore holds saved credentials, and FolderStore
 * keeps the folder names per provider. The searches first convert their input into the client's
 * types: UIDs become longs and merchant emails become FromTerms. Each method is marked for worker
 * threads because it ends in network or storage calls.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.logcat.LogcatManager;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.search.FromTerm;
import javax.mail.search.SearchTerm;

public final class ImapServiceImpl implements ImapService {
    @NonNull
    public final ImapMailClient connection;
    @NonNull
    public final PasswordStore accountStore;
    /**
     * Not annotated, but the constructor still rejects null as it does for the other two fields.
     */
    public final FolderStore folderStore;

    public ImapServiceImpl(
            @NonNull ImapMailClient connection,
            @NonNull PasswordStore accountStore,
            @NonNull FolderStore folderStore
    ) {
        this.connection = Objects.requireNonNull(
                connection);
        this.accountStore = Objects.requireNonNull(
                accountStore);
        this.folderStore = Objects.requireNonNull(
                folderStore
        );
    }

    @WorkerThread
    @NonNull
    @Override
    public List<ImapMessage> searchByUids(@NonNull List<String> uids, @NonNull String folder) {
        // Null or empty input returns a new empty list without contacting the server.
        if (CollectionUtils.isNullOrEmpty(uids)) {
            LogcatManager.event().debug(
                    () -> "no uids found to search"
            );
            return CollectionUtils.newArrayList();
        }

        // A UID that does not parse as a long is logged and its slot keeps the default 0, so the
        // array length always equals uids.size(). For example, ["12","x"] gives [12, 0].
        long[] uidsLong = new long[uids.size()];
        for (int i = 0; i < uids.size(); i++) {
            try {
                uidsLong[i] = Long.parseLong(uids.get(i));
            } catch (Exception e) {
                LogcatManager.event().exception(
                        () -> e
                );
            }
        }

        return connection.fetchMessagesByUid(uidsLong, folder);
    }

    @WorkerThread
    @NonNull
    @Override
    public List<ImapMessage> searchByMerchants(@NonNull List<Merchant> merchants, @NonNull String folder, @NonNull Date since, @Nullable Date until) {
        if (CollectionUtils.isNullOrEmpty(merchants)) {
            LogcatManager.event().debug(
                    () -> "no merchants found to search inbox"
            );
            return CollectionUtils.newArrayList();
        }

        // One FromTerm per merchant, built from its email. An email that InternetAddress rejects
        // leaves its slot null, and the array still has merchants.size() entries.
        SearchTerm[] fromTerms = new SearchTerm[merchants.size()];
        for (int i = 0; i < merchants.size(); i++) {
            Merchant merchant = merchants.get(i);
            try {
                fromTerms[i] = new FromTerm(new InternetAddress(merchant.email()));
            } catch (AddressException e) {
                LogcatManager.event().exception(
                        () -> e
                );
            }
        }

        return connection.searchMessages(fromTerms, folder, since, until);
    }

    @WorkerThread
    @Override
    public boolean authenticate(@NonNull PasswordCredentials credentials) throws MessagingException {
        // Returns the client's connect result, and a MessagingException from the client propagates
        // to the caller.
        return connection.connect(credentials);
    }

    @WorkerThread
    @NonNull
    @Override
    public Set<String> getFolderNames(@NonNull Provider provider) {
        return folderStore.loadFolders(provider);
    }

    @WorkerThread
    @Override
    public boolean syncFolders(@NonNull Provider provider) {
        // A null or empty folder list saves nothing and returns false, so any earlier stored names
        // stay in place.
        Folder[] folders = connection.listAllFolders();
        if (folders != null && folders.length > 0) {
            return folderStore.saveFolders(provider, folders);
        }
        return false;
    }

    @WorkerThread
    @Override
    public void disconnect() {
        connection.disconnect();
    }

    @WorkerThread
    @Override
    public boolean saveCredentials(@NonNull PasswordCredentials credentials) {
        // Runs before the save. Its boolean argument is passed as true.
        Provider.checkIfImapProvider(
                credentials.provider(),
                true
        );
        return accountStore.saveCredentials(credentials);
    }

    @WorkerThread
    @Override
    public void resetAll() {
        // Disconnects first, then clears stored credentials for only the GMAIL, AOL and YAHOO
        // providers.
        connection.disconnect();
        accountStore.clearCredentials(
                Provider.GMAIL,
                Provider.AOL,
                Provider.YAHOO
        );
    }

    @WorkerThread
    @Override
    public boolean removeAccount(@NonNull String email) {
        // The connection is closed whatever account is named, and the result is whatever the store
        // reports for the removal.
        connection.disconnect();
        return accountStore.removeCredentials(
                email
        );
    }
}
