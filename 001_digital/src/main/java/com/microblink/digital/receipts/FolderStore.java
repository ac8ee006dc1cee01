package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.microblink.digital.Provider;

import java.util.Set;

import javax.mail.Folder;

/**
 * Persists, per provider, the names of the IMAP folders to search.
 */
public interface FolderStore {

    /**
     * Saves the names of the given folders for provider.
     *
     * @param provider for which folders are being saved
     * @param folders  to save
     * @return false if the folder names could not be committed
     */
    boolean saveFolders(@NonNull Provider provider, @NonNull Folder[] folders);

    /**
     * Loads folder names for provider. If no folder names were
     * stored for this provider, the provider's default folders
     * are returned.
     *
     * @param provider for which folders are being loaded
     * @return set of folder names for provider
     */
    @NonNull
    Set<String> loadFolders(@NonNull Provider provider);
}
