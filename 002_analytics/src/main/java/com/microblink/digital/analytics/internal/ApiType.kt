/*
 * Names eight API call kinds; @Keep preserves these constant names when code shrinking renames or
 * strips classes.
 */
package com.microblink.digital.analytics.internal

import androidx.annotation.Keep

@Keep
internal enum class ApiType {
    LINK_ACCOUNT,
    UNLINK_ACCOUNT,
    EXPIRE,
    CREATE_APP_SESSION,
    FINISH_APP_SESSION,
    VERIFY_ACCOUNT_OPERATIONS,
    GRAB_ORDERS_OPERATIONS,
    DEVICE_REGISTRATION
}
