/*
 * Contract for a mail client that signs in with a password. Its methods cover connecting,
 * authenticating with PasswordCredentials (which may throw MessagingException), listing a
 * provider's folder names or testing for a single folder, fetching messages from given merchants
 * since a date with an optional end date under a new state id, narrowing a message list to one
 * folder, and disconnecting.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.internal.PasswordCredentials;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.mail.MessagingException;

public interface MailClient {

    void connect();

    boolean authenticate(@NonNull final PasswordCredentials credentials) throws MessagingException;

    @NonNull
    Set<String> getFolders(
            @NonNull final Provider provider
    );

    boolean hasFolder(
            @NonNull final String name
    );

    @NonNull
    ArrayList<MessageSummary> fetchMessages(
            @NonNull final List<Merchant> merchants,
            @NonNull final String newStateId,
            @NonNull final Date since,
            @Nullable final Date until
    );

    @NonNull
    ArrayList<MessageSummary> filterMessages(
            @NonNull final String folder,
            @NonNull final ArrayList<String> uids
    );

    void disconnect();
}
