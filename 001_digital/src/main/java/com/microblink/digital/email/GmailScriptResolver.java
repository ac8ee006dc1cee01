/*
 * Resolves the script for GMAIL only; both URLs point to the same script, and any other provider
 * is rejected.
 */
package com.microblink.digital.email;

import com.microblink.digital.Provider;

import org.jetbrains.annotations.NotNull;

public final class GmailScriptResolver implements ScriptResolver {

    @Override
    @NotNull
    public String getScriptUrl(@NotNull Provider provider) {
        // Validates the provider first, so a non-GMAIL provider throws IllegalArgumentException
        // instead of receiving the URL.
        getScriptName(provider);
        return "https://www.scripts.example/13343.alp";
    }

    @Override
    @NotNull
    public String getBackupScriptUrl(@NotNull Provider provider) {
        getScriptName(provider);
        return "https://www.scripts.example/13343.alp";
    }

    @Override
    @NotNull
    public String getScriptName(@NotNull Provider provider) {
        switch (provider) {
            case GMAIL:
                return "13343.alp";
            default:
                throw new IllegalArgumentException(provider + " doesn't have IMAP script resources");
        }
    }
}
