// Stand-in for the maker's com.microblink.core library (not served by any registry): receipt
// aggregation.
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

public interface ReceiptService {

    /** Groups receipts that belong to one order; an empty list when nothing could be aggregated. */
    @WorkerThread
    @NonNull
    List<EReceipt> aggregateResults(@NonNull List<AggregateRequest> requests);
}
