/*
 * Turns a scanned e-receipt into the order model and moves that model between its stored entity
 * form and its upload request form. toOrders builds a StoreOrders, with its shipments and
 * products, from ScanResults. The toEntity and toModel pairs copy flat fields to and from
 * OrderEntity, ShipmentEntity and ProductEntity; none of these carries nested lists, so child
 * records travel on their own. Links are kept by ids: every product and shipment gets the receipt
 * id as orderId, and products inside a shipment also get that shipment's id. For upload,
 * toPostRequest builds the order body from children passed in, and toPostRequestOrdersData carries
 * the raw HTML in a separate request.
 */
package com.microblink.digital.analytics.internal.model

import com.microblink.core.Product
import com.microblink.core.ScanResults
import com.microblink.core.Shipment
import com.microblink.core.internal.DateUtils
import com.microblink.core.internal.TypeValueUtils
import com.microblink.digital.analytics.internal.network.requests.PostOrdersDataRequest
import com.microblink.digital.analytics.internal.network.requests.PostOrdersRequest
import com.microblink.digital.analytics.model.OrderEntity
import com.microblink.digital.analytics.model.ProductEntity
import com.microblink.digital.analytics.model.ShipmentEntity
import java.util.UUID

/**
 * The three ids are copied onto the order unchanged; every other field is read from the scan
 * result, and most fields become null when the scan has no value for them.
 */
internal fun ScanResults.toOrders(
    grabOrdersOperationId: String,
    appSessionId: String,
    userLinkedAccountId: String,
) : StoreOrders {
    val receiptDateValue = receiptDate()?.let { TypeValueUtils.value(it) }

    // The receipt date is parsed as MM/dd/yyyy, so a date such as 03/15/2024 yields its time
    // value; a missing date or one that fails to parse leaves purchaseDate null.
    val purchaseDateParsed = receiptDateValue
        ?.let { DateUtils.parseDateTime(it, "MM/dd/yyyy") }
        ?.time

    // Without a receipt time the purchase time falls back to the purchase date
    val purchaseTimeParsed = receiptDateValue?.let { rd ->
        val rt = receiptTime()?.let { TypeValueUtils.value(it) }
        // Both branches exist only when a receipt date is present, so a receipt time with no date
        // still gives a null purchaseTime; datePlusTime works on the raw date and time strings,
        // not on the parsed date.
        if (rt == null) purchaseDateParsed else DateUtils.datePlusTime(rd, rt)?.time
    }

    // Each shipment gets a fresh random id, which its own products inherit as shipmentId, so those
    // products link to both the order and the shipment.
    val shipmentModels = shipments().map { it.toModel(orderId = blinkReceiptId()) }
    // Top-level products get only the order id; their shipmentId stays null, and productCount
    // below counts only this top-level list, not the products inside shipments.
    val productModels = products().map { it.toModel(orderId = blinkReceiptId()) }

    // paymentMethod and cardType are searched separately, so they can come from different payment
    // entries. last4Cc becomes null whenever the text is missing or toInt fails, for example on
    // non-digit characters. fileType is always html because rawData holds the e-receipt HTML.
    return StoreOrders(
        id = blinkReceiptId(),
        grabOrdersOperationId = grabOrdersOperationId,
        appSessionId = appSessionId,
        userLinkedAccountId = userLinkedAccountId,
        subBannerId = subBannerId()?.value(),
        bannerId = retailerId().bannerId(),
        transactionId = transactionId()?.value(),
        purchaseDate = purchaseDateParsed,
        purchaseTime = purchaseTimeParsed,
        merchantName = merchantName()?.value(),
        subBannerName = subBannerName()?.value(),
        storeLatitude = storeLatitude()?.value(),
        storeLongitude = storeLongitude()?.value(),
        registerNumber = registerId()?.value(),
        loyaltyNumber = loyaltyNumber()?.value(),
        orderNumber = eReceiptOrderNumber(),
        productCount = products().size,
        purchaseType = purchaseType()?.value(),
        orderStatus = eReceiptOrderStatus(),
        total = total()?.value(),
        subtotal = subtotal()?.value(),
        taxes = taxes()?.value(),
        paymentMethod = paymentMethods().firstOrNull { it.paymentMethod() != null }?.paymentMethod()?.value(),
        cardType = paymentMethods().firstOrNull { it.cardType() != null }?.cardType()?.value(),
        last4Cc = runCatching { last4cc()?.value()?.toInt() }.getOrNull(),
        storeAddress = storeAddress()?.value(),
        storePhone = storePhone()?.value(),
        storeCity = storeCity()?.value(),
        storeState = storeState()?.value(),
        storeZip = storeZip()?.value(),
        storeNumber = storeNumber()?.value(),
        rawData = eReceiptRawHtml(),
        fileType = "html",
        shipments = shipmentModels,
        products = productModels
    )
}

