/*
 * Converts product records from a service response into MailProduct objects, one for each input
 * item in the same order. Nested sub products are converted the same way to any depth. Each value
 * the service supplies goes into the matching first-slot field, with every confidence it sets
 * fixed at 100. Fields the service has no counterpart for keep their builder defaults.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.services.ProductInfo;

import java.util.List;

public final class ProductInfoMapper implements Mapper<List<MailProduct>, List<ProductInfo>> {

    /**
     * Transforms list of {@link ProductInfo} to list of {@link MailProduct}, mapping sub products
     * recursively.
     *
     * @param infos
     *         Input list of product infos.
     * @return Resulting list of mail products.
     */
    @Override
    @NonNull
    public List<MailProduct> transform(@NonNull List<ProductInfo> infos) {

        List<MailProduct> products = CollectionUtils.newArrayList();

        if (!CollectionUtils.isNullOrEmpty(infos)) {

            // A second mapper handles the sub product lists, and one instance serves every item in
            // this call; each level of recursion makes its own.
            ProductInfoMapper mapper = new ProductInfoMapper();

            // Each item gets confidences of 100 for sku, quantity, price, total price, uom and
            // description, whether or not the matching value is null. brand, name and the other
            // text fields carry no confidence.
            for (ProductInfo productInfo : infos) {
                // Stays null when an item has no sub products, so leaf products carry null rather
                // than an empty list.
                List<MailProduct> mailProducts = null;
                List<ProductInfo> subProducts = productInfo.subProducts();
                if (!CollectionUtils.isNullOrEmpty(subProducts)) {
                    // Recursion ends at items whose sub product list is null or empty.
                    mailProducts = mapper.transform(subProducts);
                }
                // create mail product filling receipts fields only
                products.add(MailProduct.newBuilder()
                        .setSku(productInfo.productNumber()).setSkuConfidence(100)
                        .setSubProducts(mailProducts)
                        .setQuantity(productInfo.quantity()).setQuantityConfidence(100)
                        .setPrice(productInfo.unitPrice()).setPriceConfidence(100)
                        .setTotalPrice(productInfo.totalPrice()).setTotalPriceConfidence(100)
                        .setUom(productInfo.uom()).setUomConfidence(100)
                        .setBrand(productInfo.brandName())
                        .setName(productInfo.productName())
                        .setImageUrl(productInfo.imageUrl())
                        .setCategory(productInfo.category())
                        .setUpc(productInfo.upc())
                        .setSize(productInfo.size())
                        .setRewardsGroup(productInfo.fetchRewardsGroup())
                        .setCompetitorRewardsGroup(productInfo.fetchCompetitorRewardsGroup())
                        .setShippingStatus(productInfo.shippingStatus())
                        .setDescription(productInfo.description()).setDescriptionConfidence(100)
                        .build());
            }
        }

        // Empty when the input list is null or empty.
        return products;
    }
}
