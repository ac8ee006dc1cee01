/*
 * Builds ProviderResults from a setup result and credentials, first checking the pair with
 * isValidCombination. An invalid pair is logged at debug level and downgraded to UNKNOWN while
 * keeping the credentials.
 */
package com.microblink.digital.fetch

import com.microblink.digital.Credentials
import com.microblink.digital.ProviderResults
import com.microblink.digital.ProviderSetupResults
import com.microblink.logcat.LogcatManager

/**
 * Creates valid encapsulated collection of provider's setup results including credentials.
 */
internal object ProviderResultsFactory {

  @JvmStatic
  fun create(
    results: ProviderSetupResults,
    credentials: Credentials,
  ): ProviderResults {
    // The also block runs only on the invalid branch and returns early, so CREATED_APP_PASSWORD
    // with Credentials.None yields UNKNOWN.
    if (!isValidCombination(results, credentials)) LogcatManager.event().debug {
      "Invalid argument combination for ProviderResults: $results, $credentials"
    }.also { return ProviderResults(ProviderSetupResults.UNKNOWN, credentials) }
    return ProviderResults(results, credentials)
  }

  fun isValidCombination(
    results: ProviderSetupResults,
    credentials: Credentials,
  ): Boolean {
    return when (results) {
      // Only CREATED_APP_PASSWORD is constrained; every other result is accepted with any
      // credentials.
      ProviderSetupResults.CREATED_APP_PASSWORD -> credentials !is Credentials.None
      else -> true
    }
  }
}
