/*
 * Adapts an ImapSession, a PasswordCredentialsStore and a FolderStore to the MailClient interface.
 * Searches and login go straight to the session, and folder names come from the FolderStore. The
 * last three calls close the session before any stored provider is changed. Both search methods
 * return a new empty list without touching the session when given nothing to search.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.search.FromTerm;
import javax.mail.search.SearchTerm;

public final class EmailRepository implements MailClient {

    public final FolderStore scopeResolver;
    @NonNull
    public final PasswordCredentialsStore providerStore;
    @NonNull
    public final ImapSession session;

    /**
     * Only the two stores are null-checked here; session is stored as given.
     */
    public EmailRepository(@NonNull ImapSession session, @NonNull PasswordCredentialsStore providerStore, @NonNull FolderStore scopeResolver) {
        this.session = session;
        this.providerStore = Objects.requireNonNull(providerStore);
        this.scopeResolver = Objects.requireNonNull(scopeResolver);
    }

    @NonNull
    @Override
    @WorkerThread
    public ArrayList<MessageSummary> filterMessages(@NonNull String folderName, @NonNull ArrayList<String> uids) {

        if (CollectionUtils.isNullOrEmpty(uids)) {
            LogcatManager.event().debug(() -> "no uids found to search");
            return CollectionUtils.newArrayList(new MessageSummary[0]);
        }
        // One slot per input string, filled in order.
        long[] searchUids = new long[uids.size()];
        for (int i = 0; i < uids.size(); i++) {
            try {
                // A uid that is not a number is logged and leaves 0 in its slot. For example,
                // ["12","x"] becomes {12, 0}.
                searchUids[i] = Long.parseLong(uids.get(i));
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        }

        return session.searchUids(searchUids, folderName);
    }

    @NonNull
    @Override
    @WorkerThread
    public ArrayList<MessageSummary> fetchMessages(@NonNull List<Merchant> merchants, @NonNull String folderName, @NonNull Date start, @Nullable Date end) {
        if (CollectionUtils.isNullOrEmpty(merchants)) {
            LogcatManager.event().debug(() -> "no merchants found to search inbox");
            return CollectionUtils.newArrayList(new MessageSummary[0]);
        }
        // One sender term per merchant, in merchant order.
        SearchTerm[] searchTerm = new SearchTerm[merchants.size()];
        for (int i = 0; i < merchants.size(); i++) {
            Merchant merchant = merchants.get(i);
            try {
                // An email that fails to parse as an address is logged, and its slot stays null.
                searchTerm[i] = new FromTerm(new InternetAddress(merchant.email()));
            } catch (AddressException e) {
                LogcatManager.event().exception(() -> e);
            }
        }
        // The session ORs these sender terms and limits them to messages received after start and,
        // when end is given, before end.
        return session.searchFolder(searchTerm, folderName, start, end);
    }

    @Override
    @WorkerThread
    public boolean authenticate(@NonNull PasswordCredentials credentials) throws MessagingException {
        // Login problems reach the caller as MessagingException. A session that is already
        // connected returns true without using these credentials.
        return session.connect(credentials);
    }

    @NonNull
    @Override
    @WorkerThread
    public Set<String> getFolders(@NonNull Provider merchants) {
        return scopeResolver.loadFolders(merchants);
    }

    @WorkerThread
    @Override
    public void disconnect() {
        session.close();
    }

    @Override
    @WorkerThread
    public void connect() {
        // Closes the IMAP session and then clears the stored providers for the three listed
        // providers; no connection is opened here.
        session.close();
        providerStore.clearProviders(Provider.GMAIL, Provider.AOL, Provider.YAHOO);
    }

    @Override
    @WorkerThread
    public boolean hasFolder(@NonNull String name) {
        // Closes the session first, then returns whatever providerStore.remove reports for the
        // given name.
        session.close();
        return providerStore.remove(name);
    }
}
