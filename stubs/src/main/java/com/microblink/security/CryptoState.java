// Stand-in for the maker's com.microblink.security library (not served by any registry): the
// purposes data is encrypted or stored for; each has its own key.
package com.microblink.security;

public enum CryptoState {
    /** Credentials sent to the maker's servers. */
    DIGITAL_REMOTE,
    /** Linked accounts kept on the device. */
    DIGITAL_STORAGE,
    /** Provider login scripts. */
    DIGITAL_SCRIPTS,
    /** Account-linking analytics handed between workers. */
    ACCOUNT_LINKING_STORAGE
}
