/*
 * Resolves GMAIL, YAHOO and AOL to one legacy IMAP script name and builds URLs by appending it to
 * a fixed base; other providers make every method throw IllegalArgumentException.
 */
package com.microblink.digital.email

import com.microblink.digital.Provider

/**
 * Resolves the legacy IMAP script resources.
 */
public class LegacyScriptResolver : ScriptResolver {

    override public fun scriptUrl(provider: Provider): String {
        val scriptPath = imapScriptName(provider)
        return "https://scripts.example/$scriptPath"
    }

    override public fun legacyScriptUrl(provider: Provider): String {
        val scriptPath = imapScriptName(provider)
        return "https://scripts.example/$scriptPath"
    }

    /**
     * Since all three providers share one name, both URL methods return the same string for any of
     * them.
     */
    override public fun imapScriptName(provider: Provider): String {
        return when (provider) {
            Provider.GMAIL -> "gmail-imap.alp"
            Provider.YAHOO -> "gmail-imap.alp"
            Provider.AOL -> "gmail-imap.alp"
            else -> {
                throw IllegalArgumentException("$provider doesn't have legacy IMAP script resources")
            }
        }
    }

    public companion object

}
