// Stand-in for the maker's com.microblink.core library (not served by any registry): one receipt
// sent for aggregation (receipts of one order are grouped by merchant and order number).
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class AggregateRequest {

    @SerializedName("blink_receipt_id")
    private final String blinkReceiptId;

    @SerializedName("merchant_name")
    private final String merchantName;

    @SerializedName("order_number")
    private final String orderNumber;

    public AggregateRequest(@Nullable String blinkReceiptId, @Nullable String merchantName, @Nullable String orderNumber) {
        this.blinkReceiptId = blinkReceiptId;
        this.merchantName = merchantName;
        this.orderNumber = orderNumber;
    }
}
