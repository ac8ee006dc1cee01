/*
 * Configures a WebView for the linking scripts and wraps its JavaScript evaluation. The init block
 * sets the chrome client and an optional WebView client, then enables JavaScript, no-cache
 * loading, DOM storage, UTF-8 text and third-party cookies, and sets full-size layout params, so
 * the WebView is ready as soon as the bridge is built. evaluateJavascript turns each raw string
 * result into ScriptResults and never passes an exception on to the callback.
 */
package com.microblink.digital

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import com.microblink.core.internal.SerializationUtils
import com.microblink.core.internal.StringUtils
import com.microblink.digital.fetch.BaseWebViewClient
import com.microblink.digital.fetch.ConsoleLogChromeClient
import com.microblink.logcat.LogcatManager

internal class WebViewJsBridge(
    @SuppressLint("SetJavaScriptEnabled") val webView: WebView,
    val client: BaseWebViewClient? = null
) {

    private class JsonUnescapedLogMessage(private val value: String) : () -> String {
        override fun invoke() = "json unescaped $value"
    }

    private class EvaluationExceptionLog(private val error: Exception) : () -> Throwable {
        override fun invoke() = error
    }

    private class WebViewSizeLog(private val view: WebView) : () -> String {
        override fun invoke() = "web view size width=${view.width} height=${view.height}"
    }

    private object NullJsResultLog : () -> String {
        override fun invoke() = "evaluateJavaScript null results"
    }

    init {
        webView.apply {
            webChromeClient = ConsoleLogChromeClient()
            // With no client given, the WebView keeps its current client; WebLinkingClient sets
            // itself as the client afterwards.
            client?.let { webViewClient = it }
            settings?.also {
                it.javaScriptEnabled = true

                // Always load from the network, never from the cache.
                it.cacheMode = WebSettings.LOAD_NO_CACHE
                it.domStorageEnabled = true
                it.defaultTextEncodingName = "utf-8"
            }
            // Third-party cookie acceptance is a per-WebView setting, so it is applied to this
            // instance.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    fun view(): WebView {
        // Width and height read 0 until the view has been laid out.
        LogcatManager.event().debug(WebViewSizeLog(webView))
        return webView
    }

    /**
     * A null result reaches the callback as null. Otherwise the string is unescaped and parsed
     * with Gson into ScriptResults. Any failure in those steps yields ScriptResults(false, the
     * exception's text) instead of throwing.
     */
    fun evaluateJavascript(script: String, callback: ValueCallback<ScriptResults>) =
        webView.evaluateJavascript(script) { s ->
            if (s == null) {
                LogcatManager.event().debug(NullJsResultLog)
                callback.onReceiveValue(null)
            } else {
                try {
                    val jsResult = StringUtils.unescaped(s)
                    LogcatManager.event().debug(JsonUnescapedLogMessage(jsResult))
                    val result = SerializationUtils.gson.fromJson(
                        jsResult,
                        ScriptResults::class.java
                    )
                    callback.onReceiveValue(result)
                } catch (e: Exception) {
                    LogcatManager.event().exception(EvaluationExceptionLog(e))
                    callback.onReceiveValue(ScriptResults(false, e.toString()))
                }
            }
        }
}
