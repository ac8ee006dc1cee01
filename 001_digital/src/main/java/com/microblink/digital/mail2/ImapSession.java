/*
 * Wraps one JavaMail IMAPS store. The constructor configures it, and connect logs in once.
 * searchUids and searchFolder open a folder read-only, run the query and fetch message data with
 * the shared FetchProfile. MessageMapper then turns the messages into MessageSummary objects.
 * Every search catches its own failures, returns whatever it collected (often an empty list) and
 * always closes the folder it opened. Once close() drops a connected store, no method on this
 * instance can reach the server again.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.digital.Host;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.mail.StringConcat;
import com.microblink.logcat.LogcatManager;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMultipart;
import javax.mail.search.AndTerm;
import javax.mail.search.ComparisonTerm;
import javax.mail.search.OrTerm;
import javax.mail.search.ReceivedDateTerm;
import javax.mail.search.SearchTerm;

/**
 * Holds a single IMAP store used to search folders.
 */
public final class ImapSession {
    /**
     * the single store instance.
     */
    @Nullable
    public Store store;
    // pre setup prefetch profile data
    @NonNull
    public final FetchProfile fetchProfile;

    public ImapSession() throws NoSuchProviderException {
        // System.getProperties() is the JVM-wide property set, so these mail settings apply to
        // every JavaMail session in the process, not just this one.
        Properties properties = System.getProperties();
        properties.setProperty("mail.store.protocol", "imaps");
        properties.setProperty("mail.imaps.connectionpoolsize", "10");
        properties.setProperty("mail.imaps.partialfetch", "false");
        properties.setProperty("mail.imaps.closefoldersonstorefailure", "false");
        // enable compression
        properties.setProperty("mail.imaps.compress.enable", "true");
        // Timeouts are in milliseconds: 60 s to connect, 120 s per read and 60 s per write.
        properties.setProperty("mail.imaps.connectiontimeout", "60000");
        properties.setProperty("mail.imaps.timeout", "120000");
        properties.setProperty("mail.imaps.writetimeout", "60000");
        // define the store
        Session session = Session.getInstance(properties);
        // Only the store is kept. This constructor is the only place that gives store a non-null
        // value.
        store = session.getStore("imaps");

        // Built once and reused by every search. Besides envelope, UID and headers, it asks for
        // the complete message, so fetched messages carry their content for MessageMapper.
        fetchProfile = new FetchProfile();
        fetchProfile.add(IMAPFolder.FetchProfileItem.CONTENT_INFO);   // MIME content descriptor
        fetchProfile.add(IMAPFolder.FetchProfileItem.ENVELOPE);
        fetchProfile.add(UIDFolder.FetchProfileItem.UID);
        fetchProfile.add(IMAPFolder.FetchProfileItem.MESSAGE);                   // complete content
        fetchProfile.add(IMAPFolder.FetchProfileItem.HEADERS);
    }

    /**
     * Connects the store with the given credentials unless it is already connected.
     */
    public boolean connect(@NonNull PasswordCredentials credentials) throws IllegalArgumentException, MessagingException {

        // store is null after close() has closed a connected store. From then on this returns
        // false until a new ImapSession is built.
        if (store == null) {
            LogcatManager.event().debug(() -> "store has not been created!");
            return false;
        }
        // An existing connection is reused as is; the credentials passed in are not compared with
        // it.
        if (store.isConnected()) {
            LogcatManager.event().debug(() -> "IMAP store is already connected!");
            return true;
        }
        // configure store and connect.
        Host imapHost = Provider.imapHosts(credentials.provider());

        // Host and port come from the provider's IMAP host.
        store.connect(imapHost.domain(), imapHost.port(), credentials.username(), credentials.password());
        LogcatManager.event().debug(() -> "imap session connected!");
        return true;
    }

