/*
 * Resolves enrollment details for a password account's provider. The constructor picks the
 * provider's page set up front, and both getters accept only GMAIL.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.microblink.digital.Provider;
import com.microblink.digital.ProviderSetupResults;
import com.microblink.digital.internal.PasswordCredentials;

import java.util.Objects;

public final class EnrollmentHelper {

  @NonNull
  public final PasswordCredentials credentials;

  @NonNull
  public final ProviderPages pages;

  public EnrollmentHelper(@NonNull PasswordCredentials credentials) {
    this.credentials = Objects.requireNonNull(credentials);
    // pagesFor throws IllegalStateException for any provider other than GMAIL, YAHOO or AOL, so
    // construction already fails for those.
    this.pages = ProviderFactory.pagesFor(credentials.provider());
  }

  public @NonNull String getEnrollmentUrl() {
    final Provider provider = credentials.provider();
    if (provider == Provider.GMAIL) {
      return pages.getEnrollmentUrl();
    }
    // YAHOO and AOL accounts can be constructed but end up at this throw, and at the one in
    // getSetupResults.
    throw new IllegalArgumentException(provider + " not supported for enrollment!");
  }

  public @NonNull ProviderSetupResults getSetupResults() {
    final Provider provider = credentials.provider();
    if (provider == Provider.GMAIL) {
      return ProviderSetupResults.LSA_ENABLED;
    }
    throw new IllegalArgumentException(provider + " not supported for status!");
  }
}
