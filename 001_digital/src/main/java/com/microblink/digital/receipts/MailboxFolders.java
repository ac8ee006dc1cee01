/*
 * Maps a mail provider to the set of folder names to scan: Gmail gets only its all-mail folder,
 * and every other provider gets Archive and Inbox.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Provider;

import java.util.Objects;
import java.util.Set;

public final class MailboxFolders {

    @NonNull
    public static Set<String> getMailboxFolders(@NonNull Provider provider) {

        final Set<String> mailboxFolders;

        // A null provider throws here rather than falling through to the default branch.
        switch (Objects.requireNonNull(provider)) {
            case GMAIL:
                mailboxFolders = CollectionUtils.newHashSet(new String[]{"[Gmail]/All Mail"});
                break;
            default:
                mailboxFolders = CollectionUtils.newHashSet(new String[]{"Archive", "Inbox"});
        }

        return mailboxFolders;
    }
}
