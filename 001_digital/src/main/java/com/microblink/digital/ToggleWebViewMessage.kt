/*
 * Supplies one fixed log message as a function object returning that string.
 */
package com.microblink.digital

internal object ToggleWebViewMessage : () -> String {
	override fun invoke(): String = "toggleWebView visible null"
}
