// Stand-in for the maker's com.microblink.core library (not served by any registry): one aggregated
// e-receipt as the aggregation endpoint answers it (Gson-mapped): the combined mailbox and the ids of
// the receipts it was made from.
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EReceipt {

    @SerializedName("mailbox")
    private Mailbox mailbox;

    @SerializedName("related_blink_receipt_ids")
    private List<String> relatedBlinkReceiptIds;

    @Nullable
    public Mailbox mailbox() {
        return mailbox;
    }

    @Nullable
    public List<String> relatedBlinkReceiptIds() {
        return relatedBlinkReceiptIds;
    }
}
