/*
 * One lazily built Gson that writes NaN and Infinity instead of throwing on them.
 */
package com.microblink.digital.analytics.storage

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonHolder {

    val gson: Gson by lazy {
        GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()
    }
}
