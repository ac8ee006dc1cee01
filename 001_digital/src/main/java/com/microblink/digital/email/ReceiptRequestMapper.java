/*
 * Flattens a scan result into string form fields whose keys use bracket notation, such as
 * e_receipt[total] or products[0][upc], ready to be sent as a form body. transform walks the
 * receipt-level values, then every product and its sub-products through productFields, then the
 * qualified promotions, adding each entry to one insertion-ordered map. Callers may set country
 * and bannerId before calling transform; both are read on every call. Most optional values are
 * left out when null or empty, while a few keys are always written, with an empty string as the
 * fallback.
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
import com.microblink.digital.BlinkReceiptDigitalSdk;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import static com.microblink.core.internal.TypeValueUtils.value;

/**
 * Maps {@link ScanResults} to a flat map of e-receipt form fields.
 */
public final class ReceiptRequestMapper implements Mapper<Map<String, String>, ScanResults> {

    /**
     * Used for the app's version name and the SDK version name on each transform.
     */
    @NonNull
    public final Context context;

    /**
     * Written as e_receipt[country_code] on every call; set it before transform to change it.
     */
    @NonNull
    public String country = "US";

    /**
     * While left at the unknown retailer's banner id, no banner_id field is written.
     */
    public int bannerId = Retailer.UNKNOWN.bannerId();

