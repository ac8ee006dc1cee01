/*
 * Converts account orders between the in-memory model, the stored entity and the link upload
 * request. The free-form otherAttributes map is stored and sent as a JSON string, and is parsed
 * back into a map only when a model is rebuilt from storage. Each function takes a Gson instance
 * and defaults to the shared one from SerializationUtils.
 */
package com.microblink.digital.analytics.mapping

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.analytics.AccountOrder
import com.microblink.digital.analytics.internal.network.requests.PostLinkRequest
import com.microblink.digital.analytics.model.AccountOrderEntity

internal fun AccountOrder.toEntity(gson: Gson = SerializationUtils.gson): AccountOrderEntity {
    return AccountOrderEntity(
        id = id,
        userLinkedAccountId = userLinkedAccountId,
        orderNumber = orderNumber,
        purchaseTimestamp = purchaseTimestamp,
        purchaseType = purchaseType,
        delivered = delivered,
        otherAttributes = gson.toJson(otherAttributes, Map::class.java)
    )
}

/**
 * Unlike toEntity, the request carries no userLinkedAccountId.
 */
internal fun AccountOrder.toPostRequest(
    gson: Gson = SerializationUtils.gson
): PostLinkRequest.AccountOrderRequest {
    return PostLinkRequest.AccountOrderRequest(
        id = id,
        orderNumber = orderNumber,
        purchaseTimestamp = purchaseTimestamp,
        purchaseType = purchaseType,
        delivered = delivered,
        otherAttributes = gson.toJson(otherAttributes, Map::class.java)
    )
}

internal fun AccountOrderEntity.toModel(gson: Gson = SerializationUtils.gson): AccountOrder {
    // The stored JSON is read back as a String-to-String map. If parsing yields null, for example
    // from a null column, the model gets an empty map instead.
    return AccountOrder(
        id = id,
        userLinkedAccountId = userLinkedAccountId,
        orderNumber = orderNumber,
        purchaseTimestamp = purchaseTimestamp,
        purchaseType = purchaseType,
        delivered = delivered,
        otherAttributes = gson.fromJson(
            otherAttributes,
            object : TypeToken<Map<String, String>>() {}.type
        ) ?: emptyMap()
    )
}
