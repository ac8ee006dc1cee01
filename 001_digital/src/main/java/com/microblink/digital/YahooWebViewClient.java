/*
 * Drives an automated sign-in and app-password creation flow inside a WebView. Every request URL
 * is reported to the listener through onRedirect, and each finished page is matched by URL prefix
 * against the UrlTemplates. Sign-in and password pages run the base script plus a yahooLogin call
 * with the escaped credentials. The home page moves on to the app-passwords page, and challenge
 * pages only report step 1. The create page runs yahooGenPassV2 with an app name. Script results
 * come back as JSON ScriptResult values and become step changes or SetupCallback finish results.
 */
package com.microblink.digital;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.mail.OAuthWebViewClient;
import com.microblink.digital.mail.SetupCallback;
import com.microblink.digital.mail.UrlTemplates;
import com.microblink.logcat.LogcatManager;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public final class YahooWebViewClient extends OAuthWebViewClient {

	@NonNull
	public final Context context;

	@Nullable
	public final SetupCallback listener;

	@NonNull
	public final UrlTemplates urlTemplates;

	/**
	 * Holds the Credentials.Password.Yahoo passed to the constructor; its username and password
	 * are escaped into every yahooLogin call.
	 */
	@NonNull
	public final Credentials.Password credentials;

	/**
	 * Base script text, injected ahead of the page-specific call on every scripted page.
	 */
	@NonNull
	public final String script;

	@Nullable
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		SetupCallback callback = listener;
		if (callback != null) {
			callback.onRedirect(Provider.YAHOO, request.getUrl());
		}

		return super.shouldInterceptRequest(view, request);
	}

	public YahooWebViewClient(@NonNull Context context,
	                   @NonNull String script,
	                   @NonNull Credentials.Password.Yahoo credentials,
	                   @NonNull UrlTemplates templates,
	                   @NonNull SetupCallback listener) {
		this.urlTemplates = Objects.requireNonNull(templates);
		Objects.requireNonNull(this.listener = listener);
		this.credentials = credentials;
		this.script = Objects.requireNonNull(script);
		// context needed for getting application package name
		// and creating unique application name
		this.context = Objects.requireNonNull(context).getApplicationContext();
	}

	// escapes a value so it can be placed inside a single-quoted JavaScript string
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again; for example it's becomes it\'s. A null input stays null, which
		// String.format then prints as null.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public void onPageFinished(@NonNull WebView view, @NonNull String url) {
		LogcatManager.event().debug(() -> "finished loading page " + url);

		// Local copy: each += below extends only this copy, so the next page load starts again
		// from the bare base script.
		String script = this.script;

		// indexOf(...) == 0 is a prefix test, and branches are tried in order, so a URL matching
		// several templates takes the first one listed here.
		if (url.indexOf(urlTemplates.loginUrl()) == 0) {
			// user on login page
			SetupCallback callback = listener;
			if (callback != null) {
				callback.onStepChanged(2);
			}

			LogcatManager.event().debug(() -> "credentials " + credentials.username());

			// login
			String userInfo = String.format(
					Locale.US,
					"\n yahooLogin('%1$s','%2$s');",
					escapeJsString(credentials.username()),
					escapeJsString(credentials.password())
			);

			// A successful result reports nothing, leaving the next page load to advance the flow;
			// a failed or empty result reports step 1, and a parse error ends setup with UNKNOWN.
			view.evaluateJavascript(script += userInfo, (json) -> {
				if (!StringUtils.isNullOrEmpty(json)) {
					try {
						String unescaped = StringUtils.unescaped(json);
						LogcatManager.event().debug(() -> "login json unescaped " + unescaped);

						ScriptResult scriptResult = SerializationUtils.gson.fromJson(unescaped, ScriptResult.class);
						LogcatManager.event().debug(() -> "login script results " + scriptResult);

						if (!scriptResult.isSuccess()) {
							LogcatManager.event().debug(() -> "login script results failed");

							SetupCallback callback2 = listener;
							if (callback2 != null) {
								callback2.onStepChanged(1);
							}
						}
					} catch (Exception ex) {
						LogcatManager.event().exception(() -> ex);

						SetupCallback callback2 = listener;
						if (callback2 != null) {
							callback2.onSetupFinished(ProviderSetupResults.UNKNOWN);
						}
					}
				} else {
					LogcatManager.event().debug(() -> "login script return no results");

					SetupCallback callback2 = listener;
					if (callback2 != null) {
						callback2.onStepChanged(1);
					}
				}
			});
		} else if (url.indexOf(urlTemplates.homeUrl()) == 0) {
			// user on home page
			SetupCallback callback = listener;
			if (callback != null) {
				callback.onStepChanged(2);
			}

			// From the home page the flow loads the app-passwords page, whose finished load
			// re-enters this method.
			view.loadUrl(urlTemplates.appPasswordsUrl());
		} else if (url.indexOf(urlTemplates.passwordsUrl()) == 0) {
			SetupCallback callback = listener;
			if (callback != null) {
				callback.onStepChanged(2);
			}

			// user on password page
			String userInfo = String.format(
					Locale.US,
					"\n yahooLogin('%1$s','%2$s');",
					escapeJsString(credentials.username()),
					escapeJsString(credentials.password())
			);

			view.evaluateJavascript(script += userInfo, (json) -> {
				if (!StringUtils.isNullOrEmpty(json)) {
					try {
						String unescaped = StringUtils.unescaped(json);
						LogcatManager.event().debug(() -> "password json unescaped " + unescaped);

						ScriptResult scriptResult = SerializationUtils.gson.fromJson(unescaped, ScriptResult.class);
						LogcatManager.event().debug(() -> "password script results " + scriptResult);

						if (!scriptResult.isSuccess()) {
							LogcatManager.event().debug(() -> "password script results failed");

							String message = scriptResult.getMessage();
							if (StringUtils.isNullOrEmpty(message)) {
								LogcatManager.event().debug(() -> "message not returned from script");

								SetupCallback callback2 = listener;
								if (callback2 != null) {
									callback2.onStepChanged(1);
								}
							} else {
								LogcatManager.event().debug(() -> "message " + message);
								// A failure message containing the case-sensitive word password
								// ends setup with BAD_PASSWORD; an empty message reports step 1
								// instead.
								if (message.contains("password")) {
									LogcatManager.event().debug(() -> "invalid password");

									SetupCallback callback2 = listener;
									if (callback2 != null) {
										callback2.onSetupFinished(ProviderSetupResults.BAD_PASSWORD);
									}
								} else {
									SetupCallback callback2 = listener;
									if (callback2 != null) {
										callback2.onStepChanged(1);
									}
								}
							}
						}
					} catch (Exception ex) {
						LogcatManager.event().exception(() -> ex);

						SetupCallback callback3 = listener;
						if (callback3 != null) {
							callback3.onSetupFinished(ProviderSetupResults.UNKNOWN);
						}
					}
				} else {
					LogcatManager.event().debug(() -> "password script return no results");

					SetupCallback callback3 = listener;
					if (callback3 != null) {
						callback3.onStepChanged(1);
					}
				}
			});
		} else if (url.indexOf(urlTemplates.twoFactorUrl()) == 0) {
			// user has to accept 2fa in app
			LogcatManager.event().debug(() -> "user has to accept 2fa in the app.");

			// Challenge pages only report step 1 and run no script; nothing more happens until
			// another page finishes loading.
			SetupCallback callback = listener;
			if (callback != null) {
				callback.onStepChanged(1);
			}
		} else if (url.indexOf(urlTemplates.pushUrl()) == 0) {
			// user has to accept push in the app
			LogcatManager.event().debug(() -> "user has to accept push in the app.");

			SetupCallback callback = listener;
			if (callback != null) {
				callback.onStepChanged(1);
			}
		} else if (url.indexOf(urlTemplates.captchaUrl()) == 0) {
			// user has to accept token in app
			LogcatManager.event().debug(() -> "user has to accept token in the app.");

			SetupCallback callback = listener;
			if (callback != null) {
				callback.onStepChanged(1);
			}
		} else if (url.indexOf(urlTemplates.tokenUrl()) == 0) {
			// user has to accept token in app
			LogcatManager.event().debug(() -> "user has to accept token in the app.");

			SetupCallback callback = listener;
			if (callback != null) {
				callback.onStepChanged(1);
			}
		} else if (url.indexOf(urlTemplates.createAppPasswordUrl()) == 0) {
			LogcatManager.event().debug(() -> "create app password.");

			SetupCallback callback = listener;
			if (callback != null) {
				callback.onStepChanged(2);
			}

			String appName = null;
			try {
				// A failure here is only logged, leaving appName null for the fallback below.
				appName = BlinkReceiptCoreSdk.packageName(context);
			} catch (Exception ex) {
				LogcatManager.event().exception(() -> ex);
			}

			// ensure application name is not null or empty
			if (StringUtils.isNullOrEmpty(appName)) {
				// A random UUID differs on every call, so each fallback attempt uses a different
				// app name.
				appName = UUID.randomUUID().toString();
			}

			String create = String.format(
					Locale.US,
					"\n yahooGenPassV2('%1$s');",
					appName
			);

			// A successful result does nothing here; only failures and missing results are acted
			// on.
			view.evaluateJavascript(script += create, (json) -> {
				if (!StringUtils.isNullOrEmpty(json)) {
					try {
						String unescaped = StringUtils.unescaped(json);
						LogcatManager.event().debug(() -> "generate password json unescaped " + unescaped);

						ScriptResult scriptResult = SerializationUtils.gson.fromJson(unescaped, ScriptResult.class);
						LogcatManager.event().debug(() -> "generate password script results " + scriptResult);

						if (!scriptResult.isSuccess()) {
							String message = scriptResult.getMessage();
							// On not_authorized the login URL is reloaded, sending the next
							// finished load back through the sign-in branch above; any other
							// failure ends setup with UNKNOWN.
							if ("not_authorized".equalsIgnoreCase(message)) {
								LogcatManager.event().debug(() -> "generate password script results failed : " + message);

								view.loadUrl(urlTemplates.loginUrl());
							} else {
								LogcatManager.event().debug(() -> "generate password script results failed");

								SetupCallback callback2 = listener;
								if (callback2 != null) {
									callback2.onSetupFinished(ProviderSetupResults.UNKNOWN);
								}
							}
						}
					} catch (Exception ex) {
						LogcatManager.event().exception(() -> ex);

						SetupCallback callback2 = listener;
						if (callback2 != null) {
							callback2.onSetupFinished(ProviderSetupResults.UNKNOWN);
						}
					}
				} else {
					// Unlike the sign-in steps, an empty result here ends setup with UNKNOWN
					// instead of reporting step 1.
					LogcatManager.event().debug(() -> "locating password script return no results");

					SetupCallback callback2 = listener;
					if (callback2 != null) {
						callback2.onSetupFinished(ProviderSetupResults.UNKNOWN);
					}
				}
			});
		}
	}
}
