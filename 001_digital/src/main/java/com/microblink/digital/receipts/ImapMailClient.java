/*
 * Wraps a JavaMail IMAPS store so callers can connect with password credentials, list folders, and
 * pull messages either by UID or by a combined search term. Every message call copies the shared
 * store field first, opens the named folder read-only, bulk-fetches items from fetchProfile, maps
 * the results through MessageMapper into ImapMessage values, and closes the folder again. Callers
 * must connect before fetching or searching. Failures inside these calls are logged and turn into
 * empty or null results instead of exceptions, so callers cannot tell an empty folder from a
 * failed one.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.digital.Host;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.logcat.LogcatManager;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.MimeMultipart;
import javax.mail.search.AndTerm;
import javax.mail.search.ComparisonTerm;
import javax.mail.search.OrTerm;
import javax.mail.search.ReceivedDateTerm;
import javax.mail.search.SearchTerm;

/**
 * An IMAP client implementation. Encapsulates the IMAP logic.
 */
public final class ImapMailClient {
    /**
     * The scheme name is used twice: as the session's default protocol and to pick the store in
     * createStore.
     */
    private static final String STORE_PROTOCOL = "imaps";
    /**
     * Written into mail.imaps.connectionpoolsize as the string "10".
     */
    private static final int CONNECTION_POOL_SIZE = 10;

    /**
     * Set by the constructor and cleared by a successful disconnect. Every method reads it into a
     * local first, so a null check and the later use see the same instance.
     */
    @Nullable
    public Store store;
    /**
     * Built once and reused for every fetch. Bulk-fetching these items lets the mapper's getters
     * read cached data.
     */
    @NonNull
    public final FetchProfile fetchProfile;

    /**
     * Throws NoSuchProviderException when the session has no provider for the imaps protocol.
     */
    public ImapMailClient() throws NoSuchProviderException {
        store = createStore();
        this.fetchProfile = new FetchProfile();
        this.fetchProfile.add(IMAPFolder.FetchProfileItem.CONTENT_INFO);
        this.fetchProfile.add(IMAPFolder.FetchProfileItem.ENVELOPE);
        this.fetchProfile.add(UIDFolder.FetchProfileItem.UID);
        this.fetchProfile.add(IMAPFolder.FetchProfileItem.MESSAGE);
        this.fetchProfile.add(IMAPFolder.FetchProfileItem.HEADERS);
    }

    /**
     * Returns false only when store is null. An already connected store returns true without
     * touching the credentials. Otherwise the host and port come from the credentials' provider,
     * and a failed login propagates as MessagingException.
     */
    public boolean connect(
            @NonNull final PasswordCredentials credentials
    ) throws IllegalArgumentException, MessagingException {
        if (store == null) {
            LogcatManager.event().debug(() -> "store has not been created!");
            return false;
        }
        if (store.isConnected()) {
            LogcatManager.event().debug(()-> "IMAP store is already connected!");
            return true;
        }
        Host host = Provider.imapHosts(credentials.provider());
        store.connect(host.domain(), host.port(), credentials.username(), credentials.password());
        LogcatManager.event().debug(()-> "imap session connected!");
        return true;
    }

    /**
     * In JavaMail list patterns, "*" matches across hierarchy levels, so nested folders are
     * returned too.
     */
    @Nullable
    public Folder[] listAllFolders() throws IllegalStateException {
        return listFolders("*");
    }

