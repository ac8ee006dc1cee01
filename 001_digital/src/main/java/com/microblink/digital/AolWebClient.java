/*
 * Automates an AOL sign-in and app-password flow inside a WebView by matching each finished page
 * URL against the page prefixes from ProviderPages and injecting one script call per page. Every
 * intercepted request is first reported to the callback as a redirect. On a matching page,
 * scriptPrefix is prepended to a single call such as yahooLogin, the script is evaluated, and its
 * returned JSON is parsed into ScriptResults. Failures either hand the WebView to the user with
 * SHOW_WEB_VIEW or end the flow with a result such as UNKNOWN or BAD_PASSWORD. On the last page,
 * the app password read from the page is passed to the callback through onMessage.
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

public final class AolWebClient extends BaseWebViewClient {

    /**
     * Script source placed before every injected call, separated from it by a newline, so each
     * evaluation carries this source along with the call.
     */
    @NonNull
    public final String scriptPrefix;

    /**
     * Not final and nullable, so it is checked for null before most uses.
     */
    @Nullable
    public ProviderSetupCallback callback;

    @NonNull
    public final ProviderPages pages;

    @NonNull
    public final Credentials.Password credentials;

    @NonNull
    public final Context appContext;

    public AolWebClient(
            @NonNull final Context context,
            @NonNull final String scripts,
            @NonNull final Credentials.Password credentials,
            @NonNull final ProviderPages pages,
            @NonNull final ProviderSetupCallback callback
    ) {
        this.pages = Objects.requireNonNull(pages);
        this.callback = Objects.requireNonNull(callback);
        this.credentials = Objects.requireNonNull(credentials);
        this.scriptPrefix = Objects.requireNonNull(scripts);
        // Only the application context is kept, so the client does not hold a reference to an
        // Activity passed in as the context.
        this.appContext = Objects.requireNonNull(context)
                .getApplicationContext();
    }

    // Escapes a value so it can be embedded in a single-quoted JavaScript string literal.
    @Nullable
    private static String escapeJs(@Nullable final String value) {
        // Null passes through unchanged; String.format then inserts the text null into the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again. For example, a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(
            final WebView view,
            final WebResourceRequest request
    ) {
        // Reads the field once so the null check and the call use the same reference; WebView
        // calls this method on a background thread.
        final ProviderSetupCallback callback = this.callback;
        if (callback != null) {
            callback.onRedirect(Provider.AOL, request.getUrl());
        }
        // Only observes the request; the default response is returned, so loading is not altered.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageFinished(
            @NonNull final WebView view,
            @NonNull final String url
    ) {
        LogcatManager.event().debug(() -> "finished loading page " + url);
        final String scripts = scriptPrefix;
        // An index of 0 means the URL starts with the page prefix; for example, a login URL with
        // an added query string still matches. Branches are tested in order and the first match
        // wins, so a prefix that is also the start of a later page's URL takes that page.
        if (url.indexOf(pages.getLoginUrl()) == 0) {
            if (callback != null) {
                callback.onStep(SetupStep.SHOW_PROGRESS);
            }
            LogcatManager.event().debug(() -> "credentials " + credentials.username());
            // With username a'b and password p, the appended call is yahooLogin('a\'b','p').
            String script = scripts + String.format(Locale.US,
                    "\n yahooLogin('%1$s','%2$s');", escapeJs(credentials.username()),
                    escapeJs(credentials.password()));
            // The callback receives the script's result as a string; null or empty means the
            // script returned nothing usable, and the user is shown the WebView.
            view.evaluateJavascript(script, s -> {
                if (!StringUtils.isNullOrEmpty(s)) {
                    try {
                        String json = StringUtils.unescaped(s);
                        LogcatManager.event().debug(() -> "login json unescaped " + json);
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "login script results " + results);
                        // A successful result reports nothing here; the flow continues when the
                        // next page finishes loading.
                        if (!results.isSuccess()) {
                            LogcatManager.event().exception(() -> new Throwable("login script results failed"));
                            if (callback != null ) {
                                callback.onStep(SetupStep.SHOW_WEB_VIEW);
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure ends the flow with UNKNOWN, unlike a failed result,
                        // which only shows the WebView.
                        LogcatManager.event().exception(() -> e);
                        if (callback != null) {
                            callback.onResult(ProviderSetupResults.UNKNOWN);
                        }
                    }
                } else {
                    LogcatManager.event().debug(() -> "login script return no results");
                    if (callback != null) {
                        callback.onStep(SetupStep.SHOW_WEB_VIEW);
                    }
                }
            });
        } else if (url.indexOf(pages.getPasswordsUrl()) == 0) {
            if (callback != null) {
                callback.onStep(SetupStep.SHOW_PROGRESS);
            }
            // Runs the same login call as the login page; only the handling of a failed result
            // differs.
            String script = scripts + String.format(Locale.US,
                    "\n yahooLogin('%1$s','%2$s');", escapeJs(credentials.username()),
                    escapeJs(credentials.password()));
            view.evaluateJavascript(script, s -> {
                if (!StringUtils.isNullOrEmpty(s)) {
                    try {
                        String json = StringUtils.unescaped(s);
                        LogcatManager.event().debug(() -> "password json unescaped " + json);
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "password script results " + results);
                        if (!results.isSuccess()) {
                            LogcatManager.event().debug(() -> "password script results failed");
                            final String message = results.getMessage();
                            if (!StringUtils.isNullOrEmpty(message)) {
                                LogcatManager.event().debug(() -> "message " + message);
                                // Only a message containing "password" maps to BAD_PASSWORD. Any
                                // other non-empty message hands the WebView to the user.
                                if (message.contains("password")) {
                                    // The match is case-sensitive: a message like "Invalid
                                    // password" gives BAD_PASSWORD, while "Password rejected"
                                    // shows the WebView instead.
                                    LogcatManager.event().debug(() -> "invalid password");
                                    if (callback != null) {
                                        callback.onResult(ProviderSetupResults.BAD_PASSWORD);
                                    }
                                } else if (callback != null) {
                                    callback.onStep(SetupStep.SHOW_WEB_VIEW);
                                }
                            } else {
                                LogcatManager.event().debug(() -> "message not returned from script");
                                if (callback != null) {
                                    callback.onStep(SetupStep.SHOW_WEB_VIEW);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        if (callback != null) {
                            callback.onResult(ProviderSetupResults.UNKNOWN);
                        }
                    }
                } else {
                    LogcatManager.event().debug(() -> "password script return no results");
                    if (callback != null) {
                        callback.onStep(SetupStep.SHOW_WEB_VIEW);
                    }
                }
            });
        } else if (url.indexOf(pages.getTwoFactorUrl()) == 0) {
            // The two-factor, push, captcha and token pages inject no script; each one hands the
            // WebView to the user to complete by hand.
            LogcatManager.event().debug(() -> "user has to accept 2fa in the app.");
            if (callback != null) {
                callback.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        } else if (url.indexOf(pages.getPushUrl()) == 0) {
            LogcatManager.event().debug(() -> "user has to accept push in the app.");
            if (callback != null) {
                callback.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        } else if (url.indexOf(pages.getCaptchaUrl()) == 0) {
            LogcatManager.event().debug(() -> "user has to accept token in the app.");
            if (callback != null) {
                callback.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        } else if (url.indexOf(pages.getTokenUrl()) == 0) {
            LogcatManager.event().debug(() -> "user has to accept token in the app.");
            if (callback != null) {
                callback.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        } else if (url.indexOf(pages.getCreateAppPasswordUrl()) == 0) { // create app password page
            LogcatManager.event().debug(() -> "create app password.");
            if (callback != null) {
                callback.onStep(SetupStep.SHOW_PROGRESS);
            }
            // The name sent to yahooGenPass is the host app's package name. If the lookup throws
            // or returns empty, a random UUID is used, so a non-empty name is always passed.
            String package_ = null;
            try {
                package_ = BlinkReceiptCoreSdk.packageName(appContext);
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
            if (StringUtils.isNullOrEmpty(package_)) {
                package_ = UUID.randomUUID().toString();
            }
            String script = scripts + String.format(Locale.US, "\n yahooGenPass('%1$s');", package_);
            view.evaluateJavascript(script, s -> {
                if (!StringUtils.isNullOrEmpty(s)) {
                    try {
                        String json = StringUtils.unescaped(s);
                        LogcatManager.event().debug(() -> "generate password json unescaped " + json);
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "generate password script results " + results);
                        // Here a failed result, an exception or an empty return all end with
                        // UNKNOWN, since there is no page for the user to fall back to.
                        if (!results.isSuccess()) {
                            LogcatManager.event().debug(() -> "generate password script results failed");
                            if (callback != null) {
                                callback.onResult(ProviderSetupResults.UNKNOWN);
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        if (callback != null) {
                            callback.onResult(ProviderSetupResults.UNKNOWN);
                        }
                    }
                } else {
                    LogcatManager.event().debug(() -> "gen password script return no results");
                    if (callback != null) {
                        callback.onResult(ProviderSetupResults.UNKNOWN);
                    }
                }
            });
        } else if (url.indexOf(pages.getAppPasswordUrl()) == 0) {
            if (callback != null) {
                callback.onStep(SetupStep.SHOW_PROGRESS);
            }
            // This call takes no arguments; the script reads the generated app password from the
            // page.
            String script = scripts + "\n yahooGrabPass();";
            view.evaluateJavascript(script, s -> {
                if (!StringUtils.isNullOrEmpty(s)) {
                    try {
                        String json = StringUtils.unescaped(s);
                        LogcatManager.event().debug(() -> "locate password json unescaped");
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "locate password script results " + results);
                        // A failed result reports UNKNOWN and ends handling of this result.
                        if (!results.isSuccess()) {
                            LogcatManager.event().debug(() -> "locate password script results failed");
                            if (callback != null) {
                                callback.onResult(ProviderSetupResults.UNKNOWN);
                            }
                            return;
                        }
                        // A non-empty password is delivered through onMessage and no result is
                        // reported; an empty one ends with UNKNOWN.
                        final String psw = results.getPassword();
                        if (!StringUtils.isNullOrEmpty(psw)) {
                            callback.onMessage(psw);
                        } else {
                            LogcatManager.event().debug(() -> "password is null or empty");
                            if (callback != null) {
                                callback.onResult(ProviderSetupResults.UNKNOWN);
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        if (callback != null) {
                            callback.onResult(ProviderSetupResults.UNKNOWN);
                        }
                    }
                } else {
                    LogcatManager.event().debug(() -> "locate password script return no results");
                    if (callback != null) {
                        callback.onResult(ProviderSetupResults.UNKNOWN);
                    }
                }
            });
        }
    }
}
