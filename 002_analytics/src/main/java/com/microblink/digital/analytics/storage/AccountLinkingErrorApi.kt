/*
 * Retrofit definition for posting an account-linking error report as a form-encoded body.
 */
package com.microblink.digital.analytics.storage

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface AccountLinkingErrorApi {

    @FormUrlEncoded
    @POST("api/retailers/account_linking_errors")
    suspend fun error(
        @Field("banner_id") retailerId: Int?,
        @Field("error_message") message: String,
        @Field("error_type") type: Int?,
        @Field("html") html: String,
        @Field("url") url: String,
        @Field("page_number") pageNumber: Int?,
        @Field("sdk_version") sdkVersion: String,
        @Field("session_id") uuid: String?,
    ): String?
}
