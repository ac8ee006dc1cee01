/*
 * Supplies fixed message text saying the scripts are not initialized whenever it is invoked.
 */
package com.microblink.digital

internal object ScriptsNotInitializedMessage : () -> String {

    override fun invoke(): String = "Scripts are not initialized"
}
