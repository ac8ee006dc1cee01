/*
 * Holds static per-provider choices: the page size for searches, the callable that prepares a
 * merchant list, and the set of web page URLs.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ProviderFactory {

  public static int pageSizeFor(@NonNull Provider provider) {
    switch (provider) {
      case OUTLOOK_SDK:
        return 75;
      case GMAIL:
        return 50;
      default:
        // Every provider other than OUTLOOK_SDK and GMAIL gets the largest possible int as its
        // page size.
        return Integer.MAX_VALUE;
    }
  }

  public static @NonNull Callable<List<Merchant>> createMerchantCallable(
      @NonNull Set<Merchant> merchants, @NonNull Provider provider) {
    switch (Objects.requireNonNull(provider)) {
      case OUTLOOK_SDK:
        return new InstacartMerchantFilter(merchants);
      case GMAIL:
        return new MerchantFilter(merchants);
      default:
        // Other providers get the merchants copied as they are into a new list, with no filtering.
        return () -> new ArrayList<>(merchants);
    }
  }

  @NonNull
  public static ProviderPages pagesFor(@NonNull Provider provider) {
    switch (Objects.requireNonNull(provider)) {
      case GMAIL:
        return new GoogleProviderUrls();
      case YAHOO:
        return new ProviderLoginUrls(provider);
      case AOL:
        return new ExtendedProviderLoginUrls(provider);
      default:
        // Any provider besides GMAIL, YAHOO and AOL has no page set and fails here.
        throw new IllegalStateException(provider + " unsupported");
    }
  }
}
