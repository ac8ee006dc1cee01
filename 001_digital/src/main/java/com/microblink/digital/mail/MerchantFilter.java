/*
 * Callable that copies a merchant set into a list, dropping merchants by their e-mail address.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.microblink.digital.Merchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

public final class MerchantFilter implements Callable {

    @NonNull
    public final Set<Merchant> merchants;

    public MerchantFilter(@NonNull final Set<Merchant> merchants) {
        this.merchants = Objects.requireNonNull(merchants);
    }

    /*
     *   Skips merchants whose e-mail is an Instacart order address.
     */
    @Override
    public Object call() throws Exception {
        // The list keeps the iteration order of the set.
        final List<Merchant> result = new ArrayList<>();
        for (final Merchant merchant : merchants) {
            final String value = merchant.email();
            final String mailMatched = "orders+";
            final String domainValid = "@instacart.com";
            final boolean instaCart = value.startsWith(mailMatched) && value.endsWith(domainValid);
            if (instaCart) {
                continue;
            }
            result.add(merchant);
        }
        return result;
    }
}
