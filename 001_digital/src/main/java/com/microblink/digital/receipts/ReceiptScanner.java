/*
 * Declares a receipt scanner configured through with-methods that return a ReceiptScanner for
 * chaining, plus reset, fetch-option creation and an asynchronous fetch of scan results for a
 * provider's messages.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.core.ScanResults;
import com.microblink.digital.Provider;

import java.util.List;
import java.util.concurrent.Executor;

public interface ReceiptScanner {

    void reset();

    @NonNull
    ReceiptFetcher createOptions(boolean withImages);

    @NonNull
    ReceiptScanner withEmail(@NonNull String email);

    @NonNull
    ReceiptScanner withSandbox(boolean sandboxMode);

    @NonNull
    ReceiptScanner withSubProducts(boolean subProductMode);

    /**
     * Results arrive through a Play Services Task, and the caller supplies the executor.
     */
    @NonNull
    Task<List<ScanResults>> fetchScanResults(@NonNull Executor executor, @NonNull Provider provider, @NonNull List<Message2> messageList);

}
