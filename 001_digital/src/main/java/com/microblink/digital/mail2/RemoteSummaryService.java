/*
 * Gets a summary for scan results from a remote service with a blocking Retrofit call, so it must
 * run off the main thread. The request body comes from the shared ReceiptRequestMapper, which is
 * first given the language as its country code and the banner id.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.ScanResults;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.digital.internal.services.SummaryRemoteService;
import com.microblink.digital.email.ReceiptRequestMapper;
import com.microblink.logcat.LogcatManager;

import retrofit2.Call;
import retrofit2.Response;

public final class RemoteSummaryService implements SummaryService {

    @NonNull
    public final ReceiptRequestMapper summaryRequest;

    public RemoteSummaryService(@NonNull final ReceiptRequestMapper summaryRequest) {
        this.summaryRequest = summaryRequest;
    }

    @Override
    @WorkerThread
    @NonNull
    @SuppressWarnings(value = "ConstantConditions")
    public final String summarize(@NonNull final ScanResults scanResults,
                                  @NonNull final String language,
                                  final int bannerId) {
        try {
            final SummaryRemoteService service = ServiceGenerator.getInstance().createService(SummaryRemoteService.class);
            final Call<String> call;
            synchronized (summaryRequest) {
                summaryRequest.country = language;
                summaryRequest.bannerId = bannerId;
                call = service.summary(summaryRequest.transform(scanResults));
            }
            final Response<String> result = call.execute();
            // Failures are reported in the returned string rather than thrown. An HTTP error gives
            // the server's error message, an empty body gives a fixed text and an exception gives
            // its toString, so callers cannot tell a summary from an error by type.
            if (!result.isSuccessful()) {
                final String errorMessage = ServiceGenerator.getInstance().errorMessage(result.errorBody());
                LogcatManager.event().debug(() -> errorMessage);
                return errorMessage;
            }
            final String response = result.body();
            if (StringUtils.isNullOrEmpty(response)) {
                return "Summary body couldn't be de-serialized!";
            } else {
                return response;
            }
        } catch (final Exception exc) {
            LogcatManager.event().exception(() -> exc);
            return exc.toString();
        }
    }

}