/**
 * The id defaults to a new random UUID on every call, so mapping the same product twice gives two
 * different ids.
 */
internal fun Product.toModel(
    id: String = UUID.randomUUID().toString(),
    orderId: String? = null,
    shipmentId: String? = null
) : StoreOrders.Product {
    return StoreOrders.Product(
        id = id,
        orderId = orderId,
        shipmentId = shipmentId,
        retailerProductId = productName(),
        productNumber = productNumber()?.value(),
        merchantSku = merchantSku()?.value(),
        upcClean = upcClean()?.value(),
        merchantUpc = merchantUpc()?.value(),
        brand = brand(),
        productName = productName(),
        size = size(),
        quantity = quantity()?.value()?.toInt(),
        unitPrice = unitPrice()?.value(),
        totalPrice = totalPrice()?.value(),
        fullPrice = fullPrice(),
        currency = currencyCode(),
        imageUrl = imageUrl(),
        productUrl = productUrl()
    )
}

/**
 * The generated shipment id is passed down as shipmentId to every nested product, tying each one
 * to this shipment and to orderId.
 */
internal fun Shipment.toModel(
    id: String = UUID.randomUUID().toString(),
    orderId: String,
) : StoreOrders.Shipment {

    return StoreOrders.Shipment(
        id = id,
        orderId = orderId,
        products = products().map { it.toModel(orderId = orderId, shipmentId = id) }
    )
}

/**
 * Only order-level fields are copied; shipments and products are not carried, so they must be
 * mapped through their own toEntity functions.
 */
internal fun StoreOrders.toEntity(): OrderEntity {
    return OrderEntity(
        id = id,
        grabOrdersOperationId = grabOrdersOperationId,
        appSessionId = appSessionId,
        userLinkedAccountId = userLinkedAccountId,
        subBannerId = subBannerId,
        bannerId = bannerId,
        transactionId = transactionId,
        purchaseDate = purchaseDate,
        purchaseTime = purchaseTime,
        merchantName = merchantName,
        subBannerName = subBannerName,
        storeLatitude = storeLatitude,
        storeLongitude = storeLongitude,
        registerNumber = registerNumber,
        loyaltyNumber = loyaltyNumber,
        orderNumber = orderNumber,
        productCount = productCount,
        purchaseType = purchaseType,
        orderStatus = orderStatus,
        total = total,
        subtotal = subtotal,
        taxes = taxes,
        storeAddress = storeAddress,
        storePhone = storePhone,
        storeCity = storeCity,
        storeState = storeState,
        storeZip = storeZip,
        storeNumber = storeNumber,
        paymentMethod = paymentMethod,
        cardType = cardType,
        last4Cc = last4Cc,
        rawData = rawData,
        fileType = fileType,
    )
}

/**
 * No shipments or products are passed here, so a caller that needs them must attach them from
 * their own entities.
 */
internal fun OrderEntity.toModel(): StoreOrders {
    return StoreOrders(
        id = id,
        grabOrdersOperationId = grabOrdersOperationId,
        appSessionId = appSessionId,
        userLinkedAccountId = userLinkedAccountId,
        subBannerId = subBannerId,
        bannerId = bannerId,
        transactionId = transactionId,
        purchaseDate = purchaseDate,
        purchaseTime = purchaseTime,
        merchantName = merchantName,
        subBannerName = subBannerName,
        storeLatitude = storeLatitude,
        storeLongitude = storeLongitude,
        registerNumber = registerNumber,
        loyaltyNumber = loyaltyNumber,
        orderNumber = orderNumber,
        productCount = productCount,
        purchaseType = purchaseType,
        orderStatus = orderStatus,
        total = total,
        subtotal = subtotal,
        taxes = taxes,
        storeAddress = storeAddress,
        storePhone = storePhone,
        storeCity = storeCity,
        storeState = storeState,
        storeZip = storeZip,
        storeNumber = storeNumber,
        paymentMethod = paymentMethod,
        cardType = cardType,
        last4Cc = last4Cc,
        rawData = rawData,
        fileType = fileType
    )
}

/**
 * Children are taken from the parameters rather than from the order's own lists, and both default
 * to empty lists, so an order rebuilt from its entity can be sent with separately loaded children.
 * The session ids, grabOrdersOperationId, rawData and fileType are left out of this body.
 */
