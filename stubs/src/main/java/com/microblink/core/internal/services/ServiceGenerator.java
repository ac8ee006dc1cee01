// Stand-in for the maker's com.microblink.core library (not served by any registry): builds Retrofit
// services (OkHttp, Scalars then Gson converters with SerializationUtils.gson) on the base URL
// https://api.example/; callers mostly pass absolute @Url addresses.
package com.microblink.core.internal.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.SerializationUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ServiceGenerator {

    private static final String BASE_URL = "https://api.example/";

    private static final ServiceGenerator INSTANCE = new ServiceGenerator();

    private final Retrofit retrofit;
    private final Retrofit shortRetrofit;

    private ServiceGenerator() {
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        final OkHttpClient shortClient = client.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        retrofit = retrofit(client);
        shortRetrofit = retrofit(shortClient);
    }

    @NonNull
    public static ServiceGenerator getInstance() {
        return INSTANCE;
    }

    /** The same shared generator; the context is not needed to build services. */
    @NonNull
    public static ServiceGenerator getInstance(@NonNull Context context) {
        Objects.requireNonNull(context);
        return INSTANCE;
    }

    @NonNull
    public <S> S createService(@NonNull Class<S> service) {
        return retrofit.create(service);
    }

    /** As {@link #createService(Class)} with shorter connect, read and write timeouts. */
    @NonNull
    public <S> S createShortService(@NonNull Class<S> service) {
        return shortRetrofit.create(service);
    }

    @NonNull
    public String errorMessage(@Nullable ResponseBody body) {
        return ServiceUtils.errorMessage(body);
    }

    @NonNull
    private static Retrofit retrofit(@NonNull OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(SerializationUtils.gson))
                .build();
    }
}
