/*
 * Exposes callbackHandler to JavaScript running in an Android WebView, which passes it a JSON
 * string.
 */
package com.microblink.digital.receipts;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

public interface JavascriptCallback {

    @JavascriptInterface
    void callbackHandler(@NonNull String json);

}
