package com.microblink.digital.analytics

import androidx.annotation.Keep
import kotlin.jvm.JvmInline

/**
 * Version name wrapped as an inline value.
 *
 * @param name Version name or null.
 */
@JvmInline
@Keep
value class VersionName(
    val name: String?,
) {
    val unwrap: String? get() = name
}
