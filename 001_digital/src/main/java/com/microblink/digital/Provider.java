/*
 * Lists the supported mail providers, each pairing a lowercase type string with a numeric id, and
 * maps the IMAP-capable ones to a client id and to a host on port 993. The IMAP set drives
 * checkIfImapProvider, while imapId and imapHosts use their own switches, so these three must stay
 * in agreement. getFromId scans the constants in order to turn a stored id back into a provider.
 */
package com.microblink.digital;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;

import java.util.Objects;
import java.util.Set;

@Keep
public enum Provider {

    GMAIL("gmail", 13343),
    AOL("aol", 13510),
    YAHOO("yahoo", 13509),
    OUTLOOK_SDK("outlook", 13511);

    /**
     * OUTLOOK_SDK is left out of this set, so checkIfImapProvider rejects it.
     */
    public static final Set<Enum<Provider>> IMAP = CollectionUtils.newHashSet(AOL, YAHOO, GMAIL);

    @NonNull
    private final String type;
    private final int id;

    Provider(@NonNull String type, int id) {
        this.type = Objects.requireNonNull(type);
        this.id = id;
    }

    @NonNull
    public String type() {
        return type;
    }

    public int id() {
        return id;
    }

    public static String imapId(@NonNull Provider provider) {
        switch (provider) {
            case AOL: return "aol-imap";
            case YAHOO: return "yahoo-imap";
            case GMAIL: return "gmail-imap";
            // Reached only for OUTLOOK_SDK, which has no IMAP client id.
            default: throw new IllegalArgumentException(provider + " is not currently supported by the IMAP client!");
        }
    }

    @NonNull
    public static Host imapHosts(@NonNull Provider provider) {
        switch (provider) {
            case AOL: return new Host("imap.aol.com", 993);
            case YAHOO: return new Host("imap.mail.yahoo.com", 993);
            case GMAIL: return new Host("imap.gmail.com", 993);
            default: throw new IllegalArgumentException(provider + " is not currently supported by the IMAP client!");
        }
    }

    /**
     * Returns false for a provider outside IMAP, or throws IllegalStateException instead when
     * throwOnError is true.
     */
    public static boolean checkIfImapProvider(@NonNull Provider provider, boolean throwOnError) {
        if (!IMAP.contains(provider)) {
            if (throwOnError) {
                throw new IllegalStateException("unable to store this provider " + provider);
            }
            return false;
        }
        return true;
    }

    public static Provider getFromId(int id) {
        for (Provider provider : values()) {
            if (provider.id() == id) {
                return provider;
            }
        }
        // Returns null for an id matching no constant, such as 13512, so callers must check the
        // result.
        return null;
    }
}
