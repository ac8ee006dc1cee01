package com.microblink.digital.analytics

import androidx.annotation.Keep

/**
 * The identifier of a retailer.
 */
@Keep
@JvmInline
value class RetailerId(val id: Int) {
    val unwrap: Int get() = id
}
