/*
 * Drives a web login inside a WebView for Provider.AOL password credentials by running the
 * provider script after each page loads and reacting to which known page finished. Each URL from
 * UrlTemplates is matched by prefix, and the matching branch calls a function defined in the
 * script (yahooLogin, yahooGenPass or yahooGrabPass) with arguments encoded as JSON string
 * literals. Script results come back as JSON, are unescaped, parsed into ScriptResult and reported
 * through the SetupCallback as step changes, final setup results or, for the grabbed app password,
 * onStatusChanged. Every request the view loads is also reported to the callback as a redirect.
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
import com.microblink.digital.mail.StringConcat;
import com.microblink.digital.mail.UrlTemplates;
import com.microblink.logcat.LogcatManager;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public final class LoginWebViewClient extends OAuthWebViewClient {
    /**
     * Holds the application context rather than the one passed in, and is only read for the
     * package name used by yahooGenPass.
     */
    @NonNull
    public final Context context;
    /**
     * Declared nullable although the constructor rejects null; most branches still check it before
     * use.
     */
    @Nullable
    public final SetupCallback callback;
    /**
     * The username and password given to yahooLogin on both the login page and the passwords page.
     */
    @NonNull
    public final Credentials.Password credentials;
    /**
     * Prepended to every evaluated call, so the functions are defined on the current page before
     * one of them is invoked.
     */
    @NonNull
    public final String script;
    /**
     * Supplies the URL prefixes that select a branch in onPageFinished.
     */
    @NonNull
    public final UrlTemplates urlTemplates;

    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(@Nullable WebView view, WebResourceRequest request) {
        SetupCallback target = this.callback;
        if (target != null) {
            target.onRedirect(com.microblink.digital.Provider.AOL, request.getUrl());
        }

        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Branches are tested in order and only the first matching prefix runs, while a URL that
     * matches none does nothing. Step 2 is reported while a script works, and step 1 when the user
     * has to act in the page or a script gave no usable result.
     */
    public final void onPageFinished(@NonNull WebView webView, @NonNull String url) {
        LogcatManager.event().debug(() -> StringConcat.concat("finished loading page ", url));

        final String script = this.script;
        // indexOf(...) == 0 is a prefix test: loginUrl followed by "?x=1" matches, but the same
        // text appearing later in the URL does not.
        if (url.indexOf(urlTemplates.loginUrl()) == 0) {
            SetupCallback target;
            if ((target = this.callback) != null) {
                target.onStepChanged(2);
            }

            LogcatManager.event().debug(() -> "credentials " + credentials.username());

            // jsString JSON-encodes both arguments, so quotes and backslashes stay inside string
            // literals; for example, the username a"b is passed as "a\"b".
            webView.evaluateJavascript(script +
                            String.format(Locale.US, "\n yahooLogin(%1$s,%2$s);",
                                    new Object[]{jsString(credentials.username()), jsString(credentials.password())}),
                    json -> {
                        // An empty result sends the user back to step 1 without ending setup.
                        if (!StringUtils.isNullOrEmpty(json)) {
                            try {
                                String unescaped = StringUtils.unescaped(json);
                                LogcatManager.event().debug(
                                        () -> StringConcat.concat("login json unescaped ", unescaped));
                                ScriptResult results = SerializationUtils.gson.fromJson(unescaped, ScriptResult.class);
                                LogcatManager.event().debug(
                                        () -> "login script results " + results);
                                // A failed login returns to step 1, while a successful one does
                                // nothing here and waits for the next page to finish loading.
                                if (!results.isSuccess()) {
                                    LogcatManager.event().exception(
                                            () -> new Throwable("login script results failed"));
                                    if (this.callback != null) {
                                        this.callback.onStepChanged(1);
                                    }
                                }
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                                if (this.callback != null) {
                                    this.callback.onSetupFinished(ProviderSetupResults.UNKNOWN);
                                }
                            }

                        } else {
                            LogcatManager.event().debug(() -> "login script return no results");
                            if (this.callback != null) {
                                this.callback.onStepChanged(1);
                            }
                        }
                    });
        } else if (url.indexOf(urlTemplates.passwordsUrl()) == 0) {
            SetupCallback target;
            if ((target = this.callback) != null) {
                target.onStepChanged(2);
            }

            webView.evaluateJavascript(script +
                            String.format(Locale.US, "\n yahooLogin(%1$s,%2$s);",
                                    new Object[]{jsString(credentials.username()), jsString(credentials.password())}),
                    json -> {
                        if (!StringUtils.isNullOrEmpty(json)) {
                            try {
                                String unescaped = StringUtils.unescaped(json);
                                LogcatManager.event().debug(
                                        () -> StringConcat.concat("password json unescaped ", unescaped));
                                ScriptResult results = (ScriptResult) SerializationUtils.gson.fromJson(unescaped, ScriptResult.class);
                                LogcatManager.event().debug(
                                        () -> "password script results " + results);
                                if (!results.isSuccess()) {
                                    LogcatManager.event().debug(
                                            () -> "password script results failed");
                                    String message = results.getMessage();
                                    // A failure without a message returns the user to step 1.
                                    if (StringUtils.isNullOrEmpty(message)) {
                                        LogcatManager.event().debug(
                                                () -> "message not returned from script");
                                        if (this.callback != null) {
                                            this.callback.onStepChanged(1);
                                        }
                                    } else {
                                        LogcatManager.event().debug(() -> StringConcat.concat("message ", message));
                                        // The match is case-sensitive, so only a message
                                        // containing lowercase "password" ends setup with
                                        // BAD_PASSWORD. A failure with any other message returns
                                        // the user to step 1.
                                        if (message.contains("password")) {
                                            LogcatManager.event().debug(() -> "invalid password");
                                            if (this.callback != null) {
                                                this.callback.onSetupFinished(ProviderSetupResults.BAD_PASSWORD);
                                            }
                                        } else if (this.callback != null) {
                                            this.callback.onStepChanged(1);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // As on the login page, unparseable output ends setup with
                                // UNKNOWN.
                                LogcatManager.event().exception(() -> e);
                                if (this.callback != null) {
                                    this.callback.onSetupFinished(ProviderSetupResults.UNKNOWN);
                                }
                            }
                        } else {
                            LogcatManager.event().debug(
                                    () -> "password script return no results");
                            if (this.callback != null) {
                                this.callback.onStepChanged(1);
                            }
                        }
                    });
        } else if (url.indexOf(urlTemplates.twoFactorUrl()) == 0) {
            LogcatManager.event().debug(() -> "user has to accept 2fa in the app.");
            if (callback != null) {
                callback.onStepChanged(1);
            }
        } else if (url.indexOf(urlTemplates.pushUrl()) == 0) {
            LogcatManager.event().debug(() -> "user has to accept push in the app.");
            if (callback != null) {
                callback.onStepChanged(1);
            }

        } else if (url.indexOf(urlTemplates.captchaUrl()) == 0) {
            LogcatManager.event().debug(() -> "user has to accept token in the app.");
            if (this.callback != null) {
                this.callback.onStepChanged(1);
            }

        } else if (url.indexOf(urlTemplates.tokenUrl()) == 0) {
            LogcatManager.event().debug(() -> "user has to accept token in the app.");
            if (this.callback != null) {
                this.callback.onStepChanged(1);
            }

        } else if (url.indexOf(urlTemplates.createAppPasswordUrl()) == 0) {
            LogcatManager.event().debug(() -> "create app password.");
            if (this.callback != null) {
                this.callback.onStepChanged(2);
            }

            // Holds the host package name. If reading it throws or yields an empty value, a random
            // UUID replaces it below, so yahooGenPass always receives a non-empty argument.
            String apiKey;
            try {
                apiKey = BlinkReceiptCoreSdk.packageName(this.context);
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                apiKey = null;
            }

            boolean isDefaultApiKey = StringUtils.isNullOrEmpty(apiKey);
            if (isDefaultApiKey) {
                apiKey = UUID.randomUUID().toString();
            }
            // A successful result ends nothing here; setup continues when the add-password page
            // loads.
            webView.evaluateJavascript(script + String.format(Locale.US,
                    "\n yahooGenPass(%1$s);", jsString(apiKey)), json -> {
                // Every failure path in this branch, whether an empty result, a failed result or a
                // parse error, ends setup with UNKNOWN.
                if (!StringUtils.isNullOrEmpty(json)) {
                    try {
                        String unescaped = StringUtils.unescaped(json);
                        LogcatManager.event().debug(
                                () -> StringConcat.concat("generate password json unescaped ", unescaped));
                        ScriptResult results = SerializationUtils.gson
                                .fromJson(unescaped, ScriptResult.class);
                        LogcatManager.event().debug(
                                () -> "generate password script results " + results);
                        if (!results.isSuccess()) {
                            LogcatManager.event().debug(
                                    () -> "generate password script results failed");
                            if (callback != null) {
                                callback.onSetupFinished(ProviderSetupResults
                                        .UNKNOWN
                                );
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        if (callback != null) {
                            callback.onSetupFinished(
                                    ProviderSetupResults
                                            .UNKNOWN
                            );
                        }
                    }
                } else {
                    LogcatManager.event().debug(
                            () -> "gen password script return no results");
                    if (callback != null) {
                        callback.onSetupFinished(ProviderSetupResults
                                .UNKNOWN
                        );
                    }
                }
            });
        } else if (url.indexOf(urlTemplates.addAppPasswordUrl()) == 0) {
            SetupCallback target;
            if ((target = callback) != null) {
                target.onStepChanged(2);
            }

            // yahooGrabPass reads the generated app password from the page and returns it in the
            // ScriptResult.
            webView.evaluateJavascript(script + "\n yahooGrabPass();", (json) -> {
                if (!StringUtils.isNullOrEmpty(json)) {
                    try {
                        String unescaped = StringUtils.unescaped(json);
                        // the unescaped json carries the app password, so it is not logged
                        LogcatManager.event().debug(() -> "locate password json unescaped");
                        ScriptResult results = SerializationUtils.gson.fromJson(unescaped,
                                ScriptResult.class);
                        LogcatManager.event().debug(() -> "locate password script " +
                                "results " + results);
                        // A failed result reports UNKNOWN and ends handling of this result.
                        if (!results.isSuccess()) {
                            LogcatManager.event().debug(() -> "locate password " +
                                    "script results failed");
                            if (callback != null) {
                                callback.onSetupFinished(
                                        ProviderSetupResults.UNKNOWN
                                );
                            }
                            return;
                        }

                        // A non-empty password is handed to onStatusChanged, which is the only way
                        // the generated app password leaves this class; an empty one ends setup
                        // with UNKNOWN.
                        String password = results.getPassword();
                        if (!StringUtils.isNullOrEmpty(password)) {
                            callback.onStatusChanged(password);
                        } else {
                            LogcatManager.event().debug(() -> "password is null or empty");
                            if (callback != null) {
                                callback.onSetupFinished(
                                        ProviderSetupResults.UNKNOWN
                                );
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        if (callback != null) {
                            callback.onSetupFinished(
                                    ProviderSetupResults.UNKNOWN
                            );
                        }
                    }
                } else {
                    // An empty script result also ends setup with UNKNOWN, unlike the login
                    // branches, which return to step 1.
                    LogcatManager.event().debug(() -> "locate password script return no " +
                            "results");
                    if (callback != null) {
                        callback.onSetupFinished(
                                ProviderSetupResults.UNKNOWN
                        );
                    }
                }
            });
        }
    }

    /**
     * Gson writes a string as a quoted, escaped JSON literal, which JavaScript accepts as a
     * string; null becomes the literal null.
     */
    private static String jsString(@Nullable String value) {
        return SerializationUtils.gson.toJson(value);
    }

    /**
     * The context, script, templates and callback are null-checked, while the credentials are
     * stored as given. This constructor accepts only Aol credentials, although the field can hold
     * any Password.
     */
    public LoginWebViewClient(@NonNull Context context,
            @NonNull String script,
            @NonNull Credentials.Password.Aol credentials,
            @NonNull UrlTemplates urlTemplates,
            @NonNull SetupCallback callback) {
        this.urlTemplates = Objects.requireNonNull(urlTemplates);
        this.callback = Objects.requireNonNull(callback);
        this.credentials = credentials;
        this.script = Objects.requireNonNull(script);
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }
}
