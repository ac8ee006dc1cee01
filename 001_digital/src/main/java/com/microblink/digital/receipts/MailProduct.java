/*
 * Holds one product line of a digital receipt as a flat record of public, mutable fields, plus a
 * nested builder that collects the values first. A caller gets a builder from newBuilder, fills it
 * through chained setters or by writing its public fields directly, and calls build. The
 * constructor then copies every builder field into a new product through the builder's static
 * accessors. Products can nest through subProducts, so one line may carry child lines of the same
 * type. Many values come with a confidence, and description, sku and price also keep second and
 * third candidates.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class MailProduct {

    /**
     * Child products, or null when the line has none. The constructor stores the builder's list
     * reference itself, so products built from one builder share one list object. Changes made
     * inside that list after build show up in each of those products.
     */
    @Nullable
    public List<MailProduct> subProducts;

    /**
     * No builder setter covers this field or the next, so each stays 0 unless the builder's public
     * field is written before build.
     */
    public float priceAfterCoupons;
    public float priceAfterConfidence;

    /**
     * First description candidate; description2 and description3 below hold further candidates,
     * each with its own count and confidence. Only this first slot has builder setters, so the
     * other two stay null and 0 unless the builder fields are written directly.
     */
    @Nullable
    public String description;
    public int descriptionCount;
    public float descriptionConfidence;
    @Nullable
    public String description2;
    public int descriptionCount2;
    public float descriptionConfidence2;
    @Nullable
    public String description3;
    public int descriptionCount3;
    public float descriptionConfidence3;

    /**
     * Stays 0 unless the builder's line field is assigned, since the builder has no setter for it.
     */
    public int line;

    /**
     * First sku candidate with its count and confidence; sku2 and sku3 repeat the pattern. Only
     * sku and skuConfidence have builder setters.
     */
    @Nullable
    public String sku;
    public int count;
    public float skuConfidence;
    @Nullable
    public String sku2;
    public int count2;
    public float skuConfidence2;
    /**
     * Confidence for price, although it is declared among the sku fields. ProductInfoMapper sets
     * it to 100 for every product it maps, whether or not a price came with it.
     */
    public float priceConfidence;
    @Nullable
    public String sku3;
    public int count3;
    public float skuConfidence3;
    /**
     * Boxed so that null can mean no price at all. price2 and price3 below are primitives that
     * default to 0 and cannot tell a missing price from a zero one.
     */
    @Nullable
    public Float price;
    public float price2;
    public float price3;
    /**
     * Kept as text rather than a number, and set only by writing the builder field directly.
     */
    @Nullable
    public String partialPrice;

    /**
     * Boxed like price, so null means the quantity is unknown rather than zero; quantityConfidence
     * stays a primitive and defaults to 0.
     */
    @Nullable
    public Float quantity;
    public float quantityConfidence;

    /**
     * Boxed and nullable like price. fullPrice below is a primitive with no setter and defaults to
     * 0, and so does fullPriceConfidence.
     */
    @Nullable
    public Float totalPrice;
    public float fullPrice;

    public float fullPriceConfidence;

    /**
     * Text of the uom, paired with uomConfidence. The amount and price fields that follow, with
     * their confidences, have no setters and default to 0.
     */
    @Nullable
    public String uom;
    public float uomConfidence;
    public float uomAmount;
    public float uomAmountConfidence;
    public float uomPrice;
    public float uomPriceConfidence;
    /**
     * Flag with no builder setter. Like notEligible, voided and sensitive, it is false unless the
     * builder field is set to true directly.
     */
    public boolean ignored;

    public boolean notEligible;

    /**
     * Confidence for totalPrice, declared apart from it and set through setTotalPriceConfidence.
     */
    public float totalPriceConfidence;

    /**
     * Each text field from here through shippingStatus has a builder setter and stays null when
     * none is given.
     */
    @Nullable
    public String brand;
    @Nullable
    public String name;
    @Nullable
    public String imageUrl;
    @Nullable
    public String category;
    @Nullable
    public String upc;
    @Nullable
    public String size;
    @Nullable
    public String rewardsGroup;
    @Nullable
    public String competitorRewardsGroup;
    @Nullable
    public String shippingStatus;

    /**
     * Neither this field nor fuzzyRpn has a setter; both stay null unless the builder fields are
     * written.
     */
    @Nullable
    public String fuzzyRsd;
    @Nullable
    public String fuzzyRpn;

    public boolean voided;

    /**
     * -1 marks a probability that was never given. The constructor overwrites this initializer
     * with the builder's value, whose default is also -1, so a product keeps -1 unless the
     * builder's probability field was assigned.
     */
    public double probability = -1;

    public boolean sensitive;

    /**
     * Copies every builder field one by one through the builder's static accessors. Strings, boxed
     * numbers and the sub product list pass as references and are not cloned. A field added to
     * both classes must also be copied here, or built products keep its Java default. A null
     * builder throws NullPointerException at the first accessor.
     */
    public MailProduct(@NonNull MailProductBuilder builder) {
        priceAfterCoupons = MailProductBuilder.getPriceAfterCoupons(builder);
        priceAfterConfidence = MailProductBuilder.getPriceAfterConfidence(builder);
        description = MailProductBuilder.getDescription(builder);
        descriptionCount = MailProductBuilder.getDescriptionCount(builder);
        descriptionConfidence = MailProductBuilder.getDescriptionConfidence(builder);
        description2 = MailProductBuilder.getDescription2(builder);
        descriptionCount2 = MailProductBuilder.getDescriptionCount2(builder);
        descriptionConfidence2 = MailProductBuilder.getDescriptionConfidence2(builder);
        description3 = MailProductBuilder.getDescription3(builder);
        descriptionCount3 = MailProductBuilder.getDescriptionCount3(builder);
        descriptionConfidence3 = MailProductBuilder.getDescriptionConfidence3(builder);
        line = MailProductBuilder.getLine(builder);
        sku = MailProductBuilder.getSku(builder);
        count = MailProductBuilder.getCount(builder);
        skuConfidence = MailProductBuilder.getSkuConfidence(builder);
        sku2 = MailProductBuilder.getSku2(builder);
        count2 = MailProductBuilder.getCount2(builder);
        skuConfidence2 = MailProductBuilder.getSkuConfidence2(builder);
        priceConfidence = MailProductBuilder.getPriceConfidence(builder);
        sku3 = MailProductBuilder.getSku3(builder);
        count3 = MailProductBuilder.getCount3(builder);
        skuConfidence3 = MailProductBuilder.getSkuConfidence3(builder);
        price = MailProductBuilder.getPrice(builder);
        price2 = MailProductBuilder.getPrice2(builder);
        price3 = MailProductBuilder.getPrice3(builder);
        partialPrice = MailProductBuilder.getPartialPrice(builder);
        quantity = MailProductBuilder.getQuantity(builder);
        quantityConfidence = MailProductBuilder.getQuantityConfidence(builder);
        totalPrice = MailProductBuilder.getTotalPrice(builder);
        fullPrice = MailProductBuilder.getFullPrice(builder);
        fullPriceConfidence = MailProductBuilder.getFullPriceConfidence(builder);
        uom = MailProductBuilder.getUom(builder);
        uomConfidence = MailProductBuilder.getUomConfidence(builder);
        uomAmount = MailProductBuilder.getUomAmount(builder);
        uomAmountConfidence = MailProductBuilder.getUomAmountConfidence(builder);
        uomPrice = MailProductBuilder.getUomPrice(builder);
        uomPriceConfidence = MailProductBuilder.getUomPriceConfidence(builder);
        ignored = MailProductBuilder.isIgnored(builder);
        notEligible = MailProductBuilder.isNotEligible(builder);
        totalPriceConfidence = MailProductBuilder.getTotalPriceConfidence(builder);
        brand = MailProductBuilder.getBrand(builder);
        name = MailProductBuilder.getName(builder);
        imageUrl = MailProductBuilder.getImageUrl(builder);
        category = MailProductBuilder.getCategory(builder);
        upc = MailProductBuilder.getUpc(builder);
        size = MailProductBuilder.getSize(builder);
        rewardsGroup = MailProductBuilder.getRewardsGroup(builder);
        competitorRewardsGroup = MailProductBuilder.getCompetitorRewardsGroup(builder);
        shippingStatus = MailProductBuilder.getShippingStatus(builder);
        fuzzyRsd = MailProductBuilder.getFuzzyRsd(builder);
        fuzzyRpn = MailProductBuilder.getFuzzyRpn(builder);
        voided = MailProductBuilder.isVoided(builder);
        probability = MailProductBuilder.getProbability(builder);
        sensitive = MailProductBuilder.isSensitive(builder);
        subProducts = MailProductBuilder.getSubProducts(builder);
    }

    /**
     * Returns a fresh builder whose fields hold their defaults: null references, zero numbers,
     * false flags and a probability of -1.
     */
    @NonNull
    public static MailProductBuilder newBuilder() {
        return new MailProductBuilder();
    }

    /**
     * Getters cover only part of the fields; the rest, such as description2, price2 or ignored,
     * are read through the public fields. Each getter returns the field as stored.
     */
    @Nullable
    public List<MailProduct> getSubProducts() {
        return subProducts;
    }

    public float getPriceAfterCoupons() {
        return priceAfterCoupons;
    }

    public float getPriceAfterConfidence() {
        return priceAfterConfidence;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public float getDescriptionConfidence() {
        return descriptionConfidence;
    }

    /**
     * Returns 0 unless the builder's line field was set, since no setter exists for it.
     */
    public int getLine() {
        return line;
    }

    @Nullable
    public String getSku() {
        return sku;
    }

    public float getSkuConfidence() {
        return skuConfidence;
    }

    public float getPriceConfidence() {
        return priceConfidence;
    }

    /**
     * May return null; assigning the result to a float unboxes it and throws NullPointerException
     * when no price was given.
     */
    @Nullable
    public Float getPrice() {
        return price;
    }

    /**
     * Null when the quantity is unknown, so check for null before unboxing.
     */
    @Nullable
    public Float getQuantity() {
        return quantity;
    }

    public float getQuantityConfidence() {
        return quantityConfidence;
    }

    /**
     * Null when no total was given; the same unboxing rule as getPrice applies.
     */
    @Nullable
    public Float getTotalPrice() {
        return totalPrice;
    }

    public float getFullPrice() {
        return fullPrice;
    }

    @Nullable
    public String getUom() {
        return uom;
    }

    public float getUomConfidence() {
        return uomConfidence;
    }

    @Nullable
    public String getBrand() {
        return brand;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    public String getCategory() {
        return category;
    }

    @Nullable
    public String getUpc() {
        return upc;
    }

    @Nullable
    public String getSize() {
        return size;
    }

    @Nullable
    public String getRewardsGroup() {
        return rewardsGroup;
    }

    @Nullable
    public String getCompetitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    @Nullable
    public String getShippingStatus() {
        return shippingStatus;
    }

    @Nullable
    public String getFuzzyRsd() {
        return fuzzyRsd;
    }

    @Nullable
    public String getFuzzyRpn() {
        return fuzzyRpn;
    }

    /**
     * False unless the builder's voided field was set to true directly.
     */
    public boolean isVoided() {
        return voided;
    }

    /**
     * Returns -1 when no probability was given.
     */
    public double getProbability() {
        return probability;
    }

    /**
     * False unless the builder's sensitive field was set to true directly.
     */
    public boolean isSensitive() {
        return sensitive;
    }

    /**
     * Prints every field, including those without getters, under the label Mail. String values are
     * wrapped in single quotes, so a null one shows as 'null'. subProducts prints through
     * List.toString, which calls this method on each child, so nested products appear inline at
     * every depth.
     */
    @Override
    public String toString() {
        return "Mail{" +
                "priceAfterCoupons=" + priceAfterCoupons +
                ", priceAfterConfidence=" + priceAfterConfidence +
                ", description='" + description + '\'' +
                ", descriptionCount=" + descriptionCount +
                ", descriptionConfidence=" + descriptionConfidence +
                ", description2='" + description2 + '\'' +
                ", descriptionCount2=" + descriptionCount2 +
                ", descriptionConfidence2=" + descriptionConfidence2 +
                ", description3='" + description3 + '\'' +
                ", descriptionCount3=" + descriptionCount3 +
                ", descriptionConfidence3=" + descriptionConfidence3 +
                ", line=" + line +
                ", sku='" + sku + '\'' +
                ", count=" + count +
                ", skuConfidence=" + skuConfidence +
                ", sku2='" + sku2 + '\'' +
                ", count2=" + count2 +
                ", skuConfidence2=" + skuConfidence2 +
                ", priceConfidence=" + priceConfidence +
                ", sku3='" + sku3 + '\'' +
                ", count3=" + count3 +
                ", skuConfidence3=" + skuConfidence3 +
                ", price=" + price +
                ", price2=" + price2 +
                ", price3=" + price3 +
                ", partialPrice='" + partialPrice + '\'' +
                ", quantity=" + quantity +
                ", quantityConfidence=" + quantityConfidence +
                ", totalPrice=" + totalPrice +
                ", fullPrice=" + fullPrice +
                ", fullPriceConfidence=" + fullPriceConfidence +
                ", uom='" + uom + '\'' +
                ", uomConfidence=" + uomConfidence +
                ", uomAmount=" + uomAmount +
                ", uomAmountConfidence=" + uomAmountConfidence +
                ", uomPrice=" + uomPrice +
                ", uomPriceConfidence=" + uomPriceConfidence +
                ", ignored=" + ignored +
                ", notEligible=" + notEligible +
                ", totalPriceConfidence=" + totalPriceConfidence +
                ", brand='" + brand + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", category='" + category + '\'' +
                ", upc='" + upc + '\'' +
                ", size='" + size + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", fuzzyRsd='" + fuzzyRsd + '\'' +
                ", fuzzyRpn='" + fuzzyRpn + '\'' +
                ", voided=" + voided +
                ", probability=" + probability +
                ", sensitive=" + sensitive +
                ", subProducts=" + subProducts +
                '}';
    }

    /**
     * Mutable staging area for one product. Its fields are public, and for many of them direct
     * assignment is the only way to set a value, since setters cover only part of the fields.
     * build can be called more than once, and each call makes a new product from the values
     * current at that moment.
     */
    public static final class MailProductBuilder {

        @Nullable
        public List<MailProduct> subProducts;

        /**
         * Fields from here down mirror the product's fields one for one, with the same defaults.
         */
        public float priceAfterCoupons;
        public float priceAfterConfidence;
        @Nullable
        public String description;
        public int descriptionCount;
        public float descriptionConfidence;
        @Nullable
        public String description2;
        public int descriptionCount2;
        public float descriptionConfidence2;
        @Nullable
        public String description3;
        public int descriptionCount3;
        public float descriptionConfidence3;
        public int line;
        @Nullable
        public String sku;
        public int count;
        public float skuConfidence;
        @Nullable
        public String sku2;
        public int count2;
        public float skuConfidence2;
        public float priceConfidence;
        @Nullable
        public String sku3;
        public int count3;
        public float skuConfidence3;
        @Nullable
        public Float price;
        public float price2;
        public float price3;
        @Nullable
        public String partialPrice;
        public Float quantity;
        public float quantityConfidence;
        @Nullable
        public Float totalPrice;
        public float fullPrice;
        public float fullPriceConfidence;
        @Nullable
        public String uom;
        public float uomConfidence;
        public float uomAmount;
        public float uomAmountConfidence;
        public float uomPrice;
        public float uomPriceConfidence;
        public boolean ignored;
        public boolean notEligible;
        public float totalPriceConfidence;
        @Nullable
        public String brand;
        @Nullable
        public String name;
        @Nullable
        public String imageUrl;
        @Nullable
        public String category;
        @Nullable
        public String upc;
        @Nullable
        public String size;
        @Nullable
        public String rewardsGroup;
        @Nullable
        public String competitorRewardsGroup;
        @Nullable
        public String shippingStatus;
        @Nullable
        public String fuzzyRsd;
        @Nullable
        public String fuzzyRpn;
        public boolean voided;
        /**
         * Same -1 default as the product's field; the constructor copies whatever value is here.
         */
        public double probability = -1;
        public boolean sensitive;

        /**
         * The static accessors take the builder as a parameter and only return a field. The
         * product constructor reads every value through them.
         */
        public static List getSubProducts(MailProductBuilder builder) {
            return builder.subProducts;
        }

        public static float getPriceAfterCoupons(MailProductBuilder builder) {
            return builder.priceAfterCoupons;
        }

        public static float getPriceAfterConfidence(MailProductBuilder builder) {
            return builder.priceAfterConfidence;
        }

        public static String getDescription(MailProductBuilder builder) {
            return builder.description;
        }

        public static int getDescriptionCount(MailProductBuilder builder) {
            return builder.descriptionCount;
        }

        public static float getDescriptionConfidence(MailProductBuilder builder) {
            return builder.descriptionConfidence;
        }

        public static String getDescription2(MailProductBuilder builder) {
            return builder.description2;
        }

        public static int getDescriptionCount2(MailProductBuilder builder) {
            return builder.descriptionCount2;
        }

        public static float getDescriptionConfidence2(MailProductBuilder builder) {
            return builder.descriptionConfidence2;
        }

        public static String getDescription3(MailProductBuilder builder) {
            return builder.description3;
        }

        public static int getDescriptionCount3(MailProductBuilder builder) {
            return builder.descriptionCount3;
        }

        public static float getDescriptionConfidence3(MailProductBuilder builder) {
            return builder.descriptionConfidence3;
        }

        public static int getLine(MailProductBuilder builder) {
            return builder.line;
        }

        public static String getSku(MailProductBuilder builder) {
            return builder.sku;
        }

        public static int getCount(MailProductBuilder builder) {
            return builder.count;
        }

        public static float getSkuConfidence(MailProductBuilder builder) {
            return builder.skuConfidence;
        }

        public static String getSku2(MailProductBuilder builder) {
            return builder.sku2;
        }

        public static int getCount2(MailProductBuilder builder) {
            return builder.count2;
        }

        public static float getSkuConfidence2(MailProductBuilder builder) {
            return builder.skuConfidence2;
        }

        public static float getPriceConfidence(MailProductBuilder builder) {
            return builder.priceConfidence;
        }

        /**
         * Private, unlike the other accessors, yet still callable from the MailProduct
         * constructor, since Java lets an enclosing class use the private members of its nested
         * classes.
         */
        private static String getSku3(MailProductBuilder builder) {
            return builder.sku3;
        }

        public static int getCount3(MailProductBuilder builder) {
            return builder.count3;
        }

        public static float getSkuConfidence3(MailProductBuilder builder) {
            return builder.skuConfidence3;
        }

        public static Float getPrice(MailProductBuilder builder) {
            return builder.price;
        }

        public static float getPrice2(MailProductBuilder builder) {
            return builder.price2;
        }

        public static float getPrice3(MailProductBuilder builder) {
            return builder.price3;
        }

        public static String getPartialPrice(MailProductBuilder builder) {
            return builder.partialPrice;
        }

        public static Float getQuantity(MailProductBuilder builder) {
            return builder.quantity;
        }

        public static float getQuantityConfidence(MailProductBuilder builder) {
            return builder.quantityConfidence;
        }

        public static Float getTotalPrice(MailProductBuilder builder) {
            return builder.totalPrice;
        }

        public static float getFullPrice(MailProductBuilder builder) {
            return builder.fullPrice;
        }

        public static float getFullPriceConfidence(MailProductBuilder builder) {
            return builder.fullPriceConfidence;
        }

        public static String getUom(MailProductBuilder builder) {
            return builder.uom;
        }

        public static float getUomConfidence(MailProductBuilder builder) {
            return builder.uomConfidence;
        }

        public static float getUomAmount(MailProductBuilder builder) {
            return builder.uomAmount;
        }

        public static float getUomAmountConfidence(MailProductBuilder builder) {
            return builder.uomAmountConfidence;
        }

        public static float getUomPrice(MailProductBuilder builder) {
            return builder.uomPrice;
        }

        public static float getUomPriceConfidence(MailProductBuilder builder) {
            return builder.uomPriceConfidence;
        }

        public static boolean isIgnored(MailProductBuilder builder) {
            return builder.ignored;
        }

        public static boolean isNotEligible(MailProductBuilder builder) {
            return builder.notEligible;
        }

        public static float getTotalPriceConfidence(MailProductBuilder builder) {
            return builder.totalPriceConfidence;
        }

        public static String getBrand(MailProductBuilder builder) {
            return builder.brand;
        }

        public static String getName(MailProductBuilder builder) {
            return builder.name;
        }

        public static String getImageUrl(MailProductBuilder builder) {
            return builder.imageUrl;
        }

        public static String getCategory(MailProductBuilder builder) {
            return builder.category;
        }

        public static String getUpc(MailProductBuilder builder) {
            return builder.upc;
        }

        public static String getSize(MailProductBuilder builder) {
            return builder.size;
        }

        public static String getRewardsGroup(MailProductBuilder builder) {
            return builder.rewardsGroup;
        }

        public static String getCompetitorRewardsGroup(MailProductBuilder builder) {
            return builder.competitorRewardsGroup;
        }

        public static String getShippingStatus(MailProductBuilder builder) {
            return builder.shippingStatus;
        }

        public static String getFuzzyRsd(MailProductBuilder builder) {
            return builder.fuzzyRsd;
        }

        public static String getFuzzyRpn(MailProductBuilder builder) {
            return builder.fuzzyRpn;
        }

        public static boolean isVoided(MailProductBuilder builder) {
            return builder.voided;
        }

        public static double getProbability(MailProductBuilder builder) {
            return builder.probability;
        }

        public static boolean isSensitive(MailProductBuilder builder) {
            return builder.sensitive;
        }

        /**
         * Setters store the value and return this, so calls chain; calling the same setter again
         * replaces the earlier value. The list passed here is kept by reference, not copied.
         */
        @NonNull
        public MailProductBuilder setSubProducts(@Nullable List<MailProduct> subProducts) {
            this.subProducts = subProducts;
            return this;
        }

        @NonNull
        public MailProductBuilder setDescription(@Nullable String description) {
            this.description = description;
            return this;
        }

        /**
         * Confidence setters take a plain float with no range check; ProductInfoMapper passes 100.
         */
        @NonNull
        public MailProductBuilder setDescriptionConfidence(float descriptionConfidence) {
            this.descriptionConfidence = descriptionConfidence;
            return this;
        }

        @NonNull
        public MailProductBuilder setSku(@Nullable String sku) {
            this.sku = sku;
            return this;
        }

        @NonNull
        public MailProductBuilder setSkuConfidence(float skuConfidence) {
            this.skuConfidence = skuConfidence;
            return this;
        }

        @NonNull
        public MailProductBuilder setPriceConfidence(float priceConfidence) {
            this.priceConfidence = priceConfidence;
            return this;
        }

        /**
         * Passing null leaves the built product's price null, its marker for no price.
         */
        @NonNull
        public MailProductBuilder setPrice(@Nullable Float price) {
            this.price = price;
            return this;
        }

        @NonNull
        public MailProductBuilder setQuantity(@Nullable Float quantity) {
            this.quantity = quantity;
            return this;
        }

        @NonNull
        public MailProductBuilder setQuantityConfidence(float quantityConfidence) {
            this.quantityConfidence = quantityConfidence;
            return this;
        }

        @NonNull
        public MailProductBuilder setTotalPrice(@Nullable Float totalPrice) {
            this.totalPrice = totalPrice;
            return this;
        }

        @NonNull
        public MailProductBuilder setUom(@Nullable String uom) {
            this.uom = uom;
            return this;
        }

        @NonNull
        public MailProductBuilder setUomConfidence(float uomConfidence) {
            this.uomConfidence = uomConfidence;
            return this;
        }

        @NonNull
        public MailProductBuilder setTotalPriceConfidence(float totalPriceConfidence) {
            this.totalPriceConfidence = totalPriceConfidence;
            return this;
        }

        @NonNull
        public MailProductBuilder setBrand(@Nullable String brand) {
            this.brand = brand;
            return this;
        }

        @NonNull
        public MailProductBuilder setName(@Nullable String name) {
            this.name = name;
            return this;
        }

        @NonNull
        public MailProductBuilder setImageUrl(@Nullable String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @NonNull
        public MailProductBuilder setCategory(@Nullable String category) {
            this.category = category;
            return this;
        }

        @NonNull
        public MailProductBuilder setUpc(@Nullable String upc) {
            this.upc = upc;
            return this;
        }

        @NonNull
        public MailProductBuilder setSize(@Nullable String size) {
            this.size = size;
            return this;
        }

        @NonNull
        public MailProductBuilder setRewardsGroup(@Nullable String rewardsGroup) {
            this.rewardsGroup = rewardsGroup;
            return this;
        }

        @NonNull
        public MailProductBuilder setCompetitorRewardsGroup(@Nullable String competitorRewardsGroup) {
            this.competitorRewardsGroup = competitorRewardsGroup;
            return this;
        }

        @NonNull
        public MailProductBuilder setShippingStatus(@Nullable String shippingStatus) {
            this.shippingStatus = shippingStatus;
            return this;
        }

        /**
         * Makes a new product from the current field values. The builder stays usable, and later
         * setter calls do not touch products already built. Only the sub product list is shared,
         * so changes made inside that list object still reach earlier products.
         */
        @NonNull
        public MailProduct build() {
            return new MailProduct(this);
        }

        /**
         * Same field dump as the product's toString, under the label Builder, showing the values
         * build would copy at this moment.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "priceAfterCoupons=" + priceAfterCoupons +
                    ", priceAfterConfidence=" + priceAfterConfidence +
                    ", description='" + description + '\'' +
                    ", descriptionCount=" + descriptionCount +
                    ", descriptionConfidence=" + descriptionConfidence +
                    ", description2='" + description2 + '\'' +
                    ", descriptionCount2=" + descriptionCount2 +
                    ", descriptionConfidence2=" + descriptionConfidence2 +
                    ", description3='" + description3 + '\'' +
                    ", descriptionCount3=" + descriptionCount3 +
                    ", descriptionConfidence3=" + descriptionConfidence3 +
                    ", line=" + line +
                    ", sku='" + sku + '\'' +
                    ", count=" + count +
                    ", skuConfidence=" + skuConfidence +
                    ", sku2='" + sku2 + '\'' +
                    ", count2=" + count2 +
                    ", skuConfidence2=" + skuConfidence2 +
                    ", priceConfidence=" + priceConfidence +
                    ", sku3='" + sku3 + '\'' +
                    ", count3=" + count3 +
                    ", skuConfidence3=" + skuConfidence3 +
                    ", price=" + price +
                    ", price2=" + price2 +
                    ", price3=" + price3 +
                    ", partialPrice='" + partialPrice + '\'' +
                    ", quantity=" + quantity +
                    ", quantityConfidence=" + quantityConfidence +
                    ", totalPrice=" + totalPrice +
                    ", fullPrice=" + fullPrice +
                    ", fullPriceConfidence=" + fullPriceConfidence +
                    ", uom='" + uom + '\'' +
                    ", uomConfidence=" + uomConfidence +
                    ", uomAmount=" + uomAmount +
                    ", uomAmountConfidence=" + uomAmountConfidence +
                    ", uomPrice=" + uomPrice +
                    ", uomPriceConfidence=" + uomPriceConfidence +
                    ", ignored=" + ignored +
                    ", notEligible=" + notEligible +
                    ", totalPriceConfidence=" + totalPriceConfidence +
                    ", brand='" + brand + '\'' +
                    ", name='" + name + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", category='" + category + '\'' +
                    ", upc='" + upc + '\'' +
                    ", size='" + size + '\'' +
                    ", rewardsGroup='" + rewardsGroup + '\'' +
                    ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                    ", shippingStatus='" + shippingStatus + '\'' +
                    ", fuzzyRsd='" + fuzzyRsd + '\'' +
                    ", fuzzyRpn='" + fuzzyRpn + '\'' +
                    ", voided=" + voided +
                    ", probability=" + probability +
                    ", sensitive=" + sensitive +
                    ", subProducts=" + subProducts +
                    '}';
        }
    }
}
