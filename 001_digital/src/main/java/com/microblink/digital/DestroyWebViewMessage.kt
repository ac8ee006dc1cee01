/*
 * Supplies fixed message text about destroying the web view whenever it is invoked.
 */
package com.microblink.digital

internal object DestroyWebViewMessage : () -> String {

    override fun invoke(): String = "destroying web view"
}
