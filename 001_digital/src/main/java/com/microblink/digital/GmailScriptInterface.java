/*
 * Receives messages posted by page JavaScript through the WebView JavaScript bridge and turns them
 * into setup steps on the callback. Each non-empty payload is parsed as ScriptResults, and its
 * value is compared case-insensitively against fixed codes; values that match none of them are
 * ignored. Callback calls are posted to the main looper, because bridge methods run on a WebView
 * background thread.
 */
package com.microblink.digital;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.fetch.ProviderSetupCallback;
import com.microblink.digital.fetch.SetupStep;
import com.microblink.digital.receipts.JavascriptCallback;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;

public final class GmailScriptInterface implements JavascriptCallback {

    @NonNull
    public final Handler mainHandler;

    public final ProviderSetupCallback callback;

    public GmailScriptInterface(@NonNull final ProviderSetupCallback callback) {
        this.callback = Objects.requireNonNull(callback);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    @Override
    public void callbackHandler(@NonNull String data) {
        try {
            LogcatManager.event().debug(() -> "callback handler data " + data);
            // Empty or null payloads are dropped with no callback.
            if (!StringUtils.isNullOrEmpty(data)) {
                final ScriptResults results = SerializationUtils.gson.fromJson(data, ScriptResults.class);
                final String value = results.getValue();
                mainHandler.post(() -> {
                    // For example, a value of GENERATED_PW also matches and gives
                    // GENERATE_PASSWORD.
                    if ("generated_pw".equalsIgnoreCase(value)) {
                        callback.onStep(SetupStep.GENERATE_PASSWORD);
                    } else if (
                            "gmail_pw_not_detected".equalsIgnoreCase(value) ||
                            "gmail_2fa_detected".equalsIgnoreCase(value) ||
                            "gmail_2fa_not_detected".equalsIgnoreCase(value)
                    ) {
                        callback.onStep(SetupStep.SHOW_WEB_VIEW);
                    } else if ("gmail_bad_email".equalsIgnoreCase(value)) {
                        callback.onStep(SetupStep.BAD_EMAIL);
                    } else if ("gmail_bad_password".equalsIgnoreCase(value)) {
                        callback.onStep(SetupStep.BAD_PASSWORD);
                    }
                });
            }
        } catch (Exception e) {
            // A parse or read failure is logged and UNKNOWN is posted to the main thread.
            LogcatManager.event().exception(() -> e);
            if (callback != null) {
                mainHandler.post(() -> callback.onResult(ProviderSetupResults.UNKNOWN));
            }
        }
    }
}
