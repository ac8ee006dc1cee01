/*
 * Contract for testing URLs against a replaceable set of Pages.
 */
package com.microblink.digital.receipts

import com.microblink.digital.model.Pages

internal interface PageFilter {

  fun matchesUrl(url: String): Boolean

  fun setPages(pages: List<Pages>)
}
