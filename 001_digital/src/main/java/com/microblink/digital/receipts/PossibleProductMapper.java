/*
 * Copies each possible product's catalog fields, probability, sensitive flag and extended fields
 * into a new Product, one per source entry and in the same order; a null or empty source gives an
 * empty list.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.services.PossibleProduct;

import java.util.List;

public final class PossibleProductMapper implements Mapper<List<Product>, List<PossibleProduct>> {

    @Override
    public @NonNull List<Product> transform(@NonNull List<PossibleProduct> source) {
        List<Product> target = CollectionUtils.newArrayList();
        if (!CollectionUtils.isNullOrEmpty(source)) {
            Product.Builder builder;
            for (PossibleProduct possibleProduct : source) {
                // A fresh builder per entry keeps fields from one product from leaking into the
                // next.
                builder = Product.newBuilder();
                builder.productName(possibleProduct.productName());
                builder.brand(possibleProduct.brand());
                builder.category(possibleProduct.category());
                builder.size(possibleProduct.size());
                builder.rewardsGroup(possibleProduct.rewardsGroup());
                builder.competitorRewardsGroup(possibleProduct.competitorRewardsGroup());
                builder.upc(possibleProduct.upc());
                builder.imageUrl(possibleProduct.imageUrl());
                builder.probability(possibleProduct.probability());
                // The sensitive flag is copied as-is; no fields are hidden here, and these
                // products carry no prices, quantities or line numbers.
                builder.sensitive(possibleProduct.sensitive());
                builder.extendedFields(possibleProduct.extendedFields());
                target.add(builder.build());
            }
        }
        return target;
    }

}
