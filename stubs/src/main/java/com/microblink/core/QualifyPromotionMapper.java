// Stand-in for the maker's com.microblink.core library (not served by any registry): picks the
// qualified promotions of a scrape answer for ScanResults.
package com.microblink.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QualifyPromotionMapper implements Mapper<List<Promotion>, List<Promotion>> {

    /**
     * Keeps the promotions that name a slug and list at least one qualifying product group, in
     * their order; null input gives an empty list.
     */
    @NonNull
    @Override
    public List<Promotion> transform(@Nullable List<Promotion> from) {
        final List<Promotion> qualified = new ArrayList<>();
        if (from != null) {
            for (Promotion promotion : from) {
                if (promotion != null && !StringUtils.isNullOrEmpty(promotion.slug())
                        && !CollectionUtils.isNullOrEmpty(promotion.qualifications())) {
                    qualified.add(promotion);
                }
            }
        }
        return qualified;
    }
}
