// Stand-in for the maker's com.microblink.core library (not served by any registry): a line item the
// scrape server read from an e-receipt, as it sends it (Gson-mapped, snake_case names).
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductInfo {

    @SerializedName("product_number")
    private String productNumber;

    @SerializedName("quantity")
    private Float quantity;

    @SerializedName("unit_price")
    private Float unitPrice;

    @SerializedName("total_price")
    private Float totalPrice;

    @SerializedName("uom")
    private String uom;

    @SerializedName("brand")
    private String brandName;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("category")
    private String category;

    @SerializedName("upc")
    private String upc;

    @SerializedName("size")
    private String size;

    @SerializedName("fetch_rewards_group")
    private String fetchRewardsGroup;

    @SerializedName("fetch_competitor_rewards_group")
    private String fetchCompetitorRewardsGroup;

    @SerializedName("shipping_status")
    private String shippingStatus;

    @SerializedName("description")
    private String description;

    @SerializedName("sub_products")
    private List<ProductInfo> subProducts;

    @Nullable
    public String productNumber() {
        return productNumber;
    }

    @Nullable
    public Float quantity() {
        return quantity;
    }

    @Nullable
    public Float unitPrice() {
        return unitPrice;
    }

    @Nullable
    public Float totalPrice() {
        return totalPrice;
    }

    @Nullable
    public String uom() {
        return uom;
    }

    @Nullable
    public String brandName() {
        return brandName;
    }

    @Nullable
    public String productName() {
        return productName;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    @Nullable
    public String category() {
        return category;
    }

    @Nullable
    public String upc() {
        return upc;
    }

    @Nullable
    public String size() {
        return size;
    }

    @Nullable
    public String fetchRewardsGroup() {
        return fetchRewardsGroup;
    }

    @Nullable
    public String fetchCompetitorRewardsGroup() {
        return fetchCompetitorRewardsGroup;
    }

    @Nullable
    public String shippingStatus() {
        return shippingStatus;
    }

    @Nullable
    public String description() {
        return description;
    }

    @Nullable
    public List<ProductInfo> subProducts() {
        return subProducts;
    }
}
