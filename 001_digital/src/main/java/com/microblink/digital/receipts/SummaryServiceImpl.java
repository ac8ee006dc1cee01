/*
 * Requests a receipt summary from the remote summary endpoint with Retrofit. The shared
 * EReceiptMapper is given the country code and batchId as banner id, then turns the ScanResults
 * into the request body, and the call runs synchronously. Each outcome becomes a string: the
 * server's error message on a non-success response, a fixed message when the body is empty, or the
 * exception's text when anything throws.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.ScanResults;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.digital.internal.services.SummaryRemoteService;
import com.microblink.digital.email.EReceiptMapper;
import com.microblink.logcat.LogcatManager;

import retrofit2.Call;
import retrofit2.Response;

public final class SummaryServiceImpl implements SummaryService {

    @NonNull
    public final EReceiptMapper requestFactory;

    public SummaryServiceImpl(@NonNull EReceiptMapper requestFactory) {

        this.requestFactory = requestFactory;
    }

    @NonNull
    @WorkerThread
    @Override
    public String summarize(@NonNull ScanResults scanResults, @NonNull Mailbox mailbox, @NonNull String countryCode, int batchId) {

        String result;

        try {

            // The Retrofit service is created anew from the ServiceGenerator singleton on each
            // call.
            SummaryRemoteService serviceApi = ServiceGenerator.getInstance().createService(SummaryRemoteService.class);

            // The mapper is a single shared instance, so its country code and banner id are set on
            // every call before transform.
            final Call<String> summaryCall = serviceApi.summary(this.requestFactory
                    .setCountryCode(countryCode)
                    .setBannerId(batchId)
                    .transform(scanResults));

            final Response<String> response = summaryCall.execute();

            if (!response.isSuccessful()) {

                final String errorMessage = ServiceGenerator.getInstance().errorMessage(response.errorBody());

                LogcatManager.event().debug(() -> errorMessage);

                return errorMessage;
            } else {

                result = response.body();

                if (StringUtils.isNullOrEmpty(result)) {

                    result = "Summary body couldn't be de-serialized!";
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            result = e.toString();
        }

        return result;
    }
}
