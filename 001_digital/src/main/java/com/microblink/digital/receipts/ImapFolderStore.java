/*
 * Keeps, per provider, the names of the mail folders to search, in a SharedPreferences file of
 * their own. saveFolders filters the server's folders through allowedFolders and commits the names
 * synchronously. loadFolders reads them back and falls back to the MailboxFolders defaults until
 * something has been saved.
 */
package com.microblink.digital.receipts;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.Provider;
import com.microblink.logcat.LogcatManager;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import javax.mail.Folder;

public class ImapFolderStore implements FolderStore {
    /**
     * The names are lower case. toFolderNames lowercases each folder name with Locale.US before
     * comparing, so INBOX matches inbox while the stored name keeps the server's case.
     */
    public static final List<String> allowedFolders = CollectionUtils.newArrayList(
            "inbox", "saved", "archive", "[gmail]/all mail"
    );

    @NonNull
    public final Context context;

    public ImapFolderStore(@NonNull Context context) {
        this.context = Objects.requireNonNull(
                context)
                .getApplicationContext();
    }

    @Override
    @WorkerThread
    public boolean saveFolders(@NonNull Provider provider, @NonNull Folder[] folders) {
        Objects.requireNonNull(folders);
        try {
            return getPreferences(provider)
                    .edit()
                    .putStringSet(
                            "FOLDER_NAMES",
                            toFolderNames(
                                    folders
                            )
                    )
                    .commit();
        } catch (Exception e) {
            LogcatManager.event().exception(
                    () -> e
            );
            return false;
        }
    }

    @Override
    @WorkerThread
    @NonNull
    public Set<String> loadFolders(@NonNull Provider provider) {
        try {
            return getPreferences(provider)
                    .getStringSet(
                            "FOLDER_NAMES",
                            MailboxFolders.getMailboxFolders(
                                    provider
                            )
                    );
        } catch (Exception e) {
            LogcatManager.event().exception(
                    () -> e
            );
            return CollectionUtils.newHashSet();
        }
    }

    /**
     * Folders with null or empty names are dropped, and the set collapses duplicate names into
     * one.
     */
    public final Set<String> toFolderNames(@NonNull Folder[] folders) {
        Set<String> folderNames = CollectionUtils.newHashSet();
        for (Folder folder : Objects.requireNonNull(
                folders)) {
            String folderName = folder.getFullName();
            if (!StringUtils.isNullOrEmpty(folderName)
                    && allowedFolders.contains(folderName.toLowerCase(Locale.US))) {
                folderNames.add(folderName);
            }
        }
        return folderNames;
    }

    /**
     * The lowercased provider type is appended straight after imap with no separator, so a type
     * Abc gives com.microblink.digital.imapabc.Folders.
     */
    public final SharedPreferences getPreferences(@NonNull Provider provider) {
        return PrefsProvider.getPreferences(
                context,
                "com.microblink.digital.imap" + provider.type()
                        .toLowerCase(Locale.US) + ".Folders"
        );
    }
}
