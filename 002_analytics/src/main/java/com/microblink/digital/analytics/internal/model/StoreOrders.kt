/*
 * Holds one store order as plain immutable data: four required string identifiers, then optional
 * merchant, store, payment and totals fields that default to null, plus shipment and product lists
 * that default to empty. Products can sit directly on the order and also inside each Shipment, and
 * Product's own orderId and shipmentId are optional links back to either parent.
 */
package com.microblink.digital.analytics.internal.model

import androidx.annotation.Keep

@Keep
data class StoreOrders(

    val id: String,
    val grabOrdersOperationId: String,
    val appSessionId: String,
    val userLinkedAccountId: String,

    val subBannerId: Int? = null,
    val bannerId: Int? = null,


    val transactionId: String? = null,
    val purchaseDate: Long? = null,
    val purchaseTime: Long? = null,
    val merchantName: String? = null,
    val subBannerName: String? = null,

    val storeLatitude: Float? = null,
    val storeLongitude: Float? = null,
    val registerNumber: String? = null,
    val loyaltyNumber: String? = null,
    val orderNumber: String? = null,
    val productCount: Int? = null,
    val purchaseType: String? = null,
    val orderStatus: String? = null,
    val total: Float? = null,
    val subtotal: Float? = null,
    val taxes: Float? = null,
    val storeAddress: String? = null,
    val storePhone: String? = null,
    val storeCity: String? = null,
    val storeState: String? = null,
    val storeZip: String? = null,
    val storeNumber: String? = null,
    val paymentMethod: String? = null,
    val cardType: String? = null,
    val last4Cc: Int? = null,
    val rawData: String? = null,
    val fileType: String? = null,

    val shipments: List<Shipment> = emptyList(),
    val products: List<Product> = emptyList()

) {
    /**
     * A shipment needs its own id and the orderId of its order, and its product list is empty
     * unless given.
     */
    @Keep
    data class Shipment(
        val id: String,
        val orderId: String,
        val products: List<Product> = emptyList()
    )

    /**
     * Only id is required; prices are Float and quantity is Int, and each is null when absent.
     */
    @Keep
    data class Product(
        val id: String,
        val orderId: String? = null,
        val shipmentId: String? = null,
        val retailerProductId: String? = null,
        val productNumber: String? = null,
        val merchantSku: String? = null,
        val upcClean: String? = null,
        val merchantUpc: String? = null,
        val brand: String? = null,
        val productName: String? = null,
        val size: String? = null,
        val quantity: Int? = null,
        val unitPrice: Float? = null,
        val totalPrice: Float? = null,
        val fullPrice: Float? = null,
        val currency: String? = null,
        val imageUrl: String? = null,
        val productUrl: String? = null
    )
}
