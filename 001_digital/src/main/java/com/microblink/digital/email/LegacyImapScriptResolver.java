/*
 * Maps the providers that still use the older IMAP script to one shared script name and server
 * URL, and rejects every other provider.
 */
package com.microblink.digital.email;

import com.microblink.digital.Provider;

import org.jetbrains.annotations.NotNull;

public final class LegacyImapScriptResolver implements ScriptResolver {

    private static final String SERVER_URL =
            "https://www.scripts.example/gmail-imap.alp";

    @Override
    @NotNull
    public String getScriptUrl(@NotNull Provider provider) {
        // Called only to validate the provider: any provider other than GMAIL, YAHOO or AOL throws
        // here instead of getting the URL.
        getScriptName(provider);
        return SERVER_URL;
    }

    @Override
    @NotNull
    public String getBackupScriptUrl(@NotNull Provider provider) {
        getScriptName(provider);
        return SERVER_URL;
    }

    @Override
    @NotNull
    public String getScriptName(@NotNull Provider provider) {
        switch (provider) {
            case GMAIL:
            case YAHOO:
            case AOL:
                return "gmail-imap.alp";
            default:
                throw new IllegalArgumentException(provider + " doesn't have legacy IMAP script resources");
        }
    }
}