    public ReceiptRequestMapper(@NonNull Context context) {
        // Keeps the application context rather than the one passed in, so the mapper does not hold
        // a shorter-lived context alive; a null argument throws NullPointerException.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    @NonNull
    @Override
    public LinkedHashMap<String, String> transform(@NonNull ScanResults data) {
        // LinkedHashMap keeps the fields in the order they are added below.
        LinkedHashMap<String, String> receiptFields = new LinkedHashMap<>();
        // The host app's version name is added only when it can be read and is non-empty.
        String clientAppVersion = PackageUtils.versionName(context);
        if (!StringUtils.isNullOrEmpty(clientAppVersion)) {
            receiptFields.put(eReceiptKey("client_app_version"), clientAppVersion);
        }
        // Member number and long transaction id are included only when non-empty.
        String memberNumber = data.memberNumber();
        if (!StringUtils.isNullOrEmpty(memberNumber)) {
            receiptFields.put(eReceiptKey("member_number"), memberNumber);
        }
        String longTransactionId = value(data.longTransactionId());
        if (!StringUtils.isNullOrEmpty(longTransactionId)) {
            receiptFields.put(eReceiptKey("long_transaction_id"), longTransactionId);
        }
        receiptFields.put(eReceiptKey("country_code"), country);
        if (bannerId != Retailer.UNKNOWN.bannerId()) {
            receiptFields.put(eReceiptKey("banner_id"), String.valueOf(bannerId));
        }
        StringType receiptDateType = data.receiptDate();
        String receiptDateAsString = receiptDateType != null ? receiptDateType.value() : null;
        // An empty or missing date string is never parsed; a parsed date is written in dd-MM-yyyy
        // form, and nothing is written if parsing yields null.
        Date receiptDateAsDate = !StringUtils.isNullOrEmpty(receiptDateAsString) ? DateUtils.parseDateTime(receiptDateAsString) : null;
        if (receiptDateAsDate != null) {
            String purchasedDate = DateUtils.dateToString("dd-MM-yyyy", receiptDateAsDate);
            if (!StringUtils.isNullOrEmpty(purchasedDate)) {
                receiptFields.put(eReceiptKey("purchased_date"), purchasedDate);
            }
        }
        StringType receiptTimeType = data.receiptTime();
        String receiptTimeAsString = receiptTimeType != null ? receiptTimeType.value() : null;
        // The date and time strings are combined into one Date; the key is written only when that
        // yields a date and it formats to a non-empty string.
        Date receiptTimeAsDate = DateUtils.datePlusTime(receiptDateAsString, receiptTimeAsString);
        if (receiptTimeAsDate != null) {
            String purchasedTime = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", receiptTimeAsDate);
            if (!StringUtils.isNullOrEmpty(purchasedTime)) {
                receiptFields.put(eReceiptKey("purchased_time"), purchasedTime);
            }
        }
        // Subject and currency code are sent only when non-empty.
        String subject = data.eReceiptEmailSubject();
        if (!StringUtils.isNullOrEmpty(subject)) {
            receiptFields.put(eReceiptKey("subject"), subject);
        }
        String currencyCode = data.currencyCode();
        if (!StringUtils.isNullOrEmpty(currencyCode)) {
            receiptFields.put(eReceiptKey("currency_code"), currencyCode);
        }
        String shippingAddress = data.eReceiptShippingAddress();
        // These four keys, and purchase_type below, are always present, holding an empty string
        // when the value is missing.
        receiptFields.put(eReceiptKey("shipping_address"), StringUtils.isNullOrEmpty(shippingAddress) ? "" : shippingAddress);
        String emailId = data.eReceiptEmailId();
        receiptFields.put(eReceiptKey("email_id"), StringUtils.isNullOrEmpty(emailId) ? "" : emailId);
        String emailProvider = data.eReceiptEmailProvider();
        receiptFields.put(eReceiptKey("email_provider"), StringUtils.isNullOrEmpty(emailProvider) ? "" : emailProvider);
        String orderNumber = data.eReceiptOrderNumber();
        receiptFields.put(eReceiptKey("order_number"), StringUtils.isNullOrEmpty(orderNumber) ? "" : orderNumber);
        StringType purchaseTypeType = data.purchaseType();
        if (purchaseTypeType != null) {
            // A present purchase type is written through value(); a null one falls back to an
            // empty string.
            receiptFields.put(eReceiptKey("purchase_type"), value(purchaseTypeType));
        } else {
            receiptFields.put(eReceiptKey("purchase_type"), "");
        }
        // If there are shipments, their products are used as the product list.
        List<Shipment> shipments = data.shipments();
        List<Product> products;
        // Products from every shipment are concatenated in shipment order and replace
        // data.products(); if no shipment has products, no product fields are written at all.
        if (!CollectionUtils.isNullOrEmpty(shipments)) {
            products = CollectionUtils.newArrayList();
            for (Shipment shipment : shipments) {
                List<Product> shippedProducts = shipment.products();
                // Shipments with null or empty product lists contribute nothing.
                if (!CollectionUtils.isNullOrEmpty(shippedProducts)) {
                    products.addAll(shippedProducts);
                }
            }
        } else {
            products = data.products();
        }
        if (!CollectionUtils.isNullOrEmpty(products)) {
            // The count is the list size, so null entries are counted even though they get no
            // fields.
            receiptFields.put(eReceiptKey("product_count"), String.valueOf(products.size()));
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                // Null products and sub-products are skipped without shifting the indexes of those
                // that follow, so keys can skip numbers.
                if (product != null) {
                    // -1 marks a top-level product; e.g. i = 2 yields keys like products[2][upc].
                    HashMap<String, String> productFields = productFields(product, i, -1);
                    if (!CollectionUtils.isNullOrEmpty(productFields)) {
                        receiptFields.putAll(productFields);
                    }
                    List<Product> subProducts = product.subProducts();
                    if (!CollectionUtils.isNullOrEmpty(subProducts)) {
                        for (int j = 0; j < subProducts.size(); j++) {
                            Product subProduct = subProducts.get(j);
                            if (subProduct != null) {
                                // Sub-products reuse the parent index i, so the second sub-product
                                // of product 2 yields products[2][subproducts][1][upc], and its
                                // index field still holds 2.
                                productFields = productFields(subProduct, i, j);
                                if (!CollectionUtils.isNullOrEmpty(productFields)) {
                                    receiptFields.putAll(productFields);
                                }
                            }
                        }
                    }
                }
            }
        }
        FloatType subtotalFloat = data.subtotal();
        // Subtotal and total are written only when present; tax is always written.
        if (subtotalFloat != null) {
            receiptFields.put(eReceiptKey("subtotal"), String.valueOf(value(subtotalFloat)));
        }
        receiptFields.put(eReceiptKey("tax"), String.valueOf(value(data.taxes())));
        String merchantName = value(data.merchantName());
        if (!StringUtils.isNullOrEmpty(merchantName)) {
            receiptFields.put(eReceiptKey("merchant_name"), merchantName);
        }
        String blinkReceiptId = data.blinkReceiptId();
        if (!StringUtils.isNullOrEmpty(blinkReceiptId)) {
            receiptFields.put(eReceiptKey("blink_receipt_id"), blinkReceiptId);
        }
        receiptFields.put(eReceiptKey("sdk_version"), BlinkReceiptDigitalSdk.versionName(context));
        FloatType totalFloat = data.total();
        if (totalFloat != null) {
            receiptFields.put(eReceiptKey("total"), String.valueOf(value(totalFloat)));
        }
        boolean eReceiptAuthenticated = data.eReceiptAuthenticated();
        // Always written, as "true" or "false".
        receiptFields.put(eReceiptKey("authenticated"), Boolean.toString(eReceiptAuthenticated));
        // Fulfilled-by, sub-merchant and POS system are each added only when non-empty.
        String eReceiptFulfilledBy = data.eReceiptFulfilledBy();
        if (!StringUtils.isNullOrEmpty(eReceiptFulfilledBy)) {
            receiptFields.put(eReceiptKey("fulfilled_by"), eReceiptFulfilledBy);
        }
        String eReceiptSubMerchant = data.eReceiptSubMerchant();
        if (!StringUtils.isNullOrEmpty(eReceiptSubMerchant)) {
            receiptFields.put(eReceiptKey("sub_merchant"), eReceiptSubMerchant);
        }
        String eReceiptPOSSystem = data.eReceiptPOSSystem();
        if (!StringUtils.isNullOrEmpty(eReceiptPOSSystem)) {
            receiptFields.put(eReceiptKey("pos_system"), eReceiptPOSSystem);
        }
        // Promotion keys are not wrapped in e_receipt[...]; each non-null promotion at position i
        // gets slug, reward and qualification entries under qualified_promotions[i].
        List<Promotion> qualifiedPromotions = data.qualified();
        if (!CollectionUtils.isNullOrEmpty(qualifiedPromotions)) {
            for (int i = 0; i < qualifiedPromotions.size(); i++) {
                Promotion promotion = qualifiedPromotions.get(i);
                if (promotion != null) {
                    // Each promotion's fields are gathered in a HashMap, so their relative order
                    // in the result is unspecified.
                    HashMap<String, String> promotionFields = new HashMap<>();
                    String slug = promotion.slug();
                    if (!StringUtils.isNullOrEmpty(slug)) {
                        promotionFields.put(String.format(Locale.US, "qualified_promotions[%1$d][slug]", i), slug);
                    }
                    BigDecimal reward = promotion.reward();
                    if (reward != null) {
                        // The reward is sent as its float value, so a BigDecimal of 2.50 becomes
                        // "2.5".
                        promotionFields.put(String.format(Locale.US, "qualified_promotions[%1$d][total_reward_value]", i), String.valueOf(reward.floatValue()));
                    }

                    List<List<Integer>> qualifications = promotion.qualifications();
                    if (!CollectionUtils.isNullOrEmpty(qualifications)) {
                        for (int j = 0; j < qualifications.size(); j++) {
                            // Each inner list is joined with commas, e.g. [1, 3] under j = 0
                            // yields qualified_promotions[i][qualifications][0] = "1,3"; empty
                            // inner lists are skipped, leaving gaps in j.
                            String key = String.format(Locale.US, "qualified_promotions[%1$d][qualifications][%2$d]", i, j);
                            List<Integer> qualification = qualifications.get(j);
                            if (!CollectionUtils.isNullOrEmpty(qualification)) {
                                StringBuilder indexes = new StringBuilder();
                                for (int k = 0; k < qualification.size(); k++) {
                                    if (k != 0) {
                                        indexes.append(",");
                                    }
                                    indexes.append(qualification.get(k).toString());
                                }
                                promotionFields.put(key, indexes.toString());
                            }
                        }
                    }
                    // Keys carry the promotion index, so entries from different promotions never
                    // overwrite each other.
                    receiptFields.putAll(promotionFields);
                }
            }
        }
        // save_ereceipt is always "true", and shipping_costs is always written from the float
        // value.
        receiptFields.put(eReceiptKey("save_ereceipt"), Boolean.toString(true));
        receiptFields.put(eReceiptKey("shipping_costs"), Float.toString(data.eReceiptShippingCosts()));
        return receiptFields;
    }

