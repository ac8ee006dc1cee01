/*
 * Contract for turning one scan result and its mailbox data into a summary string for a country
 * and batch id.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;
import com.microblink.core.internal.services.Mailbox;

public interface SummaryService {
    @NonNull
    String summarize(@NonNull ScanResults scanResults, @NonNull Mailbox mailbox, @NonNull String countryCode, int batchId);
}
