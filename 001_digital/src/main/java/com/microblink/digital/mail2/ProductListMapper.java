/*
 * Flattens mapped products: each non-null entry goes through one shared ProductMapper. Unless
 * skipSubProducts is set, each product's sub-products are moved up into the returned list, right
 * after their parent.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;

import java.util.ArrayList;
import java.util.List;

public final class ProductListMapper implements Mapper<List<Product>, List<ProductEntry>> {

    @NonNull
    public final ProductMapper productMapper;

    public final boolean skipSubProducts;

    public ProductListMapper(@Nullable ArrayList<Product> productList, boolean retainSensitiveProductInfo, boolean skipSubProducts) {

        this.skipSubProducts = skipSubProducts;

        // Passes this instance to ProductMapper, so the two are built together; the product list
        // and the sensitive-info flag go only to ProductMapper.
        this.productMapper = new ProductMapper(productList, retainSensitiveProductInfo, this);
    }

    @NonNull
    @Override
    public ArrayList<Product> transform(@NonNull List<ProductEntry> data) {
        ArrayList<Product> items = CollectionUtils.newArrayList(new Product[0]);
        if (CollectionUtils.isNullOrEmpty(data)) {
            return items;
        }
        for (ProductEntry entry : data) {
            if (entry == null) {
                continue;
            }
            Product product = productMapper.transform(entry);
            if (product == null) {
                continue;
            }
            items.add(product);
            List<Product> subProducts = product.subProducts();
            // With skipSubProducts true, sub-products stay nested inside their parent and are
            // never added to the flat list.
            if (skipSubProducts || CollectionUtils.isNullOrEmpty(subProducts)) {
                continue;
            }
            for (Product subProduct : subProducts) {
                if (PricingUtils.valid(subProduct.totalPrice())) {
                    items.add(subProduct);
                }
            }
            // Emptying the parent's list keeps each moved sub-product in one place only.
            // Sub-products whose total price is not valid are dropped from both the list and the
            // parent.
            subProducts.clear();
        }
        return items;
    }
}
