// Stand-in for the maker's com.microblink.core library (not served by any registry): what the scrape
// server read from one e-receipt e-mail, as it sends it (Gson-mapped, snake_case names); callers
// fill in what the server left out from the e-mail itself.
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.Promotion;

import java.util.List;

public final class Mailbox {

    @SerializedName("index")
    private int index;

    @SerializedName("message")
    private String message;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("blink_receipt_id")
    private String blinkReceiptId;

    @SerializedName("email_id")
    private String emailId;

    @SerializedName("subject")
    private String subject;

    @SerializedName("sender")
    private String sender;

    @SerializedName("html")
    private String html;

    @SerializedName("merchant")
    private String merchant;

    @SerializedName("client_merchant_name")
    private String clientMerchantName;

    @SerializedName("banner_id")
    private int bannerId;

    @SerializedName("purchase_type")
    private String purchaseType;

    @SerializedName("order_number")
    private String orderNumber;

    @SerializedName("order_status")
    private String orderStatus;

    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("total")
    private Float total;

    @SerializedName("subtotal")
    private Float subtotal;

    @SerializedName("taxes")
    private Float taxes;

    @SerializedName("shipping_costs")
    private Float shippingCosts;

    @SerializedName("shipping_address")
    private String shippingAddress;

    @SerializedName("shipping_status")
    private String shippingStatus;

    @SerializedName("fulfilled_by")
    private String fulfilledBy;

    @SerializedName("sub_merchant")
    private String subMerchant;

    @SerializedName("pos_system")
    private String posSystem;

    @SerializedName("authenticated")
    private boolean authenticated;

    @SerializedName("e_receipt")
    private boolean eReceipt;

    @SerializedName("products")
    private List<ProductInfo> products;

    @SerializedName("possible_products")
    private List<PossibleProduct> possibleProducts;

    @SerializedName("qualified_promotions")
    private List<Promotion> qualifiedPromotions;

    @SerializedName("unqualified_promotions")
    private List<Promotion> unqualifiedPromos;

    /** A shallow copy: the new mailbox shares the lists of the original. */
    @NonNull
    public static Mailbox copy(@NonNull Mailbox mailbox) {
        final Mailbox copy = new Mailbox();
        copy.index = mailbox.index;
        copy.message = mailbox.message;
        copy.date = mailbox.date;
        copy.time = mailbox.time;
        copy.blinkReceiptId = mailbox.blinkReceiptId;
        copy.emailId = mailbox.emailId;
        copy.subject = mailbox.subject;
        copy.sender = mailbox.sender;
        copy.html = mailbox.html;
        copy.merchant = mailbox.merchant;
        copy.clientMerchantName = mailbox.clientMerchantName;
        copy.bannerId = mailbox.bannerId;
        copy.purchaseType = mailbox.purchaseType;
        copy.orderNumber = mailbox.orderNumber;
        copy.orderStatus = mailbox.orderStatus;
        copy.currencyCode = mailbox.currencyCode;
        copy.total = mailbox.total;
        copy.subtotal = mailbox.subtotal;
        copy.taxes = mailbox.taxes;
        copy.shippingCosts = mailbox.shippingCosts;
        copy.shippingAddress = mailbox.shippingAddress;
        copy.shippingStatus = mailbox.shippingStatus;
        copy.fulfilledBy = mailbox.fulfilledBy;
        copy.subMerchant = mailbox.subMerchant;
        copy.posSystem = mailbox.posSystem;
        copy.authenticated = mailbox.authenticated;
        copy.eReceipt = mailbox.eReceipt;
        copy.products = mailbox.products;
        copy.possibleProducts = mailbox.possibleProducts;
        copy.qualifiedPromotions = mailbox.qualifiedPromotions;
        copy.unqualifiedPromos = mailbox.unqualifiedPromos;
        return copy;
    }

    public int index() {
        return index;
    }

    @Nullable
    public String message() {
        return message;
    }

    @Nullable
    public String date() {
        return date;
    }

    @Nullable
    public String time() {
        return time;
    }

    @Nullable
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public String emailId() {
        return emailId;
    }

    @Nullable
    public String subject() {
        return subject;
    }

    @Nullable
    public String sender() {
        return sender;
    }

    @Nullable
    public String html() {
        return html;
    }

    @Nullable
    public String merchant() {
        return merchant;
    }

    @Nullable
    public String clientMerchantName() {
        return clientMerchantName;
    }

    public int bannerId() {
        return bannerId;
    }

    @Nullable
    public String purchaseType() {
        return purchaseType;
    }

    @Nullable
    public String orderNumber() {
        return orderNumber;
    }

    @Nullable
    public String orderStatus() {
        return orderStatus;
    }

    @Nullable
    public String currencyCode() {
        return currencyCode;
    }

    @Nullable
    public Float total() {
        return total;
    }

    @Nullable
    public Float subtotal() {
        return subtotal;
    }

    @Nullable
    public Float taxes() {
        return taxes;
    }

    @Nullable
    public Float shippingCosts() {
        return shippingCosts;
    }

    @Nullable
    public String shippingAddress() {
        return shippingAddress;
    }

    @Nullable
    public String shippingStatus() {
        return shippingStatus;
    }

    @Nullable
    public String fulfilledBy() {
        return fulfilledBy;
    }

    @Nullable
    public String subMerchant() {
        return subMerchant;
    }

    @Nullable
    public String posSystem() {
        return posSystem;
    }

    public boolean authenticated() {
        return authenticated;
    }

    public boolean eReceipt() {
        return eReceipt;
    }

    @Nullable
    public List<ProductInfo> products() {
        return products;
    }

    @Nullable
    public List<PossibleProduct> possibleProducts() {
        return possibleProducts;
    }

    @Nullable
    public List<Promotion> qualifiedPromotions() {
        return qualifiedPromotions;
    }

    @Nullable
    public List<Promotion> unQualifiedPromotions() {
        return unqualifiedPromos;
    }

    @NonNull
    public Mailbox html(@Nullable String html) {
        this.html = html;
        return this;
    }

    @NonNull
    public Mailbox blinkReceiptId(@Nullable String blinkReceiptId) {
        this.blinkReceiptId = blinkReceiptId;
        return this;
    }

    @NonNull
    public Mailbox subject(@Nullable String subject) {
        this.subject = subject;
        return this;
    }

    @NonNull
    public Mailbox sender(@Nullable String sender) {
        this.sender = sender;
        return this;
    }

    @NonNull
    public Mailbox emailId(@Nullable String emailId) {
        this.emailId = emailId;
        return this;
    }

    @NonNull
    public Mailbox date(@Nullable String date) {
        this.date = date;
        return this;
    }

    @NonNull
    public Mailbox time(@Nullable String time) {
        this.time = time;
        return this;
    }

    @NonNull
    public Mailbox unqualifiedPromos(@Nullable List<Promotion> unqualifiedPromos) {
        this.unqualifiedPromos = unqualifiedPromos;
        return this;
    }
}
