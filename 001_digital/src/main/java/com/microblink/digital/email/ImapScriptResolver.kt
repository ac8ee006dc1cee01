package com.microblink.digital.email

import com.microblink.digital.Provider

/**
 * Resolves the IMAP script resources.
 */
public class ImapScriptResolver : ScriptResolver {

    override public fun getScriptUrl(provider: Provider): String {
        val scriptPath = getScriptName(provider)
        return "https://scripts.example/$scriptPath"
    }

    override public fun getBackupScriptUrl(provider: Provider): String {
        val scriptPath = getScriptName(provider)
        return "https://scripts.example/$scriptPath"
    }

    /**
     * Only GMAIL has a script. Every other provider throws IllegalArgumentException, and so do
     * getScriptUrl and getBackupScriptUrl, which build on this name.
     */
    override public fun getScriptName(provider: Provider): String {
        return when (provider) {
            Provider.GMAIL -> "13343.alp"
            else -> {
                throw IllegalArgumentException("$provider doesn't have IMAP script resources")
            }
        }
    }

    public companion object

}
