package com.microblink.digital.email

import com.microblink.digital.Provider

/**
 * Maps a Provider to its script. The resolvers in this package throw IllegalArgumentException for
 * providers they have no script for.
 */
public interface ScriptResolver {

    /**
     * Retrieve for a given [Provider] the script URL.
     *
     * @param provider
     *
     * @return Script URL
     */
    public fun scriptUrl(provider: Provider): String

    /**
     * Retrieve for a given [Provider] the legacy script URL.
     *
     * @param provider
     *
     * @return Script URL
     */
    public fun legacyScriptUrl(provider: Provider): String

    /**
     * Retrieve for a given [Provider] the IMAP script file name.
     *
     * @param provider
     *
     * @return Script file name
     */
    public fun imapScriptName(provider: Provider): String
}
