/*
 * Builds small Gson objects: a message and code pair, and an app-password mode.
 */
package com.microblink.digital.receipts

import com.google.gson.JsonObject
import com.microblink.digital.AppPassword

fun messageToJson(message: String?, code: Int?) = JsonObject().apply {
  addProperty("message", message)
  addProperty("code", code)
}

fun appPasswordToJson(appPassword: AppPassword?) = JsonObject().apply {
  // A null AppPassword gives a null appPasswordMode property; otherwise its toString text is
  // stored.
  addProperty("appPasswordMode", appPassword?.toString())
}
