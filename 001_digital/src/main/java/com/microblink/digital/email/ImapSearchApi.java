/*
 * Declares a Retrofit form POST for the IMAP search whose URL is passed with each call; map
 * entries become named fields and each sender is sent as a repeated senders[] field.
 */
package com.microblink.digital.email;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * API service interface for IMAP email searcher.
 */
public interface ImapSearchApi {

    @POST
    @FormUrlEncoded
    @NonNull Call<ImapSearchResponse> imapSearch(
            @Url @NonNull String url,
            @FieldMap @NonNull Map<String, String> params,
            @Field("senders[]") @NonNull List<String> senders);

}
