/*
 * Holds one app-wide MainScope, so its coroutines run on the main dispatcher.
 */
package com.microblink.digital.analytics.internal

import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@Keep
internal object Scopes {

    val applicationScope: CoroutineScope = MainScope()
}
