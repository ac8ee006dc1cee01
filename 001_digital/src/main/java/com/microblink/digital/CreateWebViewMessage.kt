/*
 * Supplies fixed message text about creating a web view from a delegate whenever it is invoked.
 */
package com.microblink.digital

internal object CreateWebViewMessage : () -> String {

    override fun invoke(): String = "creating web view from delegate"
}
