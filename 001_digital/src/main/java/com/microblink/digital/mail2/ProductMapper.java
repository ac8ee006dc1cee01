/*
 * Maps one ProductEntry to a Product. Paired entry fields become StringType and FloatType values,
 * nested entries go through the list mapper, and every product built by one instance carries that
 * instance's possibleProducts list. Line, sensitivity, voided state and full price are fixed to 0
 * or false rather than taken from the entry.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;

import java.util.List;

public final class ProductMapper implements Mapper<Product, ProductEntry> {

    /**
     * The same list reference is attached to every product this mapper builds.
     */
    @Nullable public final List<Product> possibleProducts;
    @NonNull public final Mapper<List<Product>, List<ProductEntry>> subProductMapper;

    public ProductMapper(
            @Nullable final List<Product> possibleProducts,
            final boolean ignoreSubProducts,
            @NonNull final ProductListMapper subProductMapper
    ) {
        this.possibleProducts = possibleProducts;
        this.subProductMapper = subProductMapper;
    }

    @Nullable
    @Override
    public Product transform(@NonNull final ProductEntry from) {

        // A null or empty v yields null sub-products rather than an empty list; otherwise
        // subProductMapper maps the nested entries.
        final List<Product> subProducts = CollectionUtils.isNullOrEmpty(from.v)
                ? null
                : subProductMapper.transform(from.v);
        PricingUtils.valid(0f);
        final float fullPrice = 0f;
        // Uses i only when it is non-null and PricingUtils.valid accepts it, otherwise 0f; for
        // example, a null i gives a total price of 0f.
        final float totalPrice = from.i != null && PricingUtils.valid(from.i)
                ? from.i
                : 0f;
        // Depends only on whether valid accepts 0f, so every product gets either a zero FloatType
        // or null here.
        final FloatType priceAfterCoupons = PricingUtils.valid(0f)
                ? new FloatType(0f, 0f)
                : null;

        // Quantity and unit price are null when g or f is null; the other StringType and FloatType
        // pairs are always built, even from null fields.
        return Product
                .newBuilder()
                .sensitive(false)
                .line(0)
                .productNumber(
                        new StringType(
                                from.c,
                                from.d
                        )
                )
                .description(
                        new StringType(
                                from.a,
                                from.b
                        )
                )
                .quantity(
                        from.g == null
                                ? null
                                : new FloatType(
                                from.g,
                                from.h
                        )
                )
                .unitPrice(
                        from.f == null
                                ? null
                                : new FloatType(
                                from.f,
                                from.e
                        )
                )
                .unitOfMeasure(
                        new StringType(
                                from.j,
                                from.k
                        )
                )
                .totalPrice(
                        new FloatType(totalPrice)
                )
                .fullPrice(fullPrice)
                .line(0)
                .productName(from.m)
                .brand(from.l)
                .category(from.o)
                .size(from.q)
                .rewardsGroup(from.r)
                .competitorRewardsGroup(from.s)
                .upc(from.p)
                .imageUrl(from.n)
                .priceAfterCoupons(priceAfterCoupons)
                .shippingStatus(from.t)
                .voided(false)
                .probability(from.u)
                .possibleProducts(possibleProducts)
                .subProducts(subProducts)
                .sensitive(false)
                .build();
    }
}
