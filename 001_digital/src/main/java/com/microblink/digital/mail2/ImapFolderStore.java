/*
 * Persists the IMAP folder names to use for each provider in private SharedPreferences, in a file
 * named from a prefix, the lowercased provider type and ".Folders", under the key FOLDER_NAMES.
 * saveFolders keeps only folders whose full name matches DEFAULT_FOLDERS case-insensitively.
 * loadFolders returns the saved set, falls back to MailboxFolders.getFolderNames when none was
 * saved, and returns an empty set if reading fails.
 */
package com.microblink.digital.mail2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.Provider;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import javax.mail.Folder;

public final class ImapFolderStore implements FolderStore {

    /**
     * Kept lowercase because saveFolders lowercases each folder name with Locale.US before looking
     * it up.
     */
    public static final ArrayList<String> DEFAULT_FOLDERS = CollectionUtils.newArrayList(
            new String[]{
                    "inbox",
                    "saved",
                    "archive",
                    "[gmail]/all mail"
            }
    );

    @NonNull public final Context context;

    public ImapFolderStore(
            @NonNull final Context context
    ) {
        this.context = Objects.requireNonNull(context)
                .getApplicationContext();
    }

    @WorkerThread
    @Override
    public boolean saveFolders(
            @NonNull final Provider provider,
            @NonNull final Folder[] folders
    ) {

        try {

            // No separator follows the prefix: a provider type "Gmail" gives the file
            // "com.microblink.digital.imapgmail.Folders", and loadFolders builds the identical
            // name.
            final SharedPreferences.Editor editor = context
                    .getSharedPreferences(
                            "com.microblink.digital.imap".concat(
                                    provider
                                            .type()
                                            .toLowerCase(Locale.US)
                                            .concat(".Folders")
                            ),
                            Context.MODE_PRIVATE
                    )
                    .edit();

            // keep only the known folders
            final Set<String> names = CollectionUtils.newHashSet(new String[0]);

            // Example: "INBOX" and "[Gmail]/All Mail" pass the filter and are stored in their
            // original case, while "Drafts" is dropped.
            for (final Folder folder : folders) {
                final String name = folder.getFullName();
                if (!StringUtils.isNullOrEmpty(name)
                        && DEFAULT_FOLDERS
                        .contains(
                                name.toLowerCase(Locale.US)
                        )) {
                    names.add(name);
                }
            }

            // Replaces the whole saved set, even with an empty one when nothing matched. commit
            // writes synchronously and returns whether it succeeded, hence the worker-thread
            // annotation.
            return editor
                    .putStringSet(
                            "FOLDER_NAMES",
                            names
                    )
                    .commit();

        } catch (final Exception e) {

            LogcatManager
                    .event()
                    .exception(() -> e);

            return false;
        }
    }

    @WorkerThread
    @NonNull
    @Override
    public Set<String> loadFolders(
            @NonNull final Provider provider
    ) {

        try {

            final SharedPreferences sp = context.getSharedPreferences(
                    "com.microblink.digital.imap".concat(
                            provider
                                    .type()
                                    .toLowerCase(Locale.US)
                                    .concat(".Folders")
                    ),
                    Context.MODE_PRIVATE
            );

            // The provider default applies only when the key is absent; a previously saved empty
            // set comes back empty.
            return sp.getStringSet(
                    "FOLDER_NAMES",
                    MailboxFolders.getFolderNames(provider)
            );

        } catch (final Exception e) {

            LogcatManager
                    .event()
                    .exception(() -> e);
        }

        // Reached only when reading the preferences threw.
        return CollectionUtils.newHashSet(new String[0]);
    }
}
