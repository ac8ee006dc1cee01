package com.microblink.digital.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.android.gms.tasks.Task
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** GreenMail as the IMAPS server of every provider host (the hosts file points them at 127.0.0.1:993). */
fun startMailServer(): GreenMail = GreenMail(ServerSetup(993, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS)).apply { start() }

/** Waits on the test's (main) thread, running what is posted to it meanwhile. */
fun awaitCondition(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

fun <T> result(task: Task<T>): T = task.also { awaitCondition { task.isComplete } }.result

/** The WebView a sheet shows, once its view holds one. */
fun webViewIn(view: View?): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
    else -> null
}

/**
 * The page's part, which Robolectric's WebView does not run: calls a method of the JavaScript
 * interface the library added under [bridge], by name, as the page's script would.
 */
fun page(webView: WebView, bridge: String, method: String, json: String) {
    val target = shadowOf(webView).getJavascriptInterface(bridge)
    target.javaClass.methods.single { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
        .invoke(target, json)
}
