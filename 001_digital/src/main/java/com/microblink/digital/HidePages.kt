package com.microblink.digital

import com.google.gson.reflect.TypeToken
import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.model.Pages
import com.microblink.logcat.LogcatManager

/**
 * Parses the page list sent by the script and hands it to the page service.
 */
internal fun WebLinkingClient.hidePagesOnRedirect(json: String) {
    // TypeToken keeps the List<Pages> element type that erasure would drop, and parse errors reach
    // the caller.
    val list = SerializationUtils.gson.fromJson<List<Pages>>(
        json,
        object : TypeToken<List<Pages>>() {}.type
    )

    LogcatManager.event().debug { "hidePagesOnRedirect script results $list" }

    pageService.setPages(list)
}
