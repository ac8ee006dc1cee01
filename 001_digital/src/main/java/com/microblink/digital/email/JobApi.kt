/*
 * Declares a Retrofit call that posts a form-encoded job request to an absolute URL, bypassing the
 * base URL, and returns the raw response with a JobStatus body.
 */
package com.microblink.digital.email

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface JobApi {
    /**
     * Retrofit omits null-valued fields, so unset optional arguments are left out of the form.
     */
    @FormUrlEncoded
    @POST("https://jobs.example/ereceipts/create_job")
    suspend fun createJob(
        @Field("provider")
        provider: String,
        @Field("email_hash")
        emailHash: String,
        @Field("credentials")
        credentials: String?,
        @Field("client_user_id")
        clientUserId: String?,
        @Field("override_endpoint")
        overrideEndpoint: String?,
        @Field("override_date")
        overrideDate: String?,
        @Field("eml_data")
        eml: String?,
        @Field("country_code")
        countryCode: String?,
    ): Response<JobStatus>
}
