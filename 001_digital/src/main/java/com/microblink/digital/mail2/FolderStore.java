/*
 * Stores and returns the folder names chosen for each mail provider. saveFolders takes a folder
 * array and reports success as a boolean, and loadFolders returns a non-null set of names.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import com.microblink.digital.Provider;

import java.util.Set;

import javax.mail.Folder;

public interface FolderStore {

    boolean saveFolders(
            @NonNull final Provider provider,
            @NonNull final Folder[] folders
    );

    @NonNull
    Set<String> loadFolders(
            @NonNull final Provider provider
    );
}
