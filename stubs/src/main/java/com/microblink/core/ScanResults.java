// Stand-in for the maker's com.microblink.core library (not served by any registry): the result of
// reading one receipt (here: one e-receipt e-mail), built through ScanResults.newBuilder().
package com.microblink.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ScanResults {

    private final String blinkReceiptId;
    private final Retailer retailerId;
    private final Date receiptDateTime;
    private final StringType purchaseType;
    private final List<Product> products;
    private final String eReceiptShippingAddress;
    private final float eReceiptShippingCosts;
    private final String eReceiptEmailSubject;
    private final String currencyCode;
    private final String eReceiptMerchantEmail;
    private final String eReceiptEmailId;
    private final String eReceiptEmailProvider;
    private final String eReceiptOrderNumber;
    private final FloatType total;
    private final FloatType subTotal;
    private final FloatType taxes;
    private final StringType receiptDate;
    private final StringType receiptTime;
    private final StringType merchantName;
    private final boolean eReceiptAuthenticated;
    private final String eReceiptFulfilledBy;
    private final String eReceiptOrderStatus;
    private final String clientMerchantName;
    private final String eReceiptPOSSystem;
    private final String eReceiptSubMerchant;
    private final String eReceiptShippingStatus;
    private final List<Promotion> unQualifiedPromotions;
    private final List<Promotion> qualifiedPromotions;
    private final List<ScanResults> eReceiptComponentEmails;
    private final boolean eReceipt;
    private final String eReceiptRawHtml;

    // Read by callers but filled only by the maker's receipt parsing, which nothing here runs.
    private String memberNumber;
    private StringType longTransactionId;
    private IntType subBannerId;
    private StringType transactionId;
    private StringType subBannerName;
    private FloatType storeLatitude;
    private FloatType storeLongitude;
    private StringType registerId;
    private StringType loyaltyNumber;
    private StringType last4cc;
    private StringType storeAddress;
    private StringType storePhone;
    private StringType storeCity;
    private StringType storeState;
    private StringType storeZip;
    private StringType storeNumber;
    private List<Shipment> shipments;
    private List<PaymentMethod> paymentMethods;

    private ScanResults(@NonNull Builder builder) {
        blinkReceiptId = builder.blinkReceiptId;
        retailerId = builder.retailerId;
        receiptDateTime = builder.receiptDateTime;
        purchaseType = builder.purchaseType;
        products = builder.products;
        eReceiptShippingAddress = builder.eReceiptShippingAddress;
        eReceiptShippingCosts = builder.eReceiptShippingCosts;
        eReceiptEmailSubject = builder.eReceiptEmailSubject;
        currencyCode = builder.currencyCode;
        eReceiptMerchantEmail = builder.eReceiptMerchantEmail;
        eReceiptEmailId = builder.eReceiptEmailId;
        eReceiptEmailProvider = builder.eReceiptEmailProvider;
        eReceiptOrderNumber = builder.eReceiptOrderNumber;
        total = builder.total;
        subTotal = builder.subTotal;
        taxes = builder.taxes;
        receiptDate = builder.receiptDate;
        receiptTime = builder.receiptTime;
        merchantName = builder.merchantName;
        eReceiptAuthenticated = builder.eReceiptAuthenticated;
        eReceiptFulfilledBy = builder.eReceiptFulfilledBy;
        eReceiptOrderStatus = builder.eReceiptOrderStatus;
        clientMerchantName = builder.clientMerchantName;
        eReceiptPOSSystem = builder.eReceiptPOSSystem;
        eReceiptSubMerchant = builder.eReceiptSubMerchant;
        eReceiptShippingStatus = builder.eReceiptShippingStatus;
        unQualifiedPromotions = builder.unQualifiedPromotions;
        qualifiedPromotions = builder.qualifiedPromotions;
        eReceiptComponentEmails = builder.eReceiptComponentEmails;
        eReceipt = builder.eReceipt;
        eReceiptRawHtml = builder.eReceiptRawHtml;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    // Not annotated: Kotlin callers use it as a non-null id (null only if never set).
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @NonNull
    public Retailer retailerId() {
        return retailerId != null ? retailerId : Retailer.UNKNOWN;
    }

    @Nullable
    public StringType purchaseType() {
        return purchaseType;
    }

    @NonNull
    public List<Product> products() {
        return products != null ? products : new ArrayList<>();
    }

    @Nullable
    public String eReceiptShippingAddress() {
        return eReceiptShippingAddress;
    }

    public float eReceiptShippingCosts() {
        return eReceiptShippingCosts;
    }

    @Nullable
    public String eReceiptEmailSubject() {
        return eReceiptEmailSubject;
    }

    @Nullable
    public String currencyCode() {
        return currencyCode;
    }

    @Nullable
    public String eReceiptEmailId() {
        return eReceiptEmailId;
    }

    @Nullable
    public String eReceiptEmailProvider() {
        return eReceiptEmailProvider;
    }

    @Nullable
    public String eReceiptOrderNumber() {
        return eReceiptOrderNumber;
    }

    @Nullable
    public FloatType total() {
        return total;
    }

    @Nullable
    public FloatType subtotal() {
        return subTotal;
    }

    @Nullable
    public FloatType taxes() {
        return taxes;
    }

    @Nullable
    public StringType receiptDate() {
        return receiptDate;
    }

    @Nullable
    public StringType receiptTime() {
        return receiptTime;
    }

    @Nullable
    public StringType merchantName() {
        return merchantName;
    }

    public boolean eReceiptAuthenticated() {
        return eReceiptAuthenticated;
    }

    @Nullable
    public String eReceiptFulfilledBy() {
        return eReceiptFulfilledBy;
    }

    @Nullable
    public String eReceiptOrderStatus() {
        return eReceiptOrderStatus;
    }

    @Nullable
    public String eReceiptPOSSystem() {
        return eReceiptPOSSystem;
    }

    @Nullable
    public String eReceiptSubMerchant() {
        return eReceiptSubMerchant;
    }

    @Nullable
    public List<Promotion> qualified() {
        return qualifiedPromotions;
    }

    @Nullable
    public String eReceiptRawHtml() {
        return eReceiptRawHtml;
    }

    @Nullable
    public String memberNumber() {
        return memberNumber;
    }

    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    @Nullable
    public IntType subBannerId() {
        return subBannerId;
    }

    @Nullable
    public StringType transactionId() {
        return transactionId;
    }

    @Nullable
    public StringType subBannerName() {
        return subBannerName;
    }

    @Nullable
    public FloatType storeLatitude() {
        return storeLatitude;
    }

    @Nullable
    public FloatType storeLongitude() {
        return storeLongitude;
    }

    @Nullable
    public StringType registerId() {
        return registerId;
    }

    @Nullable
    public StringType loyaltyNumber() {
        return loyaltyNumber;
    }

    @Nullable
    public StringType last4cc() {
        return last4cc;
    }

    @Nullable
    public StringType storeAddress() {
        return storeAddress;
    }

    @Nullable
    public StringType storePhone() {
        return storePhone;
    }

    @Nullable
    public StringType storeCity() {
        return storeCity;
    }

    @Nullable
    public StringType storeState() {
        return storeState;
    }

    @Nullable
    public StringType storeZip() {
        return storeZip;
    }

    @Nullable
    public StringType storeNumber() {
        return storeNumber;
    }

    @NonNull
    public List<Shipment> shipments() {
        return shipments != null ? shipments : new ArrayList<>();
    }

    @NonNull
    public List<PaymentMethod> paymentMethods() {
        return paymentMethods != null ? paymentMethods : new ArrayList<>();
    }

    @Override
    public String toString() {
        return "ScanResults{blinkReceiptId=" + blinkReceiptId + ", retailerId=" + retailerId
                + ", merchantName=" + merchantName + ", receiptDate=" + receiptDate + ", receiptTime=" + receiptTime
                + ", total=" + total + ", subTotal=" + subTotal + ", taxes=" + taxes
                + ", eReceiptOrderNumber=" + eReceiptOrderNumber + ", eReceiptEmailId=" + eReceiptEmailId
                + ", products=" + products + '}';
    }

    public static final class Builder {

        private String blinkReceiptId;
        private Retailer retailerId = Retailer.UNKNOWN;
        private Date receiptDateTime;
        private StringType purchaseType;
        private List<Product> products;
        private String eReceiptShippingAddress;
        private float eReceiptShippingCosts;
        private String eReceiptEmailSubject;
        private String currencyCode;
        private String eReceiptMerchantEmail;
        private String eReceiptEmailId;
        private String eReceiptEmailProvider;
        private String eReceiptOrderNumber;
        private FloatType total;
        private FloatType subTotal;
        private FloatType taxes;
        private StringType receiptDate;
        private StringType receiptTime;
        private StringType merchantName;
        private boolean eReceiptAuthenticated;
        private String eReceiptFulfilledBy;
        private String eReceiptOrderStatus;
        private String clientMerchantName;
        private String eReceiptPOSSystem;
        private String eReceiptSubMerchant;
        private String eReceiptShippingStatus;
        private List<Promotion> unQualifiedPromotions;
        private List<Promotion> qualifiedPromotions;
        private List<ScanResults> eReceiptComponentEmails;
        private boolean eReceipt;
        private String eReceiptRawHtml;

        private Builder() {
        }

        @NonNull
        public Builder blinkReceiptId(@Nullable String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
        }

        @NonNull
        public Builder retailerId(@Nullable Retailer retailerId) {
            this.retailerId = retailerId;
            return this;
        }

        @NonNull
        public Builder receiptDateTime(@Nullable Date receiptDateTime) {
            this.receiptDateTime = receiptDateTime;
            return this;
        }

        @NonNull
        public Builder purchaseType(@Nullable StringType purchaseType) {
            this.purchaseType = purchaseType;
            return this;
        }

        @NonNull
        public Builder products(@Nullable List<Product> products) {
            this.products = products;
            return this;
        }

        @NonNull
        public Builder eReceiptShippingAddress(@Nullable String eReceiptShippingAddress) {
            this.eReceiptShippingAddress = eReceiptShippingAddress;
            return this;
        }

        @NonNull
        public Builder eReceiptShippingCosts(float eReceiptShippingCosts) {
            this.eReceiptShippingCosts = eReceiptShippingCosts;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailSubject(@Nullable String eReceiptEmailSubject) {
            this.eReceiptEmailSubject = eReceiptEmailSubject;
            return this;
        }

        @NonNull
        public Builder currencyCode(@Nullable String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        @NonNull
        public Builder eReceiptMerchantEmail(@Nullable String eReceiptMerchantEmail) {
            this.eReceiptMerchantEmail = eReceiptMerchantEmail;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailId(@Nullable String eReceiptEmailId) {
            this.eReceiptEmailId = eReceiptEmailId;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailProvider(@Nullable String eReceiptEmailProvider) {
            this.eReceiptEmailProvider = eReceiptEmailProvider;
            return this;
        }

        @NonNull
        public Builder eReceiptOrderNumber(@Nullable String eReceiptOrderNumber) {
            this.eReceiptOrderNumber = eReceiptOrderNumber;
            return this;
        }

        @NonNull
        public Builder total(@Nullable FloatType total) {
            this.total = total;
            return this;
        }

        @NonNull
        public Builder subTotal(@Nullable FloatType subTotal) {
            this.subTotal = subTotal;
            return this;
        }

        @NonNull
        public Builder taxes(@Nullable FloatType taxes) {
            this.taxes = taxes;
            return this;
        }

        @NonNull
        public Builder receiptDate(@Nullable StringType receiptDate) {
            this.receiptDate = receiptDate;
            return this;
        }

        @NonNull
        public Builder receiptTime(@Nullable StringType receiptTime) {
            this.receiptTime = receiptTime;
            return this;
        }

        @NonNull
        public Builder merchantName(@Nullable StringType merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        @NonNull
        public Builder eReceiptAuthenticated(boolean eReceiptAuthenticated) {
            this.eReceiptAuthenticated = eReceiptAuthenticated;
            return this;
        }

        @NonNull
        public Builder eReceiptFulfilledBy(@Nullable String eReceiptFulfilledBy) {
            this.eReceiptFulfilledBy = eReceiptFulfilledBy;
            return this;
        }

        @NonNull
        public Builder eReceiptOrderStatus(@Nullable String eReceiptOrderStatus) {
            this.eReceiptOrderStatus = eReceiptOrderStatus;
            return this;
        }

        @NonNull
        public Builder clientMerchantName(@Nullable String clientMerchantName) {
            this.clientMerchantName = clientMerchantName;
            return this;
        }

        @NonNull
        public Builder eReceiptPOSSystem(@Nullable String eReceiptPOSSystem) {
            this.eReceiptPOSSystem = eReceiptPOSSystem;
            return this;
        }

        @NonNull
        public Builder eReceiptSubMerchant(@Nullable String eReceiptSubMerchant) {
            this.eReceiptSubMerchant = eReceiptSubMerchant;
            return this;
        }

        @NonNull
        public Builder eReceiptShippingStatus(@Nullable String eReceiptShippingStatus) {
            this.eReceiptShippingStatus = eReceiptShippingStatus;
            return this;
        }

        @NonNull
        public Builder unQualifiedPromotions(@Nullable List<Promotion> unQualifiedPromotions) {
            this.unQualifiedPromotions = unQualifiedPromotions;
            return this;
        }

        @NonNull
        public Builder qualifiedPromotions(@Nullable List<Promotion> qualifiedPromotions) {
            this.qualifiedPromotions = qualifiedPromotions;
            return this;
        }

        @NonNull
        public Builder eReceiptComponentEmails(@Nullable List<ScanResults> eReceiptComponentEmails) {
            this.eReceiptComponentEmails = eReceiptComponentEmails;
            return this;
        }

        @NonNull
        public Builder eReceipt(boolean eReceipt) {
            this.eReceipt = eReceipt;
            return this;
        }

        @NonNull
        public Builder eReceiptRawHtml(@Nullable String eReceiptRawHtml) {
            this.eReceiptRawHtml = eReceiptRawHtml;
            return this;
        }

        @NonNull
        public ScanResults build() {
            return new ScanResults(this);
        }
    }
}
