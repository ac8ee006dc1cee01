/*
 * Flattens a ScanResults into an insertion-ordered map of bracket-keyed parameters for an eReceipt
 * upload. Receipt-level fields go under e_receipt[...], each product under products[i][...] with
 * its sub-products under products[i][subproducts][j][...], and qualified promotions under
 * qualified_promotions[i][...]. The country code and banner id live in mutable instance fields
 * that the chainable setters change and transform reads, so set them before calling transform.
 * transform drives the whole walk and merges the per-item maps built by productParams and
 * promotionParams, which form their keys through the format helpers.
 */
package com.microblink.digital.email;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.Promotion;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.Shipment;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PackageUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.digital.BlinkReceiptDigitalSdk;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Mapper between {@link ScanResults} and map of parameters
 * when sending receipt to the eReceipt endpoint of the backend.
 */
public final class EReceiptMapper implements Mapper<Map<String, String>, ScanResults> {

    /**
     * Application context, used only to read the app version and the SDK version name during
     * transform.
     */
    @NonNull
    public final Context context;

    /**
     * Sent as e_receipt[country_code] on every transform, so it defaults to "US" rather than being
     * left empty.
     */
    @NonNull
    public String countryCode = "US";

    /**
     * Starts at the unknown retailer's banner id, which transform treats as "not set" and leaves
     * out of the map.
     */
    public int bannerId = Retailer.UNKNOWN.bannerId();