    @NonNull
    public static String eReceiptKey(@Nullable String name) {
        if (StringUtils.isNullOrEmpty(name)) {
            name = "";
        }
        return String.format(Locale.US, "e_receipt[%1$s]", name);
    }

    @NonNull
    public static String productKey(@Nullable String name, int index, int subIndex) {
        if (subIndex == -1) {
            if (StringUtils.isNullOrEmpty(name)) {
                name = "";
            }
            return String.format(Locale.US, "products[%1$d][%2$s]", index, name);
        }
        if (StringUtils.isNullOrEmpty(name)) {
            name = "";
        }
        return String.format(Locale.US, "products[%1$d][subproducts][%2$d][%3$s]", index, subIndex, name);
    }

    @NonNull
    public static HashMap<String, String> productFields(@NonNull Product product, int productIndex, int subproductIndex) {
        HashMap<String, String> productFields = new HashMap<>();
        productFields.put(productKey("index", productIndex, subproductIndex), String.valueOf(productIndex));
        String name = value(product.description());
        if (!StringUtils.isNullOrEmpty(name)) {
            productFields.put(productKey("e_receipt_short_description", productIndex, subproductIndex), name);
        }
        // Sensitivity is sent as "1" or "0", not as a boolean string.
        productFields.put(productKey("is_sensitive", productIndex, subproductIndex), product.sensitive() ? "1" : "0");
        String upc = product.upc();
        if (!StringUtils.isNullOrEmpty(upc)) {
            productFields.put(productKey("upc", productIndex, subproductIndex), upc);
        }
        String productNumber = value(product.productNumber());
        if (!StringUtils.isNullOrEmpty(productNumber)) {
            productFields.put(productKey("e_receipt_product_number", productIndex, subproductIndex), productNumber);
        }
        productFields.put(productKey("purchased_price", productIndex, subproductIndex), String.valueOf(value(product.totalPrice())));
        productFields.put(productKey("full_price", productIndex, subproductIndex), String.valueOf(product.fullPrice()));
        String uom = value(product.unitOfMeasure());
        if (!StringUtils.isNullOrEmpty(uom)) {
            productFields.put(productKey("uom", productIndex, subproductIndex), uom);
        }
        productFields.put(productKey("quantity", productIndex, subproductIndex), String.valueOf(value(product.quantity())));
        productFields.put(productKey("unit_price", productIndex, subproductIndex), String.valueOf(value(product.unitPrice())));
        String brand = product.brand();
        if (!StringUtils.isNullOrEmpty(brand)) {
            productFields.put(productKey("brand", productIndex, subproductIndex), brand);
        }
        String productName = product.productName();
        if (!StringUtils.isNullOrEmpty(productName)) {
            productFields.put(productKey("product_name", productIndex, subproductIndex), productName);
        }
        String size = product.size();
        if (!StringUtils.isNullOrEmpty(size)) {
            productFields.put(productKey("size", productIndex, subproductIndex), size);
        }
        String competitorRewardsGroup = product.competitorRewardsGroup();
        if (!StringUtils.isNullOrEmpty(competitorRewardsGroup)) {
            productFields.put(productKey("fetch_competitor_rewards_group", productIndex, subproductIndex), competitorRewardsGroup);
        }
        String rewardsGroup = product.rewardsGroup();
        if (!StringUtils.isNullOrEmpty(rewardsGroup)) {
            productFields.put(productKey("fetch_rewards_group", productIndex, subproductIndex), rewardsGroup);
        }
        String imageUrl = product.imageUrl();
        if (!StringUtils.isNullOrEmpty(imageUrl)) {
            productFields.put(productKey("image_url", productIndex, subproductIndex), imageUrl);
        }
        String category = product.category();
        if (!StringUtils.isNullOrEmpty(category)) {
            productFields.put(productKey("category", productIndex, subproductIndex), category);
        }
        return productFields;
    }
}
