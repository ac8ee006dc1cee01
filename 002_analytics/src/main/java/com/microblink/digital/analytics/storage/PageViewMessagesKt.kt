/*
 * Packs a JSON array of page views into a LogMessage, and finds the first session uuid stored in
 * its elements.
 */
package com.microblink.digital.analytics.storage

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.microblink.digital.analytics.Uuid
import com.microblink.digital.analytics.internal.LogMessage
import com.microblink.digital.analytics.internal.TrackInfo
import com.microblink.logcat.LogcatManager

internal fun JsonArray.toMessage(info: TrackInfo) =
    LogMessage(
        message = "page_views",
        retailerId = info.type.unwrap,
        type = 2,
        html = GsonHolder.gson.toJson(this),
        uuid = info.uuid?.unwrap,
    )

/**
 * Scans elements in order and returns the first non-empty uuid. Elements that are not objects
 * throw, are logged and skipped, and null comes back when no element has a uuid.
 */
internal fun JsonArray.uuid(): String? {
    this.forEach { jsonElement ->
        try {
            findUuid(jsonElement.asJsonObject).also {
                if (it.length > 0) {
                    return it
                }
            }
        } catch (e: Throwable) {
            LogcatManager.event().exception { e }
        }
    }
    return null
}

/**
 * Gives an empty string when the uuid key is missing or unreadable, which uuid() treats as not
 * found.
 */
private fun JsonArray.findUuid(obj: JsonObject?): String = runCatching {
    val uuid = obj?.get("uuid")?.asString
    LogcatManager.event().debug { "locate uuid=$uuid" }
    Uuid(uuid ?: "")
}.getOrElse { e ->
    LogcatManager.event().exception { e }
    Uuid("")
}.unwrap
