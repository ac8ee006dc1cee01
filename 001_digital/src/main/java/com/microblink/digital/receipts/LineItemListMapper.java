/*
 * Maps a list of mail line items into a flat list of products, skipping null items and items that
 * map to null. It builds its item mapper with itself as the sub-product mapper, so nested
 * sub-items go back through this same transform and come out flattened. Unless skipSubProducts is
 * set, each product's sub-products with a valid total price are placed in the result right after
 * their parent.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;

import java.util.List;

public final class LineItemListMapper implements Mapper<List<Product>, List<MailProduct>> {

    public final @NonNull Mapper<Product, MailProduct> lineItemMapper;
    public final boolean skipSubProducts;

    public LineItemListMapper(@Nullable List<Product> possibleProducts,
                              boolean sensitiveMode,
                              boolean skipSubProducts) {

        this.skipSubProducts = skipSubProducts;
        this.lineItemMapper = new LineItemMapper(possibleProducts, sensitiveMode, this);
    }

    @Override
    public @NonNull List<Product> transform(@NonNull List<MailProduct> source) {
        List<Product> target = CollectionUtils.newArrayList();
        if (!CollectionUtils.isNullOrEmpty(source)) {
            for (MailProduct sourceProduct : source) {
                if (sourceProduct != null) {
                    Product targetProduct = lineItemMapper.transform(sourceProduct);
                    if (targetProduct != null) {
                        target.add(targetProduct);
                        List<Product> targetSubProducts = targetProduct.subProducts();
                        if (!skipSubProducts && !CollectionUtils.isNullOrEmpty(targetSubProducts)) {
                            for (Product targetSubProduct : targetSubProducts) {
                                // Sub-products that fail the price check are dropped rather than
                                // kept nested: a parent with sub-products A (valid price) and B
                                // (invalid) yields [parent, A].
                                if (PricingUtils.valid(targetSubProduct.totalPrice())) {
                                    target.add(targetSubProduct);
                                }
                            }
                            // Emptying the list returned by subProducts() after lifting stops the
                            // same items from also appearing nested under the parent.
                            targetSubProducts.clear();
                        }
                    }
                }
            }
        }
        return target;
    }

}
