/*
 * Builds a duplicate-page message around the url given at construction, on each invocation.
 */
package com.microblink.digital

internal class DuplicatePageMessage(private val url: String) : () -> String {

    override fun invoke(): String = "duplicate loading page: $url"
}
