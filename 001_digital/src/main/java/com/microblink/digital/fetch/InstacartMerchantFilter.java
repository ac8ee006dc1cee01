/*
 * Produces the merchant list used for OUTLOOK_SDK searches. Instacart order addresses are folded
 * into one wildcard merchant, and every other merchant passes through unchanged.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

public final class InstacartMerchantFilter implements Callable<List<Merchant>> {

  public static final String INSTACART_EMAIL = "orders@instacart.com";
  public static final String INSTACART_PREFIX = "orders+";
  public static final String INSTACART_SUFFIX = "@instacart.com";
  public static final String INSTACART_NAME = "Instacart";
  public static final String INSTACART_REPLACEMENT = "orders*@instacart.com";

  public static final Merchant INSTACART = new Merchant(INSTACART_NAME, INSTACART_REPLACEMENT);

  @NonNull
  public final Set<Merchant> merchants;

  public InstacartMerchantFilter(@NonNull Set<Merchant> merchants) {
    this.merchants = Objects.requireNonNull(merchants);
  }

  @Override
  public @NonNull List<Merchant> call() {
    List<Merchant> list = new ArrayList<>();
    if (!CollectionUtils.isNullOrEmpty(merchants)) {
      for (Merchant m : merchants) {
        final String email = m.email();
        if (INSTACART_EMAIL.equalsIgnoreCase(m.email())) {
          list.add(INSTACART);
        } else if (!(email.regionMatches(true, 0, INSTACART_PREFIX, 0, 7) &&
            email.regionMatches(true, email.length() - 14, INSTACART_SUFFIX, 0, 14))) {
          list.add(m);
        }
      }
    }
    return list;
  }
}
