package com.microblink.digital.internal.services;

import androidx.annotation.NonNull;

import com.microblink.core.internal.services.Mailbox;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The e-receipt scrape: a form of ereceipt[i][field] values for each email goes in, one Mailbox per
 * email comes out.
 */
public interface ScrapeRemoteService {
    @NonNull
    @FormUrlEncoded
    @POST
    Call<List<Mailbox>> scrape(@NonNull @Url String url, @NonNull @FieldMap Map<String, String> body);
}
