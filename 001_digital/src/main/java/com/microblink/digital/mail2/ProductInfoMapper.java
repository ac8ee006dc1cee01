/*
 * Converts service product data into ProductEntry objects, recursing into sub-products so nested
 * items keep their tree shape. Values are copied field by field through a ProductEntryBuilder.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.services.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public final class ProductInfoMapper implements Mapper<List<ProductEntry>, List<ProductInfo>> {

    @NonNull
    @Override
    public List<ProductEntry> transform(@NonNull List<ProductInfo> products) {
        return mapProducts(products);
    }

    /**
     * Returns a new list, empty for null or empty input. A product whose subProducts is null or
     * empty gets null subProducts, not an empty list; for example, a product with two sub-products
     * yields one entry whose subProducts holds two mapped entries.
     */
    @NonNull
    public static ArrayList<ProductEntry> mapProducts(@NonNull List<ProductInfo> products) {
        final ArrayList<ProductEntry> result = CollectionUtils.newArrayList();
        if (!CollectionUtils.isNullOrEmpty(products)) {
            for (final ProductInfo currentProduct : products) {
                final List<ProductInfo> subProducts = currentProduct.subProducts();

                ArrayList<ProductEntry> mappedSubProducts = null;
                if (!CollectionUtils.isNullOrEmpty(subProducts)) {
                    mappedSubProducts = mapProducts(subProducts);
                }

                final ProductEntry.ProductEntryBuilder builder = new ProductEntry.ProductEntryBuilder();
                builder.productNumber = currentProduct.productNumber();
                // Every confidence field set here is fixed at 100, whatever the source value;
                // totalPrice and the name, brand and other descriptive fields get no confidence
                // value.
                builder.productNumberConfidence = 100f;
                builder.subProducts = mappedSubProducts;
                builder.quantity = currentProduct.quantity();
                builder.quantityConfidence = 100f;
                builder.unitPrice = currentProduct.unitPrice();
                builder.unitPriceConfidence = 100f;
                builder.totalPrice = currentProduct.totalPrice();
                builder.uom = currentProduct.uom();
                builder.uomConfidence = 100f;
                builder.brandName = currentProduct.brandName();
                builder.productName = currentProduct.productName();
                builder.imageUrl = currentProduct.imageUrl();
                builder.category = currentProduct.category();
                builder.upc = currentProduct.upc();
                builder.size = currentProduct.size();
                builder.fetchRewardsGroup = currentProduct.fetchRewardsGroup();
                builder.fetchCompetitorRewardsGroup = currentProduct.fetchCompetitorRewardsGroup();
                builder.shippingStatus = currentProduct.shippingStatus();
                builder.description = currentProduct.description();
                builder.descriptionConfidence = 100f;

                final ProductEntry product = new ProductEntry(builder);

                // Output order matches input order at every nesting level.
                result.add(product);
            }
        }
        return result;
    }

}
