/*
 * Drives a Yahoo sign-in inside a WebView and reports progress through a ProviderSetupCallback.
 * Every intercepted request is reported as a redirect. Each finished page is matched by address
 * prefix against the ProviderPages addresses to choose the next action. On the login and
 * password-challenge pages it appends a yahooLogin call with the escaped credentials to the
 * injected script. On the app-password page it appends a yahooGenPassV2 call with the app's
 * package name. The home page only forwards to the messages page, and the challenge pages hand the
 * WebView to the user; each script's JSON result is parsed into ScriptResults and turned into a
 * step or a final result.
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
import com.microblink.digital.fetch.BaseWebViewClient;
import com.microblink.digital.fetch.ProviderPages;
import com.microblink.digital.fetch.ProviderSetupCallback;
import com.microblink.digital.fetch.SetupStep;
import com.microblink.logcat.LogcatManager;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public final class YahooLoginClient extends BaseWebViewClient {

    /**
     * Compared as prefixes in onPageFinished, where the first matching address wins, so the order
     * of the checks matters if one address is a prefix of another.
     */
    @NonNull
    public final ProviderPages urls;

    @NonNull
    public final Credentials.Password credentials;

    /**
     * Source that must define the functions called after it; each branch appends one call after a
     * newline and runs the whole text again.
     */
    @NonNull
    public final String script;

    @NonNull
    public final Context context;

    /**
     * The only mutable field; it may be cleared after construction, so every use copies it to a
     * local and calls only through that checked copy.
     */
    @Nullable
    public ProviderSetupCallback callback;

    public YahooLoginClient(
            @NonNull Context context,
            @NonNull String script,
            @NonNull Credentials.Password credentials,
            @NonNull ProviderPages urls,
            @NonNull ProviderSetupCallback callback) {
        this.urls = Objects.requireNonNull(urls);
        this.callback = Objects.requireNonNull(callback);
        this.credentials = Objects.requireNonNull(credentials);
        this.script = Objects.requireNonNull(script);
        // The application context is kept so the client does not hold a shorter-lived Context,
        // such as an Activity, alive; it is used only for the package-name lookup.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // WebView calls this on a background thread, so the field is read once into a local and a
        // concurrent clear cannot null it between the check and the call.
        ProviderSetupCallback callback;
        if ((callback = this.callback) != null) {
            callback.onRedirect(Provider.YAHOO, request.getUrl());
        }
        // Returning the default response lets the page load normally; this override only observes
        // requests.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        LogcatManager.event().debug(() -> "finished loading page " + url);
        final String script = this.script;
        if (url.indexOf(this.urls.getLoginUrl()) == 0) { // login
            // let the user know that the scripts are being executed
            ProviderSetupCallback callback;
            if ((callback = this.callback) != null) {
                // Progress is shown before the script fills in the form, so the user does not see
                // the page while credentials are typed.
                callback.onStep(SetupStep.SHOW_PROGRESS);
            }
            LogcatManager.event().debug(() -> "credentials " + this.credentials.username());
            // Credentials are escaped so a quote in them cannot end the JavaScript string, e.g.
            // user o'neil becomes yahooLogin('o\'neil', ...).
            String loginScript = script.concat(String.format(Locale.US, "\n yahooLogin('%1$s','%2$s');", escapeJs(this.credentials.username()), escapeJs(this.credentials.password())));
            // evaluateJavascript returns at once; the lambda runs later on the UI thread with the
            // script result as a JSON string, so nothing after this call can rely on that result.
            view.evaluateJavascript(loginScript, responseJson -> {
                if (!StringUtils.isNullOrEmpty(responseJson)) {
                    try {
                        final String json = StringUtils.unescaped(responseJson);
                        LogcatManager.event().debug(() -> "login json unescaped " + json);
                        // Any failure to unescape, parse or read the result lands in the catch
                        // below and ends setup with UNKNOWN.
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "login script results " + results);
                        // error check
                        if (!results.isSuccess()) {
                            LogcatManager.event().debug(() -> "login script results failed");
                            ProviderSetupCallback callback1;
                            if ((callback1 = this.callback) != null) {
                                callback1.onStep(SetupStep.SHOW_WEB_VIEW);
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        ProviderSetupCallback callback1;
                        if ((callback1 = this.callback) != null) {
                            callback1.onResult(ProviderSetupResults.UNKNOWN);
                        }
                    }
                } else {
                    LogcatManager.event().debug(() -> "login script return no results");
                    ProviderSetupCallback callback1;
                    if ((callback1 = this.callback) != null) {
                        callback1.onStep(SetupStep.SHOW_WEB_VIEW);
                    }
                }
            });
        } else if (url.indexOf(this.urls.getHomeUrl()) == 0) { // home
            ProviderSetupCallback callback;
            if ((callback = this.callback) != null) {
                callback.onStep(SetupStep.SHOW_PROGRESS);
            }
            view.loadUrl(this.urls.getMessagesUrl());
        } else if (url.indexOf(this.urls.getPasswordsUrl()) == 0) { // password
            ProviderSetupCallback callback;
            if ((callback = this.callback) != null) {
                callback.onStep(SetupStep.SHOW_PROGRESS);
            }
            String passwordScript = script.concat(String.format(Locale.US, "\n yahooLogin('%1$s','%2$s');", escapeJs(this.credentials.username()), escapeJs(this.credentials.password())));
            view.evaluateJavascript(passwordScript, responseJson -> {
                if (!StringUtils.isNullOrEmpty(responseJson)) {
                    try {
                        final String json = StringUtils.unescaped(responseJson);
                        LogcatManager.event().debug(() -> "password json unescaped " + json);
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "password script results " + results);
                        // error check
                        if (results.isSuccess()) {
                            return;
                        }
                        LogcatManager.event().debug(() -> "password script results failed");
                        String message = results.getMessage();
                        if (!StringUtils.isNullOrEmpty(message)) {
                            LogcatManager.event().debug(() -> "message " + message);
                            // BAD_PASSWORD is reported only when the message contains "password".
                            // Any other non-empty message hands the WebView to the user.
                            if (message.contains("password")) {
                                LogcatManager.event().debug(() -> "invalid password");
                                ProviderSetupCallback callback1;
                                if ((callback1 = this.callback) != null) {
                                    callback1.onResult(ProviderSetupResults.BAD_PASSWORD);
                                }
                            } else {
                                ProviderSetupCallback callback1;
                                if ((callback1 = this.callback) != null) {
                                    callback1.onStep(SetupStep.SHOW_WEB_VIEW);
                                }
                            }
                        } else {
                            LogcatManager.event().debug(() -> "message not returned from script");
                            ProviderSetupCallback callback1;
                            if ((callback1 = this.callback) != null) {
                                callback1.onStep(SetupStep.SHOW_WEB_VIEW);
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        ProviderSetupCallback callback1;
                        if ((callback1 = this.callback) != null) {
                            callback1.onResult(ProviderSetupResults.UNKNOWN);
                        }
                    }
                } else {
                    LogcatManager.event().debug(() -> "password script return no results");
                    ProviderSetupCallback callback1;
                    if ((callback1 = this.callback) != null) {
                        callback1.onStep(SetupStep.SHOW_WEB_VIEW);
                    }
                }
            });
        } else if (url.indexOf(this.urls.getTwoFactorUrl()) == 0) { // 2 factor authentications
            LogcatManager.event().debug(() -> "user has to accept 2fa in the app.");
            // 2fa, the user has to accept it in the app
            ProviderSetupCallback callback;
            if ((callback = this.callback) != null) {
                callback.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        } else if (url.indexOf(this.urls.getPushUrl()) == 0) { // 2 factor authentications pushes
            LogcatManager.event().debug(() -> "user has to accept push in the app.");
            // the users has to accept push challenge within the app
            ProviderSetupCallback callback;
            if ((callback = this.callback) != null) {
                callback.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        } else if (url.indexOf(this.urls.getCaptchaUrl()) == 0) { // 2 factor authentications captcha
            LogcatManager.event().debug(() -> "user has to accept token in the app.");
            // the users has to accept captcha within the app
            ProviderSetupCallback callback;
            if ((callback = this.callback) != null) {
                callback.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        } else if (url.indexOf(this.urls.getTokenUrl()) == 0) { // 2 factor authentications token
            LogcatManager.event().debug(() -> "user has to accept token in the app.");
            // the users has to accept token within the app
            ProviderSetupCallback callback;
            if ((callback = this.callback) != null) {
                callback.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        } else if (url.indexOf(this.urls.getCreateAppPasswordUrl()) == 0) { // app password
            LogcatManager.event().debug(() -> "create app password.");
            // let the user know that the scripts are being executed
            ProviderSetupCallback callback;
            if ((callback = this.callback) != null) {
                callback.onStep(SetupStep.SHOW_PROGRESS);
            }
            // When the lookup throws or yields an empty value, a random UUID is used, so
            // yahooGenPassV2 always gets a non-empty argument that differs on each run.
            String packageName = null;
            try {
                packageName = BlinkReceiptCoreSdk.packageName(this.context);
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
            if (StringUtils.isNullOrEmpty(packageName)) {
                packageName = UUID.randomUUID().toString();
            }
            String passwordScript = script.concat(String.format(Locale.US, "\n yahooGenPassV2('%1$s');", packageName));
            view.evaluateJavascript(passwordScript, responseJson -> {
                if (!StringUtils.isNullOrEmpty(responseJson)) {
                    try {
                        final String json = StringUtils.unescaped(responseJson);
                        LogcatManager.event().debug(() -> "generate password json unescaped " + json);
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "generate password script results " + results);
                        // error check
                        if (results.isSuccess()) {
                            return;
                        }
                        String message = results.getMessage();
                        // equalsIgnoreCase on the constant tolerates a null message;
                        // not_authorized reloads the login page so the flow restarts at the login
                        // branch, and no callback fires.
                        if ("not_authorized".equalsIgnoreCase(message)) {
                            LogcatManager.event().debug(() -> "generate password script results failed : " + message);
                            // redirect back now
                            view.loadUrl(this.urls.getLoginUrl());
                            return;
                        }
                        // Any other failure on this page ends setup with UNKNOWN, unlike the login
                        // and password pages, which hand over the WebView.
                        LogcatManager.event().debug(() -> "generate password script results failed");
                        ProviderSetupCallback callback1;
                        if ((callback1 = this.callback) != null) {
                            callback1.onResult(ProviderSetupResults.UNKNOWN);
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        ProviderSetupCallback callback1;
                        if ((callback1 = this.callback) != null) {
                            callback1.onResult(ProviderSetupResults.UNKNOWN);
                        }
                    }
                } else {
                    // An empty result from this script also ends setup with UNKNOWN instead of
                    // showing the WebView.
                    LogcatManager.event().debug(() -> "locating password script return no results");
                    ProviderSetupCallback callback1;
                    if ((callback1 = this.callback) != null) {
                        callback1.onResult(ProviderSetupResults.UNKNOWN);
                    }
                }
            });
        }
    }

    // escapes a value for use inside a single-quoted JavaScript string
    @Nullable
    private static String escapeJs(@Nullable String value) {
        // Backslashes are doubled first; doing that after the quote step would double the
        // backslashes just added, turning ' into \\' and closing the string. A null value returns
        // null, which String.format writes as the text null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

}
