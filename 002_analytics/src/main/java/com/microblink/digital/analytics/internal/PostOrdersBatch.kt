package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.internal.model.StoreOrders
import com.microblink.digital.analytics.internal.model.toPostRequest
import com.microblink.digital.analytics.internal.network.requests.PostOrdersRequest
import com.microblink.digital.analytics.internal.network.responses.PostOrdersResponse

/**
 * Method responsible for constructing and sending
 * post orders batch request to the API.
 * @param grabOrdersOperationId The id of grab orders operation.
 * @param batchOrders List of orders which should be
 * sent to the API.
 * @param appSessionId The id of one application session.
 * @param userLinkedAccountId The id of the user account
 * linked to the banner.
 * @return Response of the API.
 */
internal suspend fun DigitalClientImpl.postOrdersBatch(
    grabOrdersOperationId: String,
    batchOrders: List<StoreOrders>,
    appSessionId: String,
    userLinkedAccountId: String
) : PostOrdersResponse? {
    // Conversion keeps the order of batchOrders, each order with its own products and shipments.
    // An empty list still produces a request with no orders.
    val requests = batchOrders.map {
        it.toPostRequest(products = it.products, shipments = it.shipments)
    }
    // The whole batch goes out as one request under the operation id, so one failure affects every
    // order in it.
    return remote.postOrders(
        appSessionId = grabOrdersOperationId,
        body = PostOrdersRequest(
            orders = requests,
            appSessionId = appSessionId,
            userLinkedAccountId = userLinkedAccountId
        )
    )
}