    /**
     * Construct a new instance with given parameters.
     *
     * @param context Context.
     */
    public EReceiptMapper(@NonNull Context context) {
        // requireNonNull throws a NullPointerException on a null argument before
        // getApplicationContext is reached; keeping the application context rather than the given
        // one avoids holding on to an Activity.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    /**
     * Sets country code to {@link EReceiptMapper}.
     *
     * @param countryCode Country code.
     */
    @NonNull
    public EReceiptMapper setCountryCode(@NonNull String countryCode) {
        // A null code throws here, so the field stays non-null; returning this lets the setters be
        // chained.
        this.countryCode = Objects.requireNonNull(countryCode);
        return this;
    }

    /**
     * Sets banner id to {@link EReceiptMapper}.
     *
     * @param bannerId Banner id.
     */
    @NonNull
    public EReceiptMapper setBannerId(int bannerId) {
        // Any int is accepted; passing the unknown retailer's id has the same effect as never
        // calling this, because transform then skips banner_id.
        this.bannerId = bannerId;
        return this;
    }

    /**
     * Converts {@link ScanResults} object to map of parameters when sending execution data to the backend upon eReceipt generation.
     *
     * @param scanResults {@link ScanResults} which will be converted.
     * @return Map containing json parameters.
     */
    @NonNull
    @Override
    public Map<String, String> transform(@NonNull ScanResults scanResults) {
        // LinkedHashMap keeps keys in the order they are put below, which is the order the
        // parameters are sent in; putAll from the product and promotion maps appends their keys in
        // those maps' own iteration order.
        Map<String, String> parameters = new LinkedHashMap<>();
        // Optional text fields in this method are added only when non-null and non-empty, so a
        // missing app version simply leaves out client_app_version.
        String appVersion = PackageUtils.versionName(context);

        if (!StringUtils.isNullOrEmpty(appVersion)) {
            parameters.put(formatEReceiptKey("client_app_version"), appVersion);
        }

        String memberNumber = scanResults.memberNumber();
        if (!StringUtils.isNullOrEmpty(memberNumber)) {
            parameters.put(formatEReceiptKey("member_number"), memberNumber);
        }

        String longTransactionId = TypeValueUtils.value(scanResults.longTransactionId());
        if (!StringUtils.isNullOrEmpty(longTransactionId)) {
            parameters.put(formatEReceiptKey("long_transaction_id"), longTransactionId);
        }

        // Always present, unlike most receipt fields, because the field can never be null.
        parameters.put(formatEReceiptKey("country_code"), countryCode);

        // With the default banner id nothing is written; any other value is sent as its decimal
        // string.
        if (bannerId != Retailer.UNKNOWN.bannerId()) {
            parameters.put(formatEReceiptKey("banner_id"), String.valueOf((bannerId)));
        }

        StringType receiptDate = scanResults.receiptDate();
        String receiptDateString = receiptDate != null ? receiptDate.value() : null;
        // Parsing is attempted only for a non-empty date string; if parsing yields null,
        // purchased_date is left out. The output uses a day-month-year pattern with dashes and a
        // four-digit year.
        Date purchaseDate = StringUtils.isNullOrEmpty(receiptDateString) ? null : DateUtils.parseDateTime(receiptDateString);

        if (purchaseDate != null) {
            String purchasedDate = DateUtils.dateToString("dd-MM-yyyy", purchaseDate);
            if (!StringUtils.isNullOrEmpty(purchasedDate)) {
                parameters.put(formatEReceiptKey("purchased_date"), purchasedDate);
            }
        }

        StringType receiptTime = scanResults.receiptTime();
        String receiptTimeString = receiptTime != null ? receiptTime.value() : null;
        // purchaseDate is reassigned from a separate combination of the raw date and time strings,
        // so purchased_time can be present or absent independently of purchased_date; its pattern
        // puts a literal T between date and time and ends with a zone field.
        purchaseDate = DateUtils.datePlusTime(receiptDateString, receiptTimeString);

        String purchasedTime = null;
        if (purchaseDate != null) {
            purchasedTime = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", purchaseDate);
        }

        if (!StringUtils.isNullOrEmpty(purchasedTime)) {
            parameters.put(formatEReceiptKey("purchased_time"), purchasedTime);
        }

        String eReceiptEmailSubject = scanResults.eReceiptEmailSubject();
        if (!StringUtils.isNullOrEmpty(eReceiptEmailSubject)) {
            parameters.put(formatEReceiptKey("subject"), eReceiptEmailSubject);
        }

        String currencyCode = scanResults.currencyCode();
        if (!StringUtils.isNullOrEmpty(currencyCode)) {
            parameters.put(formatEReceiptKey("currency_code"), currencyCode);
        }

        String eReceiptShippingAddress = scanResults.eReceiptShippingAddress();
        // Shipping address, email id, email provider and order number are always written, as an
        // empty string when missing, so these four keys exist on every upload.
        parameters.put(formatEReceiptKey("shipping_address"), StringUtils.isNullOrEmpty(eReceiptShippingAddress) ?
                "" : eReceiptShippingAddress);

        String eReceiptEmailId = scanResults.eReceiptEmailId();
        parameters.put(formatEReceiptKey("email_id"), StringUtils.isNullOrEmpty(eReceiptEmailId) ?
                "" : eReceiptEmailId);

        String eReceiptEmailProvider = scanResults.eReceiptEmailProvider();
        parameters.put(formatEReceiptKey("email_provider"), StringUtils.isNullOrEmpty(eReceiptEmailProvider) ?
                "" : eReceiptEmailProvider);

        String eReceiptOrderNumber = scanResults.eReceiptOrderNumber();
        parameters.put(formatEReceiptKey("order_number"), StringUtils.isNullOrEmpty(eReceiptOrderNumber) ?
                "" : eReceiptOrderNumber);

        // purchase_type is likewise always written: the StringType's value when the type is
        // present, otherwise an empty string.
        StringType eReceiptPurchaseType = scanResults.purchaseType();
        if (eReceiptPurchaseType != null) {
            String purchaseTypeText = TypeValueUtils.value(eReceiptPurchaseType);
            parameters.put(formatEReceiptKey("purchase_type"), purchaseTypeText);
        } else {
            parameters.put(formatEReceiptKey("purchase_type"), "");
        }

        List<Product> products;
        // When at least one shipment exists, products are gathered from all shipments in shipment
        // order and scanResults.products() is ignored entirely; shipments with a null or empty
        // product list add nothing.
        List<Shipment> shipments = scanResults.shipments();
        if (!CollectionUtils.isNullOrEmpty(shipments)) {
            products = CollectionUtils.newArrayList();
            for (Shipment shipment : shipments) {
                List<Product> shipmentProducts = shipment.products();
                if (!CollectionUtils.isNullOrEmpty(shipmentProducts)) {
                    products.addAll(shipmentProducts);
                }
            }
        } else { // use products list from results
            products = scanResults.products();
        }

        // product_count is the list size including null entries, and a null entry still uses up
        // its index. Example: [A, null, B] gives product_count 3 with keys under products[0] and
        // products[2] only.
        if (!CollectionUtils.isNullOrEmpty(products)) {
            parameters.put(formatEReceiptKey("product_count"), String.valueOf(products.size()));
            for (int x = 0; x < products.size(); x++) // main
            {
                Product product = products.get(x);
                if (product != null) {
                    // The two-argument overload passes -1 as the sub-product index, producing
                    // top-level keys such as products[0][upc].
                    Map<String, String> productParams = productParams(product, x);
                    if (!CollectionUtils.isNullOrEmpty(productParams)) {
                        parameters.putAll(productParams);
                    }

                    List<Product> subProducts = product.subProducts();
                    if (!CollectionUtils.isNullOrEmpty(subProducts)) {
                        for (int y = 0; y < subProducts.size(); y++) {
                            Product subProduct = subProducts.get(y);
                            if (subProduct != null) {
                                // Sub-product keys nest under the parent's index x with their own
                                // index y; their "index" value is still x, because productParams
                                // writes productIndex there.
                                Map<String, String> subProductParams = productParams(subProduct, x, y);
                                if (!CollectionUtils.isNullOrEmpty(subProductParams)) {
                                    parameters.putAll(subProductParams);
                                }
                            }
                        }
                    }
                }
            }
        }

        FloatType subtotal = scanResults.subtotal();
        if (subtotal != null) {
            // subtotal and total are written only when their FloatType is present, while tax below
            // is written unconditionally.
            parameters.put(formatEReceiptKey("subtotal"), String.valueOf(TypeValueUtils.value(subtotal)));
        }

        parameters.put(formatEReceiptKey("tax"), String.valueOf(TypeValueUtils.value(scanResults.taxes())));

        String merchantName = TypeValueUtils.value(scanResults.merchantName());
        if (!StringUtils.isNullOrEmpty(merchantName)) {
            parameters.put(formatEReceiptKey("merchant_name"), merchantName);
        }

        String blinkReceiptId = scanResults.blinkReceiptId();
        if (!StringUtils.isNullOrEmpty(blinkReceiptId)) {
            parameters.put(formatEReceiptKey("blink_receipt_id"), blinkReceiptId);
        }

        // sdk_version is always written, read from the application context.
        parameters.put(formatEReceiptKey("sdk_version"), BlinkReceiptDigitalSdk.versionName(context));

        FloatType total = scanResults.total();
        if (total != null) {
            parameters.put(formatEReceiptKey("total"), String.valueOf(TypeValueUtils.value(total)));
        }

        boolean eReceiptAuthenticated = scanResults.eReceiptAuthenticated();
        // Always written, as the string "true" or "false".
        parameters.put(formatEReceiptKey("authenticated"), Boolean.toString(eReceiptAuthenticated));

        String eReceiptFulfilledBy = scanResults.eReceiptFulfilledBy();
        if (!StringUtils.isNullOrEmpty(eReceiptFulfilledBy)) {
            parameters.put(formatEReceiptKey("fulfilled_by"), eReceiptFulfilledBy);
        }

        String eReceiptSubMerchant = scanResults.eReceiptSubMerchant();
        if (!StringUtils.isNullOrEmpty(eReceiptSubMerchant)) {
            parameters.put(formatEReceiptKey("sub_merchant"), eReceiptSubMerchant);
        }

        String eReceiptPOSSystem = scanResults.eReceiptPOSSystem();
        if (!StringUtils.isNullOrEmpty(eReceiptPOSSystem)) {
            parameters.put(formatEReceiptKey("pos_system"), eReceiptPOSSystem);
        }

        // Each non-null qualified promotion adds keys under its list position i, so a null entry
        // leaves a gap in the promotion indices.
        List<Promotion> promotions = scanResults.qualified();
        if (!CollectionUtils.isNullOrEmpty(promotions)) {
            for (int i = 0; i < promotions.size(); i++) {
                Promotion promotion = promotions.get(i);
                if (promotion != null) {
                    parameters.putAll(promotionParams(promotion, i));
                }
            }
        }

        // Mark that this eReceipt should be saved on the backend.
        parameters.put(formatEReceiptKey("save_ereceipt"), Boolean.toString(true));
        // Always written; Float.toString renders, for example, 4.5f as "4.5".
        parameters.put(formatEReceiptKey("shipping_costs"), Float.toString(scanResults.eReceiptShippingCosts()));
        return parameters;
    }

    /**
     * Builds the keys for one promotion at promotionIndex: slug and reward when present, plus one
     * comma-joined entry per non-empty qualification group. A HashMap is used, so the order of
     * these keys among themselves is not fixed.
     */
    public final Map<String, String> promotionParams(@NonNull Promotion promotion, int promotionIndex) {
        Map<String, String> promotionParams = new HashMap<>();

        String slug = promotion.slug();
        if (!StringUtils.isNullOrEmpty(slug)) {
            promotionParams.put(formatPromotionKey(promotionIndex, "slug"), slug);
        }

        BigDecimal reward = promotion.reward();
        if (reward != null) {
            // The BigDecimal reward is narrowed to float before printing, so its scale is not
            // kept; for example 1.10 is sent as "1.1".
            promotionParams.put(formatPromotionKey(promotionIndex, "total_reward_value"),
                    String.valueOf(reward.floatValue()));
        }

        List<List<Integer>> qualifications = promotion.qualifications();
        if (!CollectionUtils.isNullOrEmpty(qualifications)) {
            for (int i = 0; i < qualifications.size(); i++) {
                // The key embeds both the promotion index and the group index. Example: promotion
                // 2 whose group 0 is [3, 7] yields qualified_promotions[2][qualifications][0] =
                // "3,7"; null or empty groups are skipped, leaving gaps in the group indices.
                String key = String.format(Locale.US, "qualified_promotions[%1$d][qualifications][%2$d]", promotionIndex, i);
                List<Integer> promotionQualification = qualifications.get(i);
                if (CollectionUtils.isNullOrEmpty(promotionQualification)) {
                    continue;
                }

                StringBuilder builder = new StringBuilder();
                for (int j = 0; j < promotionQualification.size(); j++) {
                    if (j != 0) {
                        builder.append(",");

                    }
                    builder.append(promotionQualification.get(j).toString());
                }

                promotionParams.put(key, builder.toString());
            }
        }
        return promotionParams;
    }

    public final String formatPromotionKey(int promotionIndex, @NonNull String attributeName) {
        // Locale.US keeps the index in ASCII digits whatever the device locale; for example (1,
        // "slug") gives qualified_promotions[1][slug].
        return String.format(Locale.US, "qualified_promotions[%d][%s]", promotionIndex, attributeName);
    }

    public final String formatEReceiptKey(@Nullable String attributeName) {
        // A null or empty name yields the key e_receipt[] instead of failing.
        return String.format(Locale.US, "e_receipt[%s]", StringUtils.isNullOrEmpty(attributeName) ? "" : attributeName);
    }

    public final String formatProductKey(int productIndex, int subProductIndex, String attributeName) {
        // -1 marks a top-level product. Example: (2, -1, "upc") gives products[2][upc], and (2, 0,
        // "upc") gives products[2][subproducts][0][upc]; a null or empty name becomes empty
        // brackets.
        return subProductIndex == -1 ? // no subproduct
                String.format(Locale.US, "products[%d][%s]", productIndex, StringUtils.isNullOrEmpty(attributeName) ? "" : attributeName) :
                String.format(Locale.US, "products[%d][subproducts][%d][%s]", productIndex, subProductIndex, StringUtils.isNullOrEmpty(attributeName) ? "" : attributeName);
    }

    public final Map<String, String> productParams(@NonNull Product product, int productIndex) {
        // Convenience for top-level products, passing the -1 marker that formatProductKey reads as
        // "no sub-product".
        return productParams(product, productIndex, -1);
    }

    public final Map<String, String> productParams(@NonNull Product product, int productIndex, int subProductIndex) {
        Map<String, String> productParams = new HashMap<>();
        // The index value is always productIndex, so for a sub-product it repeats the parent's
        // position rather than the sub-product's.
        productParams.put(formatProductKey(productIndex, subProductIndex, "index"), String.valueOf(productIndex));

        String description = TypeValueUtils.value(product.description());
        if (!StringUtils.isNullOrEmpty(description)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "e_receipt_short_description"), description);
        }

