/*
 * Picks per-provider helpers from the Provider enum: URL templates, and the callable that prepares
 * the merchant list for a search. Both methods throw NullPointerException on a null provider
 * before switching.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ProviderFactory {
    @NonNull
    public static UrlTemplates createProviderHandler(@NonNull Provider provider) {
        // Only GMAIL, YAHOO and AOL have templates. Any other constant falls out of the switch and
        // reaches the IllegalStateException.
        switch (Objects.requireNonNull(provider)) {
            case GMAIL:
                return new GoogleUrls();
            case YAHOO:
                return new ProviderHomeUrls(provider);
            case AOL:
                return new ProviderLoginUrls(provider);
        }
        throw new IllegalStateException(provider + " unsupported");
    }

    @NonNull
    public static Callable<List<Merchant>> createMerchantCallable(
            @NonNull Set<Merchant> merchants,
            @NonNull Provider provider) {
        switch (Objects.requireNonNull(provider)) {
            case GMAIL:
                return new MerchantFilter(merchants);
            case OUTLOOK_SDK:
                return new InstacartMerchantFilter(merchants);
            // Other providers get an unfiltered copy of the set, taken when the callable runs, not
            // when it is created.
            default:
                return () -> new ArrayList<>(merchants);
        }
    }
}
