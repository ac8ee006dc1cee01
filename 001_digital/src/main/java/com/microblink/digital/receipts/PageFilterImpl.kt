/*
 * Holds a replaceable list of Pages and reports whether a URL matches a non-ignored page. Both
 * methods lock the same list, so replacing pages and matching can run on different threads.
 */
package com.microblink.digital.receipts

import com.microblink.digital.model.Pages

internal class PageFilterImpl : PageFilter {

  private val pages: MutableList<Pages> = mutableListOf()

  override fun matchesUrl(url: String): Boolean {
    synchronized(pages) {
      pages.forEach { page ->
        val ignore = page.ignore ?: false
        val urls = page.urls
        when {
          // A null ignore flag counts as false.
          ignore -> return@forEach
          urls == null -> return@forEach
          // Matching is by substring, so "x/orders/1" matches a fragment "orders".
          urls.any { url.contains(it) } -> return true
          else -> Unit
        }
      }
      return false
    }
  }

  override fun setPages(pages: List<Pages>) {
    synchronized(this.pages) {
      this.pages.clear()
      this.pages.addAll(pages)
    }
  }
}
