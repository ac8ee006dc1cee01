/*
 * Wraps a WebView set up for running injected scripts: the constructor installs a console-logging
 * chrome client and an optional page client, enables JavaScript and DOM storage, disables caching,
 * accepts third-party cookies and fills the parent. evaluateScript then runs a script and hands
 * back its JSON result parsed as a ScriptResult.
 */
package com.microblink.digital;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.mail.ConsoleLogClient;
import com.microblink.digital.mail.OAuthWebViewClient;
import com.microblink.logcat.LogcatManager;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class ConfiguredWebView {

	@NotNull
	public final WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	public ConfiguredWebView(@NotNull WebView view,
	                         @Nullable OAuthWebViewClient client) {
		view.setWebChromeClient(new ConsoleLogClient());

		// capture callbacks
		if (client != null) {
			// When no client is passed, setWebViewClient is not called, so the view keeps
			// whichever client it already had and page callbacks go there.
			view.setWebViewClient(client);
		}

		if (view.getSettings() != null) {
			view.getSettings().setJavaScriptEnabled(true);
			view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			view.getSettings().setDomStorageEnabled(true);
			view.getSettings().setDefaultTextEncodingName("utf-8");
		}

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptThirdPartyCookies(view, true);
		// The view keeps the params its parent gave it, which the parent casts when it measures.
		ViewGroup.LayoutParams params = view.getLayoutParams() != null ? view.getLayoutParams()
				: new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		view.setLayoutParams(params);

		this.webView = view;
	}

	@NotNull
	@JvmName(name = "view")
	public WebView view() {
		WebView view = webView;
		LogcatManager.Companion.event().debug(() -> ("web view size width=" + view.getWidth() + " height=" + view.getHeight()));
		return view;
	}

	public void evaluateScript(@NotNull String script, @NotNull final ValueCallback<ScriptResult> callback) {
		// Checked before the script runs, so a null callback fails at once instead of inside the
		// asynchronous result handler.
		Objects.requireNonNull(callback);
		webView.evaluateJavascript(script, (json) -> {
			// Exactly one value reaches the callback: the parsed ScriptResult, a ScriptResult
			// carrying the exception text if unescaping or parsing fails, or null when no result
			// comes back.
			if (json != null) {
				try {
					String unescaped = StringUtils.unescaped(json);
					LogcatManager.Companion.event().debug(() -> "json unescaped " + unescaped);

					ScriptResult scriptResult = SerializationUtils.gson.fromJson(unescaped, ScriptResult.class);
					callback.onReceiveValue(scriptResult);
				} catch (Exception ex) {
					LogcatManager.Companion.event().exception(() -> ex);
					callback.onReceiveValue(new ScriptResult(ex.toString()));
				}
			} else {
				LogcatManager.Companion.event().debug(() -> "evaluateJavaScript null results");
				callback.onReceiveValue(null);
			}
		});
	}
}
