// Stand-in for the maker's com.microblink.core library (not served by any registry): picks the
// unqualified promotions of a scrape answer for ScanResults.
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Promotion;

import java.util.ArrayList;
import java.util.List;

public final class UnQualifyPromotionsMapper implements Mapper<List<Promotion>, List<Promotion>> {

    /** Keeps the promotions that name a slug, in their order; null input gives an empty list. */
    @NonNull
    @Override
    public List<Promotion> transform(@Nullable List<Promotion> from) {
        final List<Promotion> promotions = new ArrayList<>();
        if (from != null) {
            for (Promotion promotion : from) {
                if (promotion != null && !StringUtils.isNullOrEmpty(promotion.slug())) {
                    promotions.add(promotion);
                }
            }
        }
        return promotions;
    }
}
