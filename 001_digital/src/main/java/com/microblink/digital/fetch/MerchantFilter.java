/*
 * Drops merchants whose email address is an Instacart order sender and returns the rest in a new
 * list, in the iteration order of the given set.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.microblink.digital.Merchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

public final class MerchantFilter implements Callable<List<Merchant>> {

    @NonNull
    public final Set<Merchant> merchants;

    public MerchantFilter(@NonNull Set<Merchant> merchants) {
        this.merchants = Objects.requireNonNull(merchants);
    }

    @Override
    public List<Merchant> call() {
        final List<Merchant> results = new ArrayList<>();
        for (Merchant merchant : merchants) {
            // skip instacart order sender addresses
            final String email = merchant.email();
            final String startMatch = "orders+";
            final String endMatch = "@instacart.com";
            if (email.startsWith(startMatch) && email.endsWith(endMatch)) {
                continue;
            }
            results.add(merchant); // add all valid merchants
        }
        return results;
    }

}
