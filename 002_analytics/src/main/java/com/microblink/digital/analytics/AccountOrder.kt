/*
 * Holds one order record for a linked account; only the two ids are required.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * Other string attributes sit in otherAttributes, which defaults to an empty map.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
data class AccountOrder(
    val id: String,
    val userLinkedAccountId: String,
    val orderNumber: String? = null,
    val purchaseTimestamp: Long? = null,
    val purchaseType: String? = null,
    val delivered: Boolean? = null,
    val otherAttributes: Map<String, String> = mapOf(),
)
