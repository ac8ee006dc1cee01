/*
 * Supplies fixed message text saying the scripts were not initialized at login.
 */
package com.microblink.digital

internal object ScriptsNotInitializedAtLoginMessage : () -> String {

    override fun invoke(): String = "Scripts are not initialized at login"
}
