package com.microblink.digital.analytics

import androidx.annotation.Keep
import kotlin.jvm.JvmInline

/**
 * UUID wrapped as an inline value.
 *
 * @param id UUID converted to String.
 */
@JvmInline
@Keep
value class Uuid(
    val id: String,
) {
    val value: String get() = id

    val unwrap: String get() = id
}