    /**
     * Helper method to search Uids in a folder
     *
     * @return List of {@link MessageSummary} matching the uids given.
     */
    @NonNull
    public ArrayList<MessageSummary> searchUids(@NonNull long[] uids, @NonNull final String folderName) {
        final ArrayList<MessageSummary> searchResults = CollectionUtils.newArrayList(new MessageSummary[0]);
        if (store == null) {
            LogcatManager.event().debug(() -> "store not configured.");
            return searchResults;
        }
        if (uids.length == 0) {
            LogcatManager.event().debug(() -> "unable to find uids for folder search");
            return searchResults;
        }
        LogcatManager.event().debug(() -> StringConcat.concat("searching folder ", folderName));
        Folder folder = null;
        try {
            folder = store.getFolder(folderName);
            if (!folder.isOpen()) {
                // Opened read-only; a folder that is already open is used in whatever mode it has.
                folder.open(Folder.READ_ONLY);
            }
            // Assumes the folder supports UIDs. If the cast fails, the exception is caught below
            // and the empty list is returned.
            UIDFolder uf = (UIDFolder) folder;
            Message[] messages = nonNullMessages(uf.getMessagesByUID(uids));

            if (messages != null && messages.length > 0) {
                // Fetching the whole array before mapping loads the profile's data for all
                // messages together instead of one message at a time.
                folder.fetch(messages, fetchProfile);
                MessageMapper messageMapper = new MessageMapper(uf);
                List<MessageSummary> messageSummaries = messageMapper.transform(messages);
                if (!CollectionUtils.isNullOrEmpty(messageSummaries)) {
                    searchResults.addAll(messageSummaries);
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        // Always reached, because every exception in the block above is caught.
        closeFolder(folder);
        return searchResults;
    }

    /**
     * Drops the null entries that stand for UIDs no longer on the server.
     */
    @Nullable
    private static Message[] nonNullMessages(@Nullable Message[] messages) {
        if (messages == null) {
            return null;
        }
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message != null) {
                found.add(message);
            }
        }
        return found.toArray(new Message[0]);
    }

    /**
     * Helper method for closing the folder
     */
    public static void closeFolder(@Nullable Folder folder) {
        try {
            if (folder != null) {
                if (folder.isOpen()) {
                    // false means messages flagged as deleted are not expunged on close.
                    folder.close(false);
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    /**
     * Helper method to search a folder
     *
     * @return List of {@link MessageSummary} matching the search terms
     */
    @NonNull
    public ArrayList<MessageSummary> searchFolder(@NonNull SearchTerm[] terms,
                                                  @NonNull final String folderName,
                                                  @NonNull Date start, @Nullable Date end) throws IllegalStateException {

        LogcatManager.event().debug(() -> new StringBuilder("searhing folder ").append(folderName).append(" search terms size ").append(terms.length).toString());

        final ArrayList<MessageSummary> searchResults = CollectionUtils.newArrayList(new MessageSummary[0]);
        if (store == null) {
            LogcatManager.event().debug(() -> "store not configured.");
            return searchResults;
        }
        Folder folder = null;
        try {
            folder = store.getFolder(folderName);
            if (!folder.isOpen()) {
                folder.open(Folder.READ_ONLY);
            }
            SearchTerm searchTerm;
            if (end == null) {
                // Sender terms are ORed, then ANDed with a received date strictly after start.
                // With an end date, a third term also requires a received date strictly before
                // end.
                searchTerm = new AndTerm(new OrTerm(terms), new ReceivedDateTerm(ComparisonTerm.GT, start));
            } else {
                searchTerm = new AndTerm(new SearchTerm[]{new OrTerm(terms), new ReceivedDateTerm(ComparisonTerm.GT, start), new ReceivedDateTerm(ComparisonTerm.LT, end)});
            }

            Message[] messages = folder.search(searchTerm);
            // fetch necessary data
            folder.fetch(messages, fetchProfile);
            if (messages != null && messages.length > 0) {
                // The same UID-folder cast as in searchUids; a failure is caught and leaves the
                // list empty.
                MessageMapper messageMapper = new MessageMapper((UIDFolder) folder);
                List<MessageSummary> messageSummaries = messageMapper.transform(messages);
                if (!CollectionUtils.isNullOrEmpty(messageSummaries)) {
                    searchResults.addAll(messageSummaries);
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        closeFolder(folder);
        return searchResults;
    }

    /**
     * Lists all folders of the store.
     *
     * @return the folders, or null when there is no store or listing fails.
     */
    @Nullable
    public Folder[] listFolders() throws IllegalStateException {
        try {
            Store store = this.store;
            if (store == null) {
                return null;
            }
            // The pattern "*" matches folders at every level of the hierarchy, not only the top
            // level.
            return store.getDefaultFolder().list("*");
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    /**
     * Closes the connection to the inbox
     */
    public void close() {
        try {
            // A store that is not connected is kept, so connect can still use it. Only a connected
            // store is closed and then set to null.
            if (store != null && store.isConnected()) {
                store.close();
                store = null;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

    }

    /**
     * Mapper used to map {@link Message[]} to {@link List<MessageSummary>}
     */
    public static final class MessageMapper implements Mapper<List<MessageSummary>, Message[]> {

        /**
         * Source of each message's UID during mapping.
         */
        public final UIDFolder folder;

        public MessageMapper(UIDFolder folder) {
            this.folder = folder;
        }

        @NonNull
        @Override
        public ArrayList<MessageSummary> transform(@NonNull Message[] messages) {
            ArrayList<MessageSummary> items = CollectionUtils.newArrayList(new MessageSummary[0]);
            try {
                for (Message message : messages) {
                    // Null entries in the array are logged and skipped.
                    if (message == null) {
                        LogcatManager.event().debug(() -> "unable to location message");
                        continue;
                    }
                    IMAPMessage imapMessage = null;
                    try {
                        imapMessage = (IMAPMessage) message;
                        // The UID becomes the summary's size. For example, uid 4711 gives size
                        // 4711, while uid -1 with message number 3 gives size 3.
                        long uid = folder.getUID(imapMessage);
                        MessageSummary.SummaryBuilder builder = new MessageSummary.SummaryBuilder();
                        Address[] addresses = imapMessage.getFrom();
                        String sender = null;
                        // Only the first From address is used, and only if it is an
                        // InternetAddress; otherwise id stays null.
                        if (addresses != null && addresses.length > 0 && addresses[0] instanceof InternetAddress) {
                            InternetAddress address = (InternetAddress) addresses[0];
                            sender = address.getAddress();
                        }
                        // id receives the sender address, date the received date and source the
                        // subject line; the body goes into subject below.
                        builder.id = sender;
                        builder.date = imapMessage.getReceivedDate();
                        builder.source = imapMessage.getSubject();
                        // if the message does not have uid assign it the msg number
                        builder.size = uid == -1 ? imapMessage.getMessageNumber() : uid;
                        // in case we have either Multipart (Html) or text content store it

                        Object content = imapMessage.getContent();
                        // Multipart content is reduced to its HTML by MimeBodyExtractor. If that
                        // throws, the summary is still added, with no body.
                        if (content instanceof MimeMultipart) {
                            try {
                                MimeMultipart mp = (MimeMultipart) content;
                                builder.subject = MimeBodyExtractor.extractHtml(mp);
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                            }
                        } else if (content instanceof String) {
                            // A plain-text body is stored as is; any other content type leaves
                            // subject null.
                            builder.subject = (String) content;
                        }
                        items.add(new MessageSummary(builder));
                    } catch (Throwable e) {
                        // Catching Throwable per message means one failing message is logged and
                        // left out without stopping the rest of the batch.
                        LogcatManager.event().exception(() -> e);
                    }
                    if (imapMessage != null) {
                        try {
                            // Runs whether or not mapping succeeded, and discards the headers
                            // cached on this message once its summary is built.
                            imapMessage.invalidateHeaders();
                        } catch (Throwable e1) {
                            LogcatManager.event().exception(() -> e1);
                        }
                    }
                }
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
            return items;
        }

    }

}
