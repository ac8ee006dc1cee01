/*
 * Retrofit declarations for three Graph GET requests, each carrying the Authorization header the
 * caller supplies; me and messages resolve against the generator's base URL, while nextPage takes
 * a whole URL instead.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GraphRemoteService {

    @GET("v1.0/me")
    @Nullable Call<GraphUser> me(@Header("Authorization") @NonNull String token);

    @GET("v1.0/me/messages")
    @Nullable Call<GraphMessages> messages(@Header("Authorization") @NonNull String authorization,
                                           @Query("$search") @NonNull String matchSubject);

    @GET
    @Nullable Call<GraphMessages> nextPage(@Url @NonNull String path, @Header("Authorization") @NonNull String authorization);
}
