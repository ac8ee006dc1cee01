// Stand-in for the maker's com.microblink.core library (not served by any registry): receipt
// aggregation through the maker's endpoint POST https://api.example/api/receipts/aggregate
// (JSON list of AggregateRequest in, JSON list of EReceipt out).
package com.microblink.core.internal.services;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class ReceiptServiceImpl implements ReceiptService {

    private static final String TAG = "ReceiptService";

    interface AggregateApi {
        @POST("api/receipts/aggregate")
        Call<List<EReceipt>> aggregate(@Body List<AggregateRequest> requests);
    }

    /** Blocks for the request; errors are logged and give an empty list. */
    @WorkerThread
    @NonNull
    @Override
    public List<EReceipt> aggregateResults(@NonNull List<AggregateRequest> requests) {
        if (requests.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            final Response<List<EReceipt>> response = ServiceGenerator.getInstance()
                    .createService(AggregateApi.class)
                    .aggregate(requests)
                    .execute();
            if (!response.isSuccessful()) {
                Log.d(TAG, ServiceUtils.errorMessage(response.errorBody()));
                return new ArrayList<>();
            }
            final List<EReceipt> body = response.body();
            return body != null ? body : new ArrayList<>();
        } catch (Exception e) {
            Log.e(TAG, "aggregation failed", e);
            return new ArrayList<>();
        }
    }
}
