/*
 * A Callable that turns a merchant set into a fresh list each time call runs, rewriting entries by
 * their email address. The set is read anew on every call, so one instance can be reused.
 * ProviderFactory hands this filter out for OUTLOOK_SDK.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.digital.Merchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Replaces the plain Instacart order address with a wildcard Instacart merchant and drops
 * "orders+...@instacart.com" aliases; all other merchants pass through unchanged.
 */
public final class InstacartMerchantFilter implements Callable<List<Merchant>> {
    /**
     * A single shared instance, added in place of the exact order address; this class does not
     * interpret the asterisk in its email.
     */
    public static final Merchant INSTACART = new Merchant("Instacart", "orders*@instacart.com");

    @NonNull
    public final Set<Merchant> merchants;

    public InstacartMerchantFilter(@NonNull Set<Merchant> merchants) {
        this.merchants = Objects.requireNonNull(merchants);
    }

    @NonNull
    @Override
    public final List<Merchant> call() throws Exception {
        List<Merchant> available = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(merchants)) {
            for (Merchant m : merchants) {
                String s = m.email();
                // The match ignores case, so any capitalisation of the exact address is swapped
                // for INSTACART.
                if ("orders@instacart.com".equalsIgnoreCase(m.email())) {
                    available.add(INSTACART);
                    continue;
                }
                // The first seven characters are compared with the prefix and the last fourteen
                // with the domain, both ignoring case. An address that passes both tests is left
                // out of the list.
                if (s.regionMatches(true, 0, "orders+", 0, 7) &&
                        s.regionMatches(true, s.length() - 14, "@instacart.com", 0, 14)) {
                    continue;
                }
                available.add(m);
            }
        }
        // An empty set gives an empty list; the constructor has already rejected null.
        return available;
    }
}
