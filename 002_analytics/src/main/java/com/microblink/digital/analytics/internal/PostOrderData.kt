package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.internal.model.StoreOrders
import com.microblink.digital.analytics.internal.network.requests.PostOrdersDataRequest
import com.microblink.digital.analytics.internal.network.responses.PostOrdersDataResponse

/**
 * Method responsible for sending the data of
 * the one order to the API.
 * @param data The order data whose id is used
 * for the request.
 * @param body Request body.
 * @return Response of the API.
 */
internal suspend fun DigitalClientImpl.postOrderData(
    data: StoreOrders,
    body: PostOrdersDataRequest
) : PostOrdersDataResponse? {
    // Only the id is taken from data; the request content comes entirely from body, one request
    // per order.
    return remote.postOrdersData(
        orderId = data.id,
        body = body
    )
}