        // The sensitive flag is sent as "1" or "0" rather than as a boolean string.
        productParams.put(formatProductKey(productIndex, subProductIndex, "is_sensitive"),
                product.sensitive() ? "1" : "0");
        String upc = product.upc();
        if (!StringUtils.isNullOrEmpty(upc)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "upc"), upc);
        }

        String productNumber = TypeValueUtils.value(product.productNumber());
        if (!StringUtils.isNullOrEmpty(productNumber)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "e_receipt_product_number"), productNumber);
        }

        // Purchased price, full price, quantity and unit price are written on every product
        // whether or not a value was read, unlike the text fields, which are skipped when empty.
        productParams.put(formatProductKey(productIndex, subProductIndex, "purchased_price"), String.valueOf(TypeValueUtils.value(product.totalPrice())));
        productParams.put(formatProductKey(productIndex, subProductIndex, "full_price"), String.valueOf(product.fullPrice()));

        String unitOfMeasure = TypeValueUtils.value(product.unitOfMeasure());
        if (!StringUtils.isNullOrEmpty(unitOfMeasure)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "uom"), unitOfMeasure);
        }

        productParams.put(formatProductKey(productIndex, subProductIndex, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
        productParams.put(formatProductKey(productIndex, subProductIndex, "unit_price"), String.valueOf(TypeValueUtils.value(product.unitPrice())));

        String productBrand = product.brand();
        if (!StringUtils.isNullOrEmpty(productBrand)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "brand"), productBrand);
        }

        String productName = product.productName();
        if (!StringUtils.isNullOrEmpty(productName)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "product_name"), productName);
        }

        String productSize = product.size();
        if (!StringUtils.isNullOrEmpty(productSize)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "size"), productSize);
        }

        String competitorRewardsGroup = product.competitorRewardsGroup();
        if (!StringUtils.isNullOrEmpty(competitorRewardsGroup)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "fetch_competitor_rewards_group"), competitorRewardsGroup);
        }

        String rewardsGroup = product.rewardsGroup();
        if (!StringUtils.isNullOrEmpty(rewardsGroup)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "fetch_rewards_group"), rewardsGroup);
        }

        String imageUrl = product.imageUrl();
        if (!StringUtils.isNullOrEmpty(imageUrl)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "image_url"), imageUrl);
        }

        String productCategory = product.category();
        if (!StringUtils.isNullOrEmpty(productCategory)) {
            productParams.put(formatProductKey(productIndex, subProductIndex, "category"), productCategory);
        }
        // The returned map is new on each call, and transform merges it into the ordered
        // parameters.
        return productParams;
    }

}
