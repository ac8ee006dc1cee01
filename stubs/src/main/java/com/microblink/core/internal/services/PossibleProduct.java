// Stand-in for the maker's com.microblink.core library (not served by any registry): a product the
// scrape server thinks a receipt may contain, as it sends it (Gson-mapped, snake_case names).
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class PossibleProduct {

    @SerializedName("product_name")
    private String productName;

    @SerializedName("brand")
    private String brand;

    @SerializedName("category")
    private String category;

    @SerializedName("size")
    private String size;

    @SerializedName("fetch_rewards_group")
    private String rewardsGroup;

    @SerializedName("fetch_competitor_rewards_group")
    private String competitorRewardsGroup;

    @SerializedName("upc")
    private String upc;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("probability")
    private double probability;

    @SerializedName("sensitive")
    private boolean sensitive;

    @SerializedName("extended_fields")
    private Map<String, String> extendedFields;

    @Nullable
    public String productName() {
        return productName;
    }

    @Nullable
    public String brand() {
        return brand;
    }

    @Nullable
    public String category() {
        return category;
    }

    @Nullable
    public String size() {
        return size;
    }

    @Nullable
    public String rewardsGroup() {
        return rewardsGroup;
    }

    @Nullable
    public String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    @Nullable
    public String upc() {
        return upc;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    public double probability() {
        return probability;
    }

    public boolean sensitive() {
        return sensitive;
    }

    @Nullable
    public Map<String, String> extendedFields() {
        return extendedFields;
    }
}