internal fun StoreOrders.toPostRequest(
    products: List<StoreOrders.Product> = emptyList(),
    shipments: List<StoreOrders.Shipment> = emptyList()
) : PostOrdersRequest.Order {
    return PostOrdersRequest.Order(
        id = id,
        products = products.map { it.toPostRequest() },
        shipments = shipments.map { it.toPostRequest() },
        subBannerId = subBannerId,
        bannerId = bannerId,
        transactionId = transactionId,
        purchaseDate = purchaseDate,
        purchaseTime = purchaseTime,
        merchantName = merchantName,
        subBannerName = subBannerName,
        storeLatitude = storeLatitude,
        storeLongitude = storeLongitude,
        registerNumber = registerNumber,
        loyaltyNumber = loyaltyNumber,
        orderNumber = orderNumber,
        productCount = productCount,
        purchaseType = purchaseType,
        orderStatus = orderStatus,
        total = total,
        subtotal = subtotal,
        taxes = taxes,
        storeAddress = storeAddress,
        storePhone = storePhone,
        storeCity = storeCity,
        storeState = storeState,
        storeZip = storeZip,
        storeNumber = storeNumber,
        paymentMethod = paymentMethod,
        cardType = cardType,
        last4Cc = last4Cc?.toString()
    )
}

internal fun StoreOrders.toPostRequestOrdersData() : PostOrdersDataRequest? {
    // The raw data is sent only when both rawData and fileType hold non-blank text; otherwise the
    // result is null and no data request is made.
    return if (rawData.isNullOrBlank() || fileType.isNullOrBlank())
        null
    else
        PostOrdersDataRequest(
            rawData = rawData,
            fileType = fileType,
            appSessionId = appSessionId,
            userLinkedAccountId = userLinkedAccountId
        )
}

/**
 * Only id and orderId are stored; the shipment's products are dropped and need to be stored as
 * product entities that carry this shipmentId.
 */
internal fun StoreOrders.Shipment.toEntity(): ShipmentEntity {
    return ShipmentEntity(
        id = id,
        orderId = orderId,
    )
}

/**
 * The returned shipment has no products passed in, so a caller must find them by shipmentId.
 */
internal fun ShipmentEntity.toModel(): StoreOrders.Shipment {
    return StoreOrders.Shipment(
        id = id,
        orderId = orderId
    )
}

/**
 * Only the products are sent; the shipment's id and orderId are not part of the request, so
 * nesting alone ties products to the shipment.
 */
internal fun StoreOrders.Shipment.toPostRequest() : PostOrdersRequest.Shipment {
    return PostOrdersRequest.Shipment(
        products = products.map { it.toPostRequest() }
    )
}

/**
 * The model's own id, orderId and shipmentId are ignored; with no arguments the entity gets a new
 * random id and null links, so callers must pass these values to keep them.
 */
internal fun StoreOrders.Product.toEntity(
    id: String = UUID.randomUUID().toString(),
    orderId: String? = null,
    shipmentId: String? = null
) : ProductEntity {
    return ProductEntity(
        id = id,
        orderId = orderId,
        shipmentId = shipmentId,
        retailerProductId = productName,
        productNumber = productNumber,
        merchantSku = merchantSku,
        upcClean = upcClean,
        merchantUpc = merchantUpc,
        brand = brand,
        productName = productName,
        size = size,
        quantity = quantity,
        unitPrice = unitPrice,
        totalPrice = totalPrice,
        fullPrice = fullPrice,
        currency = currency,
        imageUrl = imageUrl,
        productUrl = productUrl
    )
}

internal fun ProductEntity.toModel(): StoreOrders.Product {
    return StoreOrders.Product(
        id = id,
        orderId = orderId,
        shipmentId = shipmentId,
        retailerProductId = productName,
        productNumber = productNumber,
        merchantSku = merchantSku,
        upcClean = upcClean,
        merchantUpc = merchantUpc,
        brand = brand,
        productName = productName,
        size = size,
        quantity = quantity,
        unitPrice = unitPrice,
        totalPrice = totalPrice,
        fullPrice = fullPrice,
        currency = currency,
        imageUrl = imageUrl,
        productUrl = productUrl
    )
}

/**
 * orderId and shipmentId are not sent; each product's place in the order or in a shipment list
 * carries that link.
 */
internal fun StoreOrders.Product.toPostRequest() : PostOrdersRequest.Product {
    return PostOrdersRequest.Product(
        id = id,
        retailerProductId = retailerProductId,
        productNumber = productNumber,
        merchantSku = merchantSku,
        upcClean = upcClean,
        merchantUpc = merchantUpc,
        brand = brand,
        productName = productName,
        size = size,
        quantity = quantity,
        unitPrice = unitPrice,
        totalPrice = totalPrice,
        fullPrice = fullPrice,
        currency = currency,
        imageUrl = imageUrl,
        productUrl = productUrl
    )
}
