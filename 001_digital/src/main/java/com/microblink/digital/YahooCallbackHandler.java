/*
 * Receives JSON strings posted from page JavaScript through a JavascriptInterface method and turns
 * their value field into listener calls. yahoo_bad_user reports BAD_EMAIL and
 * yahoo_pw_not_detected reports UNKNOWN. Text after a yahoo_pw= prefix is forwarded with
 * onMessage, and any other value is ignored. The bridge method runs on a WebView background
 * thread, so every listener call is posted to the main thread through mainHandler.
 */
package com.microblink.digital;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.fetch.ProviderSetupCallback;
import com.microblink.digital.receipts.JavascriptCallback;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;

public final class YahooCallbackHandler implements JavascriptCallback {

    public final ProviderSetupCallback listener;

    @NonNull
    public final Handler mainHandler;

    public YahooCallbackHandler(@NonNull ProviderSetupCallback callback) {
        this.listener = Objects.requireNonNull(callback);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    @Override
    public void callbackHandler(@NonNull String response) {
        try {
            if (!StringUtils.isNullOrEmpty(response)) {
                LogcatManager.event().debug(() -> "callback handler data " + response);

                final ScriptResults results = SerializationUtils.gson.fromJson(response, ScriptResults.class);
                final String data = results.getValue();

                // Codes are compared ignoring case, and a null value matches none of the branches.
                if ("yahoo_bad_user".equalsIgnoreCase(data)) {
                    mainHandler.post(() -> {
                        // Each posted runnable has its own try because it runs later on the main
                        // thread, outside the outer try.
                        try {
                            if (listener != null) {
                                listener.onResult(ProviderSetupResults.BAD_EMAIL);
                            }
                        } catch (Exception e) {
                            LogcatManager.event().exception(() -> e);
                        }
                    });
                } else if ("yahoo_pw_not_detected".equalsIgnoreCase(data)) {
                    mainHandler.post(() -> {
                        try {
                            if (listener != null) {
                                listener.onResult(ProviderSetupResults.UNKNOWN);
                            }
                        } catch (Exception e) {
                            LogcatManager.event().exception(() -> e);
                        }
                    });
                } else if (!StringUtils.isNullOrEmpty(data) && data.indexOf("yahoo_pw=") == 0) {
                    // Drops the nine-character prefix: yahoo_pw=abcd gives abcd, while a bare
                    // yahoo_pw= gives empty text and reports NO_APP_PASSWORD.
                    String value = data.substring(9);
                    mainHandler.post(() -> {
                        try {
                            if (!StringUtils.isNullOrEmpty(value)) {
                                if (listener != null) {
                                    listener.onMessage(value);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onResult(ProviderSetupResults.NO_APP_PASSWORD);
                                }
                            }
                        } catch (Exception ex) {
                            LogcatManager.event().exception(() -> ex);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // A JSON parse failure, or any other exception before posting, is logged and reported
            // as UNKNOWN, also on the main thread.
            LogcatManager.event().exception(() -> e);
            mainHandler.post(() -> {
                try {
                    if (listener != null) {
                        listener.onResult(ProviderSetupResults.UNKNOWN);
                    }
                } catch (Exception ex) {
                    LogcatManager.event().exception(() -> ex);
                }
            });
        }
    }
}
