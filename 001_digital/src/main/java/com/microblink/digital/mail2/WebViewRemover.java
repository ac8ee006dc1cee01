/*
 * Detaches a WebView from its parent view group, if it has one, and logs the removal.
 */
package com.microblink.digital.mail2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.microblink.logcat.LogcatManager;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("WeakerAccess")
public final class WebViewRemover {

    public static final void removeFromParent(@NotNull WebView webView) {
        final ViewParent parent = ((View) webView).getParent();
        if (parent != null && parent instanceof ViewGroup) {
            // The method reference lets the logger build the message lazily instead of receiving a
            // ready string.
            LogcatManager.Companion.event().debug(WebViewRemover::removalMessage);
            ((ViewGroup) parent).removeView(webView);
        }
    }

    public static final String removalMessage() {
        return "removing web view from parent";
    }

}
