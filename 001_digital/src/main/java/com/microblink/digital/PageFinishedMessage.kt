/*
 * Builds a page-finished message around the url given at construction, on each invocation.
 */
package com.microblink.digital

internal class PageFinishedMessage(private val url: String) : () -> String {

    override fun invoke(): String = "finished loading page $url"
}
