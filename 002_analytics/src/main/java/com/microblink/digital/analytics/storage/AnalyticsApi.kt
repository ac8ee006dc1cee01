package com.microblink.digital.analytics.storage

import com.microblink.digital.analytics.internal.network.requests.PostAppSessionsRequest
import com.microblink.digital.analytics.internal.network.requests.PostErrorsRequest
import com.microblink.digital.analytics.internal.network.requests.PostGrabOrdersOperationsRequest
import com.microblink.digital.analytics.internal.network.requests.PostLinkRequest
import com.microblink.digital.analytics.internal.network.requests.PostOrdersDataRequest
import com.microblink.digital.analytics.internal.network.requests.PostOrdersRequest
import com.microblink.digital.analytics.internal.network.requests.PostVerifyAccountOperationsRequest
import com.microblink.digital.analytics.internal.network.requests.PutAppSessionsRequest
import com.microblink.digital.analytics.internal.network.requests.PutGrabOrdersOperationsRequest
import com.microblink.digital.analytics.internal.network.requests.PutVerifyAccountOperationsRequest
import com.microblink.digital.analytics.internal.network.responses.AppSessionsResponse
import com.microblink.digital.analytics.internal.network.responses.GrabOrdersOperationsResponse
import com.microblink.digital.analytics.internal.network.responses.LinkedAccountResponse
import com.microblink.digital.analytics.internal.network.responses.PostErrorResponse
import com.microblink.digital.analytics.internal.network.responses.PostLinkResponse
import com.microblink.digital.analytics.internal.network.responses.PostOrdersDataResponse
import com.microblink.digital.analytics.internal.network.responses.PostOrdersResponse
import com.microblink.digital.analytics.internal.network.responses.VerifyAccountOperationsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

@Suppress("LongParameterList")
internal interface AnalyticsApi {

    /**
     * Make a link API call with specified data.
     *
     * @param body Request body.
     * @return [PostLinkResponse] which is an API-to-internal response model.
     */
    @POST("https://service.example/api/v1/linked_accounts/link")
    suspend fun postLink(
        @Body body: PostLinkRequest,
    ): PostLinkResponse?

    /**
     * Process the get user linked account.
     *
     * @param id The user linked ID.
     * @return [LinkedAccountResponse] The user linked account info.
     */
    @GET("https://service.example/api/v1/user_linked_accounts/{id}")
    suspend fun getUserLinkedAccount(@Path("id") id: String): LinkedAccountResponse?

    @PUT("https://service.example/api/v1/user_linked_accounts/{user_linked_account_id}/retailer_authentications/expire")
    suspend fun putExpire(@Path("user_linked_account_id") userLinkedAccountId: String)

    /**
     * Make a post app sessions API call with specified data.
     *
     * @param body Request body.
     * @return  [AppSessionsResponse] which is an API-to-internal response model.
     */
    @POST("https://service.example/api/v1/app_sessions")
    suspend fun postAppSessions(
        @Body body: PostAppSessionsRequest,
    ): AppSessionsResponse?

    /**
     * Make a put app sessions API call with specified data.
     *
     * @param id App session UUID.
     * @param body Request body.
     * @return [VerifyAccountOperationsResponse] that represents API-to-internal response model.
     */
    @PUT("https://service.example/api/v1/app_sessions/{id}")
    suspend fun putAppSessions(
        @Path("id") id: String,
        @Body body: PutAppSessionsRequest,
    ): VerifyAccountOperationsResponse?

    @POST("https://service.example/api/v1/app_sessions/{app_session_id}/verify_account_operations")
    /**
     * Make a post verify account operations API call with specified data.
     *
     * @param appSessionId App session UUID.
     * @param body Request body.
     * @return [VerifyAccountOperationsResponse] which is an API-to-internal response model.
     */
    suspend fun postVerifyAccountOperations(
        @Path("app_session_id") appSessionId: String,
        @Body body: PostVerifyAccountOperationsRequest,
    ): VerifyAccountOperationsResponse?

    /**
     * Make a put verify account operations API call with specified data.
     *
     * @param appSessionId App session UUID.
     * @param id VerifyAccountOperation UUID.
     * @param body Request body.
     * @return [VerifyAccountOperationsResponse] which is an API-to-internal response model.
     */
    @PUT("https://service.example/api/v1/app_sessions/{app_session_id}/verify_account_operations/{id}")
    suspend fun putVerifyAccountOperations(
        @Path("app_session_id") appSessionId: String,
        @Path("id") id: String,
        @Body body: PutVerifyAccountOperationsRequest,
    ): VerifyAccountOperationsResponse?

    /**
     * Make a post grab orders operations API call with specified data.
     *
     * @param appSessionId App session UUID.
     * @param body Request body.
     * @return [GrabOrdersOperationsResponse] which is an API-to-internal response model.
     */
    @POST("https://service.example/api/v1/app_sessions/{app_session_id}/grab_orders_operations")
    suspend fun postGrabOrdersOperations(
        @Path("app_session_id") appSessionId: String,
        @Body body: PostGrabOrdersOperationsRequest,
    ): GrabOrdersOperationsResponse?

    /**
     * Make a put grab orders operations API call with specified data.
     *
     * @param appSessionId App session UUID.
     * @param id GrabOrderOperation UUID.
     * @param body Request body.
     * @return [GrabOrdersOperationsResponse] which is an API-to-internal response model.
     */
    @PUT("https://service.example/api/v1/app_sessions/{app_session_id}/grab_orders_operations/{id}")
    suspend fun putGrabOrdersOperations(
        @Path("app_session_id") appSessionId: String,
        @Path("id") id: String,
        @Body body: PutGrabOrdersOperationsRequest,
    ): GrabOrdersOperationsResponse?

    /**
     * Make a post orders API call with specified data.
     *
     * @param appSessionId Grab orders operation UUID.
     * @param body Request body.
     * @return [PostOrdersResponse] which is an API-to-internal response model.
     */
    @POST("https://service.example/api/v1/grab_orders_operations/{grab_orders_operation_id}/orders")
    suspend fun postOrders(
        @Path("grab_orders_operation_id") appSessionId: String,
        @Body body: PostOrdersRequest,
    ): PostOrdersResponse?

    /**
     * Make a post orders data API call with specified data.
     *
     * @param orderId Order UUID.
     * @param body Request body.
     * @return [PostOrdersDataResponse] which is an API-to-internal response model.
     */
    @POST("https://service.example/api/v1/orders/{order_id}/data")
    suspend fun postOrdersData(
        @Path("order_id") orderId: String,
        @Body body: PostOrdersDataRequest,
    ): PostOrdersDataResponse?

    /**
     * Make a post errors API call with specified data.
     *
     * @param body Request body.
     * @return [PostErrorResponse] which is an API-to-internal response model.
     */
    @POST("https://service.example/api/v1/operation_errors")
    suspend fun postErrors(
        @Body body: PostErrorsRequest,
    ): PostErrorResponse?

    /**
     * Remove a user linked account using the id.
     *
     * @param id The ID of the user linked account.
     * @return [LinkedAccountResponse] The deleted user linked account.
     */
    @DELETE("https://service.example/api/v1/user_linked_accounts/{id}")
    suspend fun deleteUnlink(@Path("id") id: String): LinkedAccountResponse?
}
