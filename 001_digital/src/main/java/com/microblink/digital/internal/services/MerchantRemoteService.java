package com.microblink.digital.internal.services;

import androidx.annotation.NonNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The supported merchants: each entry is a merchant name with the address it sends e-receipts
 * from.
 */
public interface MerchantRemoteService {
    @NonNull
    @GET
    Call<List<MerchantInfo>> merchants(@NonNull @Url String url);
}
