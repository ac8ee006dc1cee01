// Stand-in for the maker's com.microblink.core library (not served by any registry): one line item
// of a receipt, built through Product.newBuilder().
package com.microblink.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public final class Product {

    private final int line;
    private final StringType productNumber;
    private final StringType description;
    private final FloatType quantity;
    private final FloatType unitPrice;
    private final StringType unitOfMeasure;
    private final FloatType totalPrice;
    private final float fullPrice;
    private final FloatType priceAfterCoupons;
    private final String productName;
    private final String brand;
    private final String category;
    private final String size;
    private final String rewardsGroup;
    private final String competitorRewardsGroup;
    private final String upc;
    private final String imageUrl;
    private final String shippingStatus;
    private final boolean voided;
    private final boolean sensitive;
    private final double probability;
    private final Map<String, String> extendedFields;
    private final List<Product> possibleProducts;
    private final List<Product> subProducts;

    // Read by callers but filled only by the maker's receipt parsing, which nothing here runs.
    private StringType merchantSku;
    private StringType upcClean;
    private StringType merchantUpc;
    private String currencyCode;
    private String productUrl;

    private Product(@NonNull Builder builder) {
        line = builder.line;
        productNumber = builder.productNumber;
        description = builder.description;
        quantity = builder.quantity;
        unitPrice = builder.unitPrice;
        unitOfMeasure = builder.unitOfMeasure;
        totalPrice = builder.totalPrice;
        fullPrice = builder.fullPrice;
        priceAfterCoupons = builder.priceAfterCoupons;
        productName = builder.productName;
        brand = builder.brand;
        category = builder.category;
        size = builder.size;
        rewardsGroup = builder.rewardsGroup;
        competitorRewardsGroup = builder.competitorRewardsGroup;
        upc = builder.upc;
        imageUrl = builder.imageUrl;
        shippingStatus = builder.shippingStatus;
        voided = builder.voided;
        sensitive = builder.sensitive;
        probability = builder.probability;
        extendedFields = builder.extendedFields;
        possibleProducts = builder.possibleProducts;
        // Kept as given: callers empty this list after moving the sub-products to the top level.
        subProducts = builder.subProducts;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Nullable
    public StringType productNumber() {
        return productNumber;
    }

    @Nullable
    public StringType description() {
        return description;
    }

    @Nullable
    public FloatType quantity() {
        return quantity;
    }

    @Nullable
    public FloatType unitPrice() {
        return unitPrice;
    }

    @Nullable
    public StringType unitOfMeasure() {
        return unitOfMeasure;
    }

    @Nullable
    public FloatType totalPrice() {
        return totalPrice;
    }

    public float fullPrice() {
        return fullPrice;
    }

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

    public boolean sensitive() {
        return sensitive;
    }

    @Nullable
    public List<Product> subProducts() {
        return subProducts;
    }

    @Nullable
    public StringType merchantSku() {
        return merchantSku;
    }

    @Nullable
    public StringType upcClean() {
        return upcClean;
    }

    @Nullable
    public StringType merchantUpc() {
        return merchantUpc;
    }

    @Nullable
    public String currencyCode() {
        return currencyCode;
    }

    @Nullable
    public String productUrl() {
        return productUrl;
    }

    @Override
    public String toString() {
        return "Product{line=" + line + ", productNumber=" + productNumber + ", description=" + description
                + ", quantity=" + quantity + ", unitPrice=" + unitPrice + ", totalPrice=" + totalPrice
                + ", fullPrice=" + fullPrice + ", productName=" + productName + ", brand=" + brand
                + ", upc=" + upc + ", sensitive=" + sensitive + ", voided=" + voided
                + ", probability=" + probability + ", subProducts=" + subProducts + '}';
    }

    public static final class Builder {

        private int line;
        private StringType productNumber;
        private StringType description;
        private FloatType quantity;
        private FloatType unitPrice;
        private StringType unitOfMeasure;
        private FloatType totalPrice;
        private float fullPrice;
        private FloatType priceAfterCoupons;
        private String productName;
        private String brand;
        private String category;
        private String size;
        private String rewardsGroup;
        private String competitorRewardsGroup;
        private String upc;
        private String imageUrl;
        private String shippingStatus;
        private boolean voided;
        private boolean sensitive;
        private double probability = -1;
        private Map<String, String> extendedFields;
        private List<Product> possibleProducts;
        private List<Product> subProducts;

        private Builder() {
        }

        @NonNull
        public Builder line(int line) {
            this.line = line;
            return this;
        }

        @NonNull
        public Builder productNumber(@Nullable StringType productNumber) {
            this.productNumber = productNumber;
            return this;
        }

        @NonNull
        public Builder description(@Nullable StringType description) {
            this.description = description;
            return this;
        }

        @NonNull
        public Builder quantity(@Nullable FloatType quantity) {
            this.quantity = quantity;
            return this;
        }

        @NonNull
        public Builder unitPrice(@Nullable FloatType unitPrice) {
            this.unitPrice = unitPrice;
            return this;
        }

        @NonNull
        public Builder unitOfMeasure(@Nullable StringType unitOfMeasure) {
            this.unitOfMeasure = unitOfMeasure;
            return this;
        }

        @NonNull
        public Builder totalPrice(@Nullable FloatType totalPrice) {
            this.totalPrice = totalPrice;
            return this;
        }

        @NonNull
        public Builder fullPrice(float fullPrice) {
            this.fullPrice = fullPrice;
            return this;
        }

        @NonNull
        public Builder priceAfterCoupons(@Nullable FloatType priceAfterCoupons) {
            this.priceAfterCoupons = priceAfterCoupons;
            return this;
        }

        @NonNull
        public Builder productName(@Nullable String productName) {
            this.productName = productName;
            return this;
        }

        @NonNull
        public Builder brand(@Nullable String brand) {
            this.brand = brand;
            return this;
        }

        @NonNull
        public Builder category(@Nullable String category) {
            this.category = category;
            return this;
        }

        @NonNull
        public Builder size(@Nullable String size) {
            this.size = size;
            return this;
        }

        @NonNull
        public Builder rewardsGroup(@Nullable String rewardsGroup) {
            this.rewardsGroup = rewardsGroup;
            return this;
        }

        @NonNull
        public Builder competitorRewardsGroup(@Nullable String competitorRewardsGroup) {
            this.competitorRewardsGroup = competitorRewardsGroup;
            return this;
        }

        @NonNull
        public Builder upc(@Nullable String upc) {
            this.upc = upc;
            return this;
        }

        @NonNull
        public Builder imageUrl(@Nullable String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @NonNull
        public Builder shippingStatus(@Nullable String shippingStatus) {
            this.shippingStatus = shippingStatus;
            return this;
        }

        @NonNull
        public Builder voided(boolean voided) {
            this.voided = voided;
            return this;
        }

        @NonNull
        public Builder sensitive(boolean sensitive) {
            this.sensitive = sensitive;
            return this;
        }

        @NonNull
        public Builder probability(double probability) {
            this.probability = probability;
            return this;
        }

        @NonNull
        public Builder extendedFields(@Nullable Map<String, String> extendedFields) {
            this.extendedFields = extendedFields;
            return this;
        }

        @NonNull
        public Builder possibleProducts(@Nullable List<Product> possibleProducts) {
            this.possibleProducts = possibleProducts;
            return this;
        }

        @NonNull
        public Builder subProducts(@Nullable List<Product> subProducts) {
            this.subProducts = subProducts;
            return this;
        }

        @NonNull
        public Product build() {
            return new Product(this);
        }
    }
}
