/*
 * A singleton message supplier for logging a failed web linking client teardown.
 */
package com.microblink.digital

internal object WebLinkingDestroyFailureLog : () -> String {
  override fun invoke(): String = "Failed to destroy webLinkingClient"
}
