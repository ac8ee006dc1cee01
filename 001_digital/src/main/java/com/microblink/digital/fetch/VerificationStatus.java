/*
 * Holds the result of checking a provider account: a URL, a verified flag and a setup result, all
 * in final fields.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.microblink.digital.ProviderSetupResults;

import java.util.Objects;

public final class VerificationStatus {

  @NonNull
  public final String url;
  public final boolean verified;
  @NonNull
  public final ProviderSetupResults setupResults;

  public VerificationStatus(@NonNull String url,
                            boolean verified,
                            @NonNull ProviderSetupResults results) {
    // The url and results arguments must be non-null; a null throws NullPointerException at
    // construction.
    this.url = Objects.requireNonNull(url);
    this.verified = verified;
    this.setupResults = Objects.requireNonNull(results);
  }

  @NonNull
  public String getUrl() {
    return url;
  }

  public boolean isVerified() {
    return verified;
  }

  @NonNull
  public ProviderSetupResults getSetupResults() {
    return setupResults;
  }

  @Override
  public String toString() {
    // The setupResults field is printed under the label "results".
    return "VerificationStatus{" +
        "url='" + url + '\'' +
        ", verified=" + verified +
        ", results=" + setupResults +
        '}';
  }
}
