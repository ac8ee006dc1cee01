/*
 * Builds one Product from one mail line item, copying prices, identifiers and descriptive fields
 * into typed values with confidences. Nested sub-items go to the injected list mapper first, and
 * the resulting list is attached to the product. When sensitive mode is on and the item is
 * sensitive, the product keeps only its line number and a sensitive flag.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;

import java.util.List;
import java.util.Objects;

public final class LineItemMapper implements Mapper<Product, MailProduct> {

    /**
     * The same possible-products list is attached to every non-hidden product this mapper builds.
     */
    public final @Nullable List<Product> possibleProducts;
    public final @NonNull Mapper<List<Product>, List<MailProduct>> subProductMapper;
    public final boolean sensitiveMode;

    public LineItemMapper(@Nullable List<Product> possibleProducts,
                          boolean sensitiveMode,
                          @NonNull Mapper<List<Product>, List<MailProduct>> subProductMapper) {
        this.possibleProducts = possibleProducts;
        this.sensitiveMode = sensitiveMode;
        this.subProductMapper = Objects.requireNonNull(subProductMapper);
    }

    @Override
    public @Nullable Product transform(@NonNull MailProduct source) {
        // Sub-products stay null when the item has none, so the list mapper is only invoked for
        // non-empty nested lists.
        List<Product> subProducts = null;
        List<MailProduct> sourceSubProducts = source.getSubProducts();
        if (!CollectionUtils.isNullOrEmpty(sourceSubProducts)) {
            subProducts = subProductMapper.transform(sourceSubProducts);
        }
        // Both prices fall back to 0 when invalid; the total is also null-checked because its
        // getter can return null.
        float fullPrice = 0;
        if (PricingUtils.valid(source.getFullPrice())) {
            fullPrice = source.getFullPrice();
        }
        float totalPrice = 0;
        if (source.getTotalPrice() != null && PricingUtils.valid(source.getTotalPrice())) {
            totalPrice = source.getTotalPrice();
        }
        boolean sensitive = source.isSensitive();
        // details are only left out when sensitive mode is on
        boolean hidden = this.sensitiveMode && sensitive;
        int line = source.getLine();
        // At this point the builder holds only the hidden flag and the line, which is all a hidden
        // product gets.
        Product.Builder builder = Product.newBuilder()
                .sensitive(hidden)
                .line(line);
        if (!hidden) {
            StringType productNumber;
            // A fuzzy-matched product number wins with a fixed confidence of 100; otherwise the
            // SKU is used with its own confidence.
            if (!StringUtils.isNullOrEmpty(source.getFuzzyRpn())) {
                productNumber = new StringType(source.getFuzzyRpn(), 100);
            } else {
                productNumber = new StringType(source.getSku(), source.getSkuConfidence());
            }
            builder = builder.productNumber(productNumber);

            StringType description;
            if (!StringUtils.isNullOrEmpty(source.getFuzzyRsd())) {
                description = new StringType(source.getFuzzyRsd(), 100);
            } else {
                description =  new StringType(source.getDescription(), source.getDescriptionConfidence());
            }

            // Quantity and unit price become null when absent, whereas total price is always set,
            // using 0 when invalid.
            final FloatType quantity = source.getQuantity() != null ?
                    new FloatType(source.getQuantity(), source.getQuantityConfidence()) : null;
            final FloatType unitPrice = source.getPrice() != null ?
                    new FloatType(source.getPrice(), source.getPriceConfidence()) : null;

            // The final sensitive(sensitive) call overrides the earlier hidden flag, so with
            // sensitive mode off a sensitive item keeps its full details yet still reports
            // sensitive as true.
            builder
                    .description(description)
                    .quantity(quantity)
                    .unitPrice(unitPrice)
                    .unitOfMeasure(new StringType(source.getUom(), source.getUomConfidence()))
                    .totalPrice(new FloatType(totalPrice))
                    .fullPrice(fullPrice)
                    .line(line)
                    // Extra fields
                    .productName(source.getName())
                    .brand(source.getBrand())
                    .category(source.getCategory())
                    .size(source.getSize())
                    .rewardsGroup(source.getRewardsGroup())
                    .competitorRewardsGroup(source.getCompetitorRewardsGroup())
                    .upc(source.getUpc())
                    .imageUrl(source.getImageUrl())
                    .priceAfterCoupons(new FloatType(source.getPriceAfterCoupons(), source.getPriceAfterConfidence()))
                    .shippingStatus(source.getShippingStatus())
                    .voided(source.isVoided())
                    .probability(source.getProbability())
                    .possibleProducts(possibleProducts)
                    .subProducts(subProducts)
                    .sensitive(sensitive);
        }

        return builder.build();
    }

}
