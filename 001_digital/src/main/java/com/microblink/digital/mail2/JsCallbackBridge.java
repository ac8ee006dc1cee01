/*
 * Contract for an object exposed to WebView JavaScript, which calls callbackHandler with one
 * string value.
 */
package com.microblink.digital.mail2;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface JsCallbackBridge {

    @JavascriptInterface
    void callbackHandler(@NonNull String value);
}
