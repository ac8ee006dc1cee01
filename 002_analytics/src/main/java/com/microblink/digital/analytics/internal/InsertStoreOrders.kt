/*
 * Writes one StoreOrders value to the store: first the order row, then for each shipment a
 * shipment row and its product rows, then the order's own product rows. The transaction class
 * captures the store and the operation, so all of these inserts can run later as one suspend
 * block.
 */
package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.internal.model.StoreOrders
import com.microblink.digital.analytics.internal.model.toEntity
import com.microblink.digital.analytics.model.ShipmentEntity
import java.util.UUID

internal suspend fun DigitalClientStoreImpl.insertStoreOrders(operation: StoreOrders) {
    orderDao.insert(operation.toEntity())

    // shipments
    for (shipment in operation.shipments) {
        // A new random id is made for each shipment and is the only link between that shipment row
        // and its product rows.
        val shipmentId = UUID.randomUUID().toString()

        shipmentDao.insert(ShipmentEntity(shipmentId, operation.id))

        val productEntities = shipment.products.map { productModel ->
            productModel.toEntity(shipmentId = shipmentId)
        }

        productDao.insertList(productEntities)
    }

    // products
    val productEntities = operation.products.map { productModel ->
        productModel.toEntity(orderId = operation.id)
    }

    productDao.insertList(productEntities)
}

/**
 * Runs [insertStoreOrders] as one transaction block.
 */
internal class StoreOrdersGrabOrdersOperationTransaction(
    private val store: DigitalClientStoreImpl,
    private val operation: StoreOrders,
) : suspend () -> Unit {
    override suspend fun invoke() = store.insertStoreOrders(operation)
}
