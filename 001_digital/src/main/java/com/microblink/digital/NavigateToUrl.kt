package com.microblink.digital

import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.model.Url
import com.microblink.digital.receipts.Result
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the url sent by the script; closes the client when there is no url or no web view. */
internal suspend fun WebLinkingClient.navigateToUrl(json: String) {
    try {
        val url = SerializationUtils.gson.fromJson(json, Url::class.java).url

        val loaded = if (url != null) {
            // Throws when scripts are not loaded, and the catch below logs it and closes.
            check(_scripts.value is Result.Success)
            // Android requires web view calls to run on the main thread.
            withContext(Dispatchers.Main) {
                _webView?.loadUrl(url)
            }
        } else {
            null
        }

        // Null when either the url or the web view is missing.
        if (loaded == null) {
            LogcatManager.event().debug { "navigateToUrl url null" }
            closeOnError()
        }
    } catch (t: Throwable) {
        LogcatManager.event().exception { t }
        closeOnError()
    }
}
