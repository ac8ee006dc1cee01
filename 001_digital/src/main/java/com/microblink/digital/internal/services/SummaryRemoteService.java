/*
 * Declares a Retrofit endpoint that posts credentials as form fields to api/e_receipts and returns
 * the response body as a String.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.NonNull;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SummaryRemoteService {
    /**
     * Each map entry becomes one form field; the request is sent only when the caller executes or
     * enqueues the returned Call.
     */
    @FormUrlEncoded
    @NonNull
    @POST("api/e_receipts")
    Call<String> summary(@NonNull @FieldMap Map<String, String> credentials);
}
