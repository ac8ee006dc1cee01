/*
 * Supplies fixed message text saying the system killed the web view renderer to reclaim memory.
 */
package com.microblink.digital

internal object RendererKilledMessage : () -> String {

    override fun invoke(): String = "system killed the web view rendering process to reclaim memory"
}
