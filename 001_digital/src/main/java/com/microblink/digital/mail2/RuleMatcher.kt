/*
 * Holds the current page rules and reports whether a URL matches any of them. store replaces the
 * whole list and accept scans it, both under the lock on that list, so a scan never sees a
 * half-replaced set.
 */
package com.microblink.digital.mail2

import com.microblink.digital.model.Pages

internal class RuleMatcher : MailSink {
    private val rules = ArrayList<Pages>()
    override fun accept(url: String): Boolean = synchronized(rules) {
        for (rule in rules) {
            // A rule whose ignore is null counts as active. A match is any rule url that appears
            // as a substring of the given url.
            if (rule.ignore != true) {
                rule.urls?.let { ruleUrls ->
                    for (ruleUrl in ruleUrls) {
                        if (url.contains(ruleUrl)) {
                            return true
                        }
                    }
                }
            }
        }
        false
    }

    override fun store(rules: List<Pages>) {
        synchronized(this.rules) {
            this.rules.clear()
            this.rules.addAll(rules)
        }
    }
}