    /**
     * Returns null when there is no store or when listing fails. The failure is logged rather than
     * thrown, despite the declared IllegalStateException.
     */
    @Nullable
    public Folder[] listFolders(@NonNull final String folderName) throws IllegalStateException {
        try {
            final Store storeCopy = this.store;
            if (storeCopy == null) {
                return null;
            }
            return storeCopy.getDefaultFolder().list(folderName);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    /**
     * Store is nulled only after a successful close of a connected store. A store that was never
     * connected stays in place and can still be connected.
     */
    public void disconnect() {
        try {
            if (store != null && store.isConnected()) {
                store.close();
                store = null;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    /**
     * Returns a new list that may be empty but is never null. Any failure, including a folder that
     * cannot be cast to UIDFolder, is logged and yields whatever was collected so far, which is
     * empty.
     */
    @NonNull
    public List<ImapMessage> fetchMessagesByUid(
            @NonNull final long[] uids,
            @NonNull final String folderName
    ) {
        final Store storeCopy = store;
        if (storeCopy == null) {
            LogcatManager.event().debug(() -> "store not configured.");
            return CollectionUtils.newArrayList(new ImapMessage[0]);
        }
        // Avoids opening a folder when there is nothing to look up.
        if (uids.length == 0) {
            LogcatManager.event().debug(() -> "unable to find uids for folder search");
            return CollectionUtils.newArrayList(new ImapMessage[0]);
        }
        LogcatManager.event().debug(() -> "searching folder " + folderName);
        final List<ImapMessage> result = CollectionUtils.newArrayList(new ImapMessage[0]);
        Folder folder = null;
        try {
            folder = storeCopy.getFolder(folderName);
            // A folder that is already open is used as is, in whatever mode it was opened.
            if (!folder.isOpen()) {
                folder.open(Folder.READ_ONLY);
            }
            final UIDFolder uidFolder = (UIDFolder)folder;
            // UIDs with no matching message come back as null entries, which are dropped before
            // the fetch.
            final Message[] messages = nonNullMessages(uidFolder.getMessagesByUID(uids));
            if (messages != null && messages.length > 0) {
                // Bulk fetch happens before mapping, so the mapper's getters read cached data.
                folder.fetch(messages, fetchProfile);
                final List<ImapMessage> imapMessageList = new MessageMapper(uidFolder).transform(messages);
                if (!CollectionUtils.isNullOrEmpty(imapMessageList)) {
                    result.addAll(imapMessageList);
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        // Runs after both success and failure, so the folder opened above is always closed before
        // returning.
        closeFolder(folder);
        return result;
    }

    /**
     * A message matches when it satisfies at least one of terms and was received strictly after
     * start. When end is given, it must also be received strictly before end.
     */
    @NonNull
    public List<ImapMessage> searchMessages(
            @NonNull final SearchTerm[] terms,
            @NonNull final String folderName,
            @NonNull final Date start,
            @Nullable final Date end
    ) throws IllegalStateException {
        LogcatManager.event().debug(() -> "searhing folder " + folderName + " search terms size " + terms.length);
        final List<ImapMessage> result = CollectionUtils.newArrayList(new ImapMessage[0]);
        final Store storeCopy = store;
        if (storeCopy == null) {
            LogcatManager.event().debug(() -> "store not configured.");
            return result;
        }
        Folder folder = null;
        try {
            folder = storeCopy.getFolder(folderName);
            if (!folder.isOpen()) {
                folder.open(Folder.READ_ONLY);
            }
            // add date term
            final AndTerm searchTerm;
            // Without an end date, the range is open-ended, covering everything received after
            // start.
            if (end == null) {
                searchTerm = new AndTerm(new OrTerm(terms), new ReceivedDateTerm(ComparisonTerm.GT, start));
            } else {
                searchTerm = new AndTerm(new SearchTerm[]{new OrTerm(terms),
                        new ReceivedDateTerm(ComparisonTerm.GT, start),
                        new ReceivedDateTerm(ComparisonTerm.LT, end)});
            }
            final Message[] searchMessages = folder.search(searchTerm);
            folder.fetch(searchMessages, fetchProfile);
            if (searchMessages != null && searchMessages.length > 0) {
                final List<ImapMessage> imapMessageList = new MessageMapper((UIDFolder)folder).transform(searchMessages);
                if (!CollectionUtils.isNullOrEmpty(imapMessageList)) {
                    result.addAll(imapMessageList);
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        closeFolder(folder);
        return result;
    }

    /**
     * Writes these settings into the JVM-wide System properties, not a private copy.
     * Session.getDefaultInstance shares a single session across the process, so the first call's
     * properties are the ones that take effect.
     */
    @Nullable
    public final Store createStore() throws NoSuchProviderException {
        final Properties props = System.getProperties();
        props.setProperty("mail.store.protocol", STORE_PROTOCOL);
        props.setProperty("mail.imaps.connectionpoolsize", String.valueOf(CONNECTION_POOL_SIZE));
        // Disables partial fetch so message bodies are fetched in one request rather than in
        // chunks.
        props.setProperty("mail.imaps.partialfetch", "false");
        props.setProperty("mail.imaps.closefoldersonstorefailure", "false");
        // Requests IMAP COMPRESS when the server supports it.
        props.setProperty("mail.imaps.compress.enable", "true");
        final Session session = Session.getDefaultInstance(props);
        return session.getStore(STORE_PROTOCOL);
    }

    /**
     * Drops null slots and keeps the order of the rest. For example, UIDs {5, 7, 9} where 7 no
     * longer exists give [m5, null, m9] and come out as [m5, m9]. Null input stays null, and an
     * all-null array becomes an empty array.
     */
    @Nullable
    private static Message[] nonNullMessages(@Nullable final Message[] messages) {
        if (messages == null) {
            return null;
        }
        final List<Message> present = new ArrayList<>();
        for (Message message : messages) {
            if (message != null) {
                present.add(message);
            }
        }
        return present.toArray(new Message[0]);
    }

    /**
     * Closing with false leaves messages marked deleted unexpunged. Close errors are logged, never
     * thrown.
     */
    public final void closeFolder(@Nullable final Folder folder) {
        try {
            if (folder != null && folder.isOpen()) {
                folder.close(false);
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    /**
     * Holds the folder that the messages came from, because UIDs can only be read through it.
     */
    public static final class MessageMapper implements Mapper<List<ImapMessage>, Message[]> {

        public final UIDFolder folder;

        public MessageMapper(final UIDFolder folder) {
            this.folder = Objects.requireNonNull(folder);
        }

        @NonNull
        @Override
        public List<ImapMessage> transform(@NonNull final Message[] searchMessages) {
            final List<ImapMessage> imapMessageList = CollectionUtils.newArrayList(new ImapMessage[0]);
            try {
                final MimeExtractor mimeExtractor = new MimeExtractor();
                for (Message searchMessage : searchMessages) {
                    if (searchMessage == null) {
                        LogcatManager.event().debug(() -> "unable to location message");
                        continue;
                    }
                    IMAPMessage message = null;
                    try {
                        // A message that is not an IMAPMessage fails this cast, and the catch
                        // below skips it.
                        message = (IMAPMessage)searchMessage;
                        final long uid = folder.getUID(message);
                        final ImapMessage.Builder builder = ImapMessage.builder()
                                .setFrom(mimeExtractor.getFirstAddress(message.getFrom()))
                                .setReceivedDate(message.getReceivedDate())
                                .setSubject(message.getSubject());
                        // A UID of -1 falls back to the message's sequence number in the folder,
                        // so the id is not unique across sessions in that case.
                        if (uid == -1L) {
                            builder.setMessageId(message.getMessageNumber());
                        } else {
                            builder.setMessageId(uid);
                        }
                        final Object content = message.getContent();
                        // Multipart bodies go through MimeExtractor, and an extraction failure
                        // still builds the message, just without HTML. A plain String body is used
                        // directly as HTML, and any other content type leaves HTML unset.
                        if (content instanceof MimeMultipart) {
                            try {
                                builder.setHtml(mimeExtractor.extractHtml((MimeMultipart) content));
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                            }
                        } else if (content instanceof String) {
                            builder.setHtml((String)content);
                        }
                        imapMessageList.add(builder.build());
                    } catch (final Throwable t) {
                        LogcatManager.event().exception(() -> t);
                    }
                    // Clearing the cached headers after each message means a long batch does not
                    // keep every message's fetched headers in memory. It runs whether or not
                    // mapping succeeded.
                    if (message != null) {
                        try {
                            message.invalidateHeaders();
                        } catch (Throwable e) {
                            LogcatManager.event().exception(() -> e);
                        }
                    }
                }
            }
            catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
            return imapMessageList;
        }
    }
}
