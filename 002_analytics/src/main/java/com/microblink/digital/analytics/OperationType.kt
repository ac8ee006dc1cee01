package com.microblink.digital.analytics

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * The operation type enum
 * @param value: The operation value
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Keep
enum class OperationType(val value: String) {
    /**
     * The value strings differ from the constant names, e.g. verify_operation.
     */
    VERIFY_ACCOUNT("verify_operation"),

    GRAB_ORDERS("grab_orders_operation"),
    ;
}
