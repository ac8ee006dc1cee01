/*
 * Picks the mail folder names to read for a provider: Gmail uses only its all-mail folder, and
 * every other provider uses Archive and Inbox. A null provider throws NullPointerException.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Provider;

import java.util.HashSet;
import java.util.Objects;

public final class MailboxFolders {

    @NonNull
    public static HashSet getFolderNames(@NonNull Provider provider) {
        if (Objects.requireNonNull(provider) == Provider.GMAIL) {
            return CollectionUtils.newHashSet("[Gmail]/All Mail");
        }
        return CollectionUtils.newHashSet("Archive", "Inbox");
    }

}
