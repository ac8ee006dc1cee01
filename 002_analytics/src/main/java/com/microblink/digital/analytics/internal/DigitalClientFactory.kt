/*
 * Gives DigitalClientManager one DigitalClientImpl per factory, built lazily from the stored
 * context on the first client() call and reused afterwards.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import com.microblink.digital.analytics.DigitalClient
import com.microblink.digital.analytics.DigitalClientManager

@Keep
internal class DigitalClientFactory(
    private val context: Context,
) : DigitalClientManager.Factory {

    private val instance: DigitalClient by lazy { DigitalClientImpl(context) }
    override fun client(): DigitalClient = instance
}
