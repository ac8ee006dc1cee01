/*
 * Describes the JSON body of an orders upload, built for Gson, which reads the @SerializedName
 * strings as the JSON keys. The request wraps a list of orders with a session id and a linked
 * account id. Each Order carries flat purchase and store fields plus product lists, given either
 * directly or grouped under shipments. @Keep marks each class so code shrinking keeps them and
 * their fields, which the reflection-based serializer needs.
 */
package com.microblink.digital.analytics.internal.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All three top-level properties are non-null, so a caller must supply both ids when building a
 * request. The order list is sent as given, even when it is empty.
 */
@Keep
data class PostOrdersRequest(

    @SerializedName("orders")
    val orders: List<Order>,

    @SerializedName("app_session_id")
    val appSessionId: String,

    @SerializedName("user_linked_account_id")
    val userLinkedAccountId: String,
) {
    /**
     * Every property is nullable, so an order can be built from partial data. The JSON key, not
     * the Kotlin name, fixes the wire format: renaming last4Cc changes nothing on the wire, while
     * editing "last_4_cc" does.
     */
    @Keep
    data class Order(

        @SerializedName("id")
        val id: String?,

        @SerializedName("products")
        val products: List<Product>?,

        @SerializedName("shipments")
        val shipments: List<Shipment>?,

        @SerializedName("sub_banner_id")
        val subBannerId: Int?,

        @SerializedName("banner_id")
        val bannerId: Int?,

        @SerializedName("transaction_id")
        val transactionId: String?,

        @SerializedName("purchase_date")
        val purchaseDate: Long?,

        @SerializedName("purchase_time")
        val purchaseTime: Long?,

        @SerializedName("merchant_name")
        val merchantName: String?,

        @SerializedName("sub_banner_name")
        val subBannerName: String?,

        @SerializedName("store_latitude")
        val storeLatitude: Float?,

        @SerializedName("store_longitude")
        val storeLongitude: Float?,

        @SerializedName("register_number")
        val registerNumber: String?,

        @SerializedName("loyalty_number")
        val loyaltyNumber: String?,

        @SerializedName("order_number")
        val orderNumber: String?,

        @SerializedName("product_count")
        val productCount: Int?,

        @SerializedName("purchase_type")
        val purchaseType: String?,

        @SerializedName("order_status")
        val orderStatus: String?,

        @SerializedName("total")
        val total: Float?,

        @SerializedName("subtotal")
        val subtotal: Float?,

        @SerializedName("taxes")
        val taxes: Float?,

        @SerializedName("store_address")
        val storeAddress: String?,

        @SerializedName("store_phone")
        val storePhone: String?,

        @SerializedName("store_city")
        val storeCity: String?,

        @SerializedName("store_state")
        val storeState: String?,

        @SerializedName("store_zip")
        val storeZip: String?,

        @SerializedName("store_number")
        val storeNumber: String?,

        @SerializedName("payment_method")
        val paymentMethod: String?,

        @SerializedName("card_type")
        val cardType: String?,

        @SerializedName("last_4_cc")
        val last4Cc: String?
    )

    /**
     * Used both in Order.products and in Shipment.products, so any change here alters both places
     * in the JSON.
     */
    @Keep
    data class Product(

        @SerializedName("id")
        val id: String?,

        @SerializedName("retailer_product_id")
        val retailerProductId: String?,

        @SerializedName("product_number")
        val productNumber: String?,

        @SerializedName("merchant_sku")
        val merchantSku: String?,

        @SerializedName("upc_clean")
        val upcClean: String?,

        @SerializedName("merchant_upc")
        val merchantUpc: String?,

        @SerializedName("brand")
        val brand: String?,

        @SerializedName("product_name")
        val productName: String?,

        @SerializedName("size")
        val size: String?,

        @SerializedName("quantity")
        val quantity: Int?,

        @SerializedName("unit_price")
        val unitPrice: Float?,

        @SerializedName("total_price")
        val totalPrice: Float?,

        @SerializedName("full_price")
        val fullPrice: Float?,

        @SerializedName("currency")
        val currency: String?,

        @SerializedName("image_url")
        val imageUrl: String?,

        @SerializedName("product_url")
        val productUrl: String?
    )

    /**
     * Unlike the lists on Order, this product list is non-null, so every shipment needs a list,
     * even if it is empty.
     */
    @Keep
    data class Shipment(

        @SerializedName("products")
        val products: List<Product>
    )
}
