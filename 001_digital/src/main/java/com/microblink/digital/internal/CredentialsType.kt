/*
 * Defines the two credential kinds, HOST and WEB, used internally.
 */
package com.microblink.digital.internal

import androidx.annotation.Keep

@Keep
internal enum class CredentialsType {
    HOST,
    WEB
}
