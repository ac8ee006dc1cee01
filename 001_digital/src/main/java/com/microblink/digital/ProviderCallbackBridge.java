/*
 * Receives results that injected page JavaScript pushes through callbackHandler, parses them as
 * ScriptResult JSON and turns the value into SetupCallback events. Two marker values end setup
 * with BAD_EMAIL or UNKNOWN on the main thread. A value carrying the password prefix delivers the
 * text after it through onStatusChanged, or NO_APP_PASSWORD when nothing follows. Any exception
 * ends setup with UNKNOWN.
 */
package com.microblink.digital;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.mail.SetupCallback;
import com.microblink.digital.mail2.JsCallbackBridge;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;

/**
 * This class is a bridge for Java code to be called from the JavaScript injected code.
 */
public final class ProviderCallbackBridge implements JsCallbackBridge {

	@Nullable
	public final SetupCallback listener;

	@NonNull
	public final Handler mainHandler;

	/**
	 * @param listener
	 * 	listener notified of results from the JS callback
	 */
	public ProviderCallbackBridge(@NonNull SetupCallback listener) {
		Objects.requireNonNull(this.listener = listener);
		// Bound to the main looper so results can be posted to the UI thread, since JavaScript
		// interface methods are invoked on a WebView background thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	@JavascriptInterface
	public void callbackHandler(@NonNull String data) {
		try {
			if (StringUtils.isNullOrEmpty(data)) {
				return;
			}

			// data may carry the generated app password, so its content is not logged
			LogcatManager.event().debug(() -> "callback handler data received");

			// Data of "null" parses to a null result, so getValue throws and the catch below
			// reports UNKNOWN; a null value fails both equalsIgnoreCase checks and is then dropped
			// by the empty check.
			ScriptResult result = SerializationUtils.gson.fromJson(data, ScriptResult.class);
			String value = result.getValue();
			if ("yahoo_bad_user".equalsIgnoreCase(value)) {
				// notify that user didn't enter valid email information

				mainHandler.post(() -> {
					try {
						SetupCallback callback = listener;
						if (callback != null) {
							callback.onSetupFinished(ProviderSetupResults.BAD_EMAIL);
						}
					} catch (Exception ex) {
						LogcatManager.event().exception(() -> ex);
					}
				});

				return;
			} else if ("yahoo_pw_not_detected".equalsIgnoreCase(value)) {
				mainHandler.post(() -> {
					try {
						SetupCallback callback = listener;
						if (callback != null) {
							callback.onSetupFinished(ProviderSetupResults.UNKNOWN);
						}
					} catch (Exception ex) {
						LogcatManager.event().exception(() -> ex);
					}
				});

				return;
			}

			if (StringUtils.isNullOrEmpty(value)) {
				return;
			}

			int pos = value.indexOf("yahoo_pw=");
			if (pos != 0) {
				return;
			}

			// The prefix must sit at index 0 and is 9 characters long, so "yahoo_pw=abcd" yields
			// "abcd" and a bare prefix yields an empty string.
			value = value.substring(9);

			// Like the two marker results, the password or its absence is reported on the main thread.
			final String password = value;
			mainHandler.post(() -> {
				try {
					SetupCallback callback = listener;
					if (callback == null) {
						return;
					}
					if (!StringUtils.isNullOrEmpty(password)) {
						callback.onStatusChanged(password);
					} else {
						callback.onSetupFinished(ProviderSetupResults.NO_APP_PASSWORD);
					}
				} catch (Exception ex) {
					LogcatManager.event().exception(() -> ex);
				}
			});
		} catch (Exception ex) {
			LogcatManager.event().exception(() -> ex);

			mainHandler.post(() -> {
				try {
					SetupCallback callback = listener;
					if (callback != null) {
						callback.onSetupFinished(ProviderSetupResults.UNKNOWN);
					}
				} catch (Exception e) {
					LogcatManager.event().exception(() -> e);
				}
			});
		}
	}
}
