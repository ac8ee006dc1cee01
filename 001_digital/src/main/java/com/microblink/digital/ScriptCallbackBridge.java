/*
 * Receives JSON results that page script pushes through a JavaScript interface and turns each
 * result value into a step change on the given SetupCallback. Script calls arrive on a WebView
 * background thread, so parsing happens there and the callback is invoked through a Handler bound
 * to the main looper. A null or empty payload is ignored, and any failure while handling one ends
 * setup with ProviderSetupResults.UNKNOWN.
 */
package com.microblink.digital;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.mail.SetupCallback;
import com.microblink.digital.mail.StringConcat;
import com.microblink.digital.mail2.JsCallbackBridge;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;

public final class ScriptCallbackBridge implements JsCallbackBridge {

    /**
     * Receives every step change and the failure result; the constructor rejects null with a
     * NullPointerException.
     */
    public final SetupCallback callback;
    @NonNull
    public final Handler mainHandler;

    public ScriptCallbackBridge(@NonNull SetupCallback callback) {
        this.callback = Objects.requireNonNull(callback);
        // Bound to the main looper at construction, so posted work runs on the UI thread whichever
        // thread built the bridge.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The annotation is what lets page script call this method once the bridge is added to a
     * WebView.
     */
    @JavascriptInterface
    @Override
    public void callbackHandler(@NonNull String jsonVal) {
        try {
            LogcatManager.event().debug(() -> StringConcat.concat("callback handler data ", jsonVal));
            // No callback at all for a null or empty payload, not even a failure result.
            if (StringUtils.isNullOrEmpty(jsonVal)) {
                return;
            }

            // Malformed JSON makes Gson throw, which lands in the catch below and finishes setup
            // with UNKNOWN.
            ScriptResult res = SerializationUtils.gson.fromJson(jsonVal, ScriptResult.class);

            // handle result on the UI thread
            String result = res.getValue();
            // Matching is case-insensitive and runs on the UI thread; for example
            // "GMAIL_BAD_EMAIL" reports step 9, while a null or unlisted value posts work that
            // calls nothing.
            mainHandler.post(() -> {
                if ("generated_pw".equalsIgnoreCase(result)) {
                    callback.onStepChanged(7);
                } else if ("gmail_pw_not_detected".equalsIgnoreCase(result) ||
                           "gmail_2fa_detected".equalsIgnoreCase(result) ||
                           "gmail_2fa_not_detected".equalsIgnoreCase(result)) {
                    callback.onStepChanged(1);
                } else if ("gmail_bad_email".equalsIgnoreCase(result)) {
                    callback.onStepChanged(9);
                } else if ("gmail_bad_password".equalsIgnoreCase(result)) {
                    callback.onStepChanged(10);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown before the post reach here; an exception inside the posted
            // lambda is raised on the main thread instead.
            LogcatManager.event().exception(() -> e);
            if (callback != null) {
                mainHandler.post(() -> callback.onSetupFinished(ProviderSetupResults.UNKNOWN));
            }
        }
    }
}
