package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * One product line of a scraped e-receipt, with the confidence of each value that has one. The
 * short names are read by ProductMapper: a description, b its confidence, c product number, d its
 * confidence, e unit price confidence, f unit price, g quantity, h its confidence, i total price,
 * j unit of measure, k its confidence, l brand, m product name, n image url, o category, p upc,
 * q size, r rewards group, s competitor rewards group, t shipping status, u probability,
 * v sub-products.
 */
public final class ProductEntry {

    @Nullable public final String a;
    public final float b;
    @Nullable public final String c;
    public final float d;
    public final float e;
    @Nullable public final Float f;
    @Nullable public final Float g;
    public final float h;
    @Nullable public final Float i;
    @Nullable public final String j;
    public final float k;
    @Nullable public final String l;
    @Nullable public final String m;
    @Nullable public final String n;
    @Nullable public final String o;
    @Nullable public final String p;
    @Nullable public final String q;
    @Nullable public final String r;
    @Nullable public final String s;
    @Nullable public final String t;
    public final double u;
    @Nullable public final List<ProductEntry> v;

    public ProductEntry(@NonNull final ProductEntryBuilder builder) {
        a = builder.description;
        b = builder.descriptionConfidence;
        c = builder.productNumber;
        d = builder.productNumberConfidence;
        e = builder.unitPriceConfidence;
        f = builder.unitPrice;
        g = builder.quantity;
        h = builder.quantityConfidence;
        i = builder.totalPrice;
        j = builder.uom;
        k = builder.uomConfidence;
        l = builder.brandName;
        m = builder.productName;
        n = builder.imageUrl;
        o = builder.category;
        p = builder.upc;
        q = builder.size;
        r = builder.fetchRewardsGroup;
        s = builder.fetchCompetitorRewardsGroup;
        t = builder.shippingStatus;
        u = builder.probability;
        v = builder.subProducts;
    }

    public static final class ProductEntryBuilder {
        @Nullable public String description;
        public float descriptionConfidence;
        @Nullable public String productNumber;
        public float productNumberConfidence;
        public float unitPriceConfidence;
        @Nullable public Float unitPrice;
        @Nullable public Float quantity;
        public float quantityConfidence;
        @Nullable public Float totalPrice;
        @Nullable public String uom;
        public float uomConfidence;
        @Nullable public String brandName;
        @Nullable public String productName;
        @Nullable public String imageUrl;
        @Nullable public String category;
        @Nullable public String upc;
        @Nullable public String size;
        @Nullable public String fetchRewardsGroup;
        @Nullable public String fetchCompetitorRewardsGroup;
        @Nullable public String shippingStatus;
        public double probability;
        @Nullable public List<ProductEntry> subProducts;
    }
}
