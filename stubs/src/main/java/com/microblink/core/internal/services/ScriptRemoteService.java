// Stand-in for the maker's com.microblink.core library (not served by any registry): downloads of
// provider login scripts.
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Url;

public interface ScriptRemoteService {

    /** Headers only (Last-Modified). */
    @HEAD
    Call<Void> lastModified(@NonNull @Url String url);

    /** The script body. */
    @GET
    Call<ResponseBody> script(@NonNull @Url String url);
}
