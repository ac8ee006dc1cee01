/*
 * Holds one shared Retrofit instance aimed at the Graph host and hands out service proxies plus
 * bearer header strings built from raw tokens.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.NonNull;

import com.microblink.core.internal.SerializationUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class GraphServiceGenerator {

    // prevent instantiation
    public GraphServiceGenerator() { throw new InstantiationError("GraphServiceGenerator constructor can't be called!"); }

    /**
     * Built once when the class loads; every call gets 30-second read, write and connect timeouts,
     * the scalars converter handles plain strings, and Gson with the shared serializer handles
     * JSON bodies.
     */
    @NonNull
    public static final Retrofit retrofit = new Retrofit.Builder()
            .client(new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(SerializationUtils.gson))
            .baseUrl("https://graph.microsoft.com")
            .build();

    @NonNull
    public static <S> S createService(@NonNull Class<S> cls) {
        return retrofit.create(cls);
    }

    @NonNull
    public static  String authorization(@NonNull String token) {
        // Example: token "abc" becomes "Bearer abc".
        return "Bearer ".concat(token);
    }
}
