/*
 * Drives an automated sign-in and account-setup flow inside a WebView by reacting to each page
 * that finishes loading. onPageFinished matches the URL against account-settings, sign-in and
 * challenge page prefixes. For most of them it appends one entry-function call to the injected
 * script and evaluates it. The script's result is unescaped, parsed by Gson into ScriptResults,
 * and mapped either to listener steps (SetupStep), to final results (ProviderSetupResults), or to
 * navigation to an enrollment or messages URL from ProviderPages. lastUrl carries the previous
 * finished URL between calls so that a reloaded password page can be detected, and every outgoing
 * request is also reported to the listener as a redirect.
 */
package com.microblink.digital;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.fetch.BaseWebViewClient;
import com.microblink.digital.fetch.ProviderPages;
import com.microblink.digital.fetch.ProviderSetupCallback;
import com.microblink.digital.fetch.SetupStep;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds the credentials and script for one setup session; only the listener and lastUrl change
 * after construction.
 */
public class GoogleLoginWebViewClient extends BaseWebViewClient {

    @NonNull
    public final Credentials.Password credentials;
    /**
     * JavaScript source placed before every evaluation; only a one-line call is appended after it,
     * so it must define newLSAPageHandler, appPasswordPageHandler, doLogin, clickAddAccount,
     * shouldShowNative2faDialog and enable2faManually.
     */
    @NonNull
    public final String script;
    /**
     * Set by the constructor but not final; every use is guarded by a null check, so assigning
     * null stops all further notifications, including from script callbacks that are still
     * pending.
     */
    @Nullable
    public ProviderSetupCallback listener;
    /**
     * Supplies the account URL used as a prefix to recognise settings pages, and the enrollment
     * and messages URLs used as navigation targets.
     */
    @NonNull
    public final ProviderPages providerConfig;
    /**
     * URL of the previously finished page; it starts empty, so the first password-page load can
     * never count as a repeat.
     */
    @NonNull
    public String lastUrl = "";

    /**
     * Throws NullPointerException for any null argument, so the listener starts non-null even
     * though it may be cleared later.
     */
    public GoogleLoginWebViewClient(@NonNull String script, @NonNull Credentials.Password credentials, @NonNull ProviderPages providerConfig, @NonNull ProviderSetupCallback callback) {
        this.providerConfig = Objects.requireNonNull(providerConfig);
        this.listener = Objects.requireNonNull(callback);
        this.credentials = Objects.requireNonNull(credentials);
        this.script = Objects.requireNonNull(script);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    @NonNull
    private static String escapeJs(@Nullable String value) {
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again. For example, It's\ becomes It\'s\\. A null value becomes the text
        // null through String.valueOf, and the line and paragraph separators are escaped because
        // they also end a JavaScript string literal.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // WebView calls this for every resource request on a background thread; the listener is
        // read once into a local so that a concurrent null assignment cannot fall between the
        // check and the call.
        final ProviderSetupCallback callback = listener;
        if (callback != null) {
            callback.onRedirect(Provider.GMAIL, request.getUrl());
        }

        // Only observes the URL; whether the request is intercepted is left entirely to
        // BaseWebViewClient.
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Branches are tested in order and the first match wins, so a URL that fits several prefixes
     * is handled by the earliest one. The scripts run asynchronously, so their callbacks fire
     * after this method has returned.
     */
    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        LogcatManager.event().debug(() -> "finished loading page " + url);

        final String script = this.script;

        // indexOf == 0 is a prefix test, so this branch needs the URL to start with the account
        // URL and to contain lesssecureapps anywhere. Only the escaped username is passed to the
        // script here.
        if (url.indexOf(providerConfig.getAccountUrl()) == 0 && url.contains("lesssecureapps")) {
            if (listener != null) {
                listener.onStep(SetupStep.SHOW_PROGRESS);
            }

            final String js = script + String.format(Locale.US, "\n newLSAPageHandler('%1$s');", escapeJs(credentials.username()));
            // evaluateJavascript delivers the script's completion value as JSON text on the UI
            // thread. On this page an empty result ends setup with UNKNOWN rather than showing the
            // web view.
            view.evaluateJavascript(js, result -> {
                if (!StringUtils.isNullOrEmpty(result)) {
                    try {
                        String json = StringUtils.unescaped(result);
                        LogcatManager.event().debug(() -> "lsa json unescaped " + json);
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "lsa script results " + results);

                        // A successful settings-page check moves the flow on to IMAP verification.
                        if (results.isSuccess()) {
                            if (listener != null) {
                                listener.onStep(SetupStep.IMAP_VERIFICATION);
                            }
                        } else {
                            final String errorString = results.getError();

                            LogcatManager.event().debug(() -> "lsa script results failed " + errorString);

                            // A failure with no error code cannot be handled automatically, so the
                            // page is shown to the user.
                            if (StringUtils.isNullOrEmpty(errorString)) {
                                if (listener != null) {
                                    listener.onStep(SetupStep.SHOW_WEB_VIEW);
                                }
                            } else {
                                // Error codes compare ignoring case. wrongEmail passes the other
                                // address the script found on the page to the alert, and that
                                // address may be null.
                                if (errorString.equalsIgnoreCase("wrongEmail")) {
                                    final String email = results.getOtherEmail();
                                    LogcatManager.event().debug(() -> "othe email found on page " + email);
                                    if (listener != null) {
                                        listener.onStepWithMessage(SetupStep.ALERT_WRONG_EMAIL, email);
                                    }
                                } else if (errorString.equalsIgnoreCase("toggleOff")) {
                                    LogcatManager.event().debug(() -> "LSA toggle is off");
                                    String enrollUrl = providerConfig.getEnrollmentUrl();
                                    view.loadUrl(enrollUrl);
                                } else if (errorString.equalsIgnoreCase("has2FA")) {
                                    LogcatManager.event().debug(() -> "Found 2FA message on LSA page");
                                    String messagesUrl = providerConfig.getMessagesUrl();
                                    view.loadUrl(messagesUrl);
                                } else if (errorString.equalsIgnoreCase("gsuite")) {
                                    LogcatManager.event().debug(() -> "Found contact administrator message on LSA page");
                                    String enrollUrl = providerConfig.getEnrollmentUrl();
                                    view.loadUrl(enrollUrl);
                                } else {
                                    if (listener != null) {
                                        listener.onStep(SetupStep.SHOW_WEB_VIEW);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        if (listener != null) {
                            listener.onStep(SetupStep.SHOW_WEB_VIEW);
                        }
                    }
                } else {
                    LogcatManager.event().debug(() -> "lsa script return no results");
                    if (listener != null) {
                        listener.onResult(ProviderSetupResults.UNKNOWN);
                    }
                }
            });
        } else if (url.indexOf(providerConfig.getAccountUrl()) == 0 && url.contains("apppasswords")) {
            if (listener != null) {
                listener.onStep(SetupStep.SHOW_PROGRESS);
            }

            final String js = script + "\n appPasswordPageHandler();";
            view.evaluateJavascript(js, result -> {
                if (!StringUtils.isNullOrEmpty(result)) {
                    try {
                        String json = StringUtils.unescaped(result);
                        LogcatManager.event().debug(() -> "app password json unescaped " + json);
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "app password script results " + results);

                        if (results.isSuccess()) {
                            if (listener != null) {
                                listener.onStep(SetupStep.ALERT_APP_PASSWORD);
                            }
                        } else {
                            // Only the no2FA code leads to enrollment. Any other failure,
                            // including a null error, makes no listener call and starts no
                            // navigation.
                            if ("no2FA".equalsIgnoreCase(results.getError())) {
                                String enrollUrl = providerConfig.getEnrollmentUrl();
                                view.loadUrl(enrollUrl);
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        if (listener != null) {
                            listener.onStep(SetupStep.SHOW_WEB_VIEW);
                        }
                    }
                } else {
                    // Here an empty result shows the web view instead of reporting UNKNOWN.
                    LogcatManager.event().debug(() -> "app password script return no results");
                    if (listener != null) {
                        listener.onStep(SetupStep.SHOW_WEB_VIEW);
                    }
                }
            });
        } else if (url.indexOf("https://accounts.google.com/ServiceLogin") == 0 ||
                url.indexOf("https://accounts.google.com/AddSession") == 0 ||
                url.indexOf("https://accounts.google.com/signin/v2/identifier") == 0 ||
                url.indexOf("https://accounts.google.com/v3/signin/identifier") == 0) {
            // Sign-in identifier pages match four URL prefixes. doLogin receives both the escaped
            // username and the escaped password.
            if (listener != null) {
                listener.onStep(SetupStep.SHOW_PROGRESS);
            }

            LogcatManager.event().debug(() -> "credentials " + credentials);
            // The placeholders are positional, so username u and password p'1 append
            // doLogin('u','p\'1');.
            final String js = script + String.format(Locale.US, "\n doLogin('%1$s','%2$s');", escapeJs(credentials.username()), escapeJs(credentials.password()));

            // Only this branch wraps evaluateJavascript in an outer try, so an exception thrown
            // synchronously by the call ends setup with UNKNOWN. Exceptions inside the callback
            // are handled by its own try.
            try {
                view.evaluateJavascript(js, result -> {
                    if (!StringUtils.isNullOrEmpty(result)) {
                        try {
                            String json = StringUtils.unescaped(result);
                            LogcatManager.event().debug(() -> "login json unescaped " + json);
                            final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                            LogcatManager.event().debug(() -> "login script results " + results);

                            // Success makes no listener call; the flow continues with whatever
                            // page finishes loading next.
                            if (results.isSuccess()) {
                                LogcatManager.event().debug(() -> "successful login and waiting for web posts");
                            } else {
                                // Login failures are classified from the msg text rather than the
                                // error code, using case-sensitive substring checks in English and
                                // German spellings. Email is tested before password, so a message
                                // containing both words reports BAD_EMAIL.
                                final String errorString = results.getMessage();

                                LogcatManager.event().debug(() -> "login script results failed " + errorString);

                                if (StringUtils.isNullOrEmpty(errorString)) {
                                    if (listener != null) {
                                        listener.onResult(ProviderSetupResults.UNKNOWN);
                                    }
                                } else {
                                    if (errorString.contains("email") || errorString.contains("E-Mail")) {
                                        if (listener != null) {
                                            listener.onResult(ProviderSetupResults.BAD_EMAIL);
                                        }
                                    } else if (errorString.contains("password") || errorString.contains("Passwort")) {
                                        if (listener != null) {
                                            listener.onResult(ProviderSetupResults.BAD_PASSWORD);
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onResult(ProviderSetupResults.UNKNOWN);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogcatManager.event().exception(() -> e);
                            if (listener != null) {
                                listener.onStep(SetupStep.SHOW_WEB_VIEW);
                            }
                        }
                    } else {
                        LogcatManager.event().debug(() -> "login script return no results");
                        if (listener != null) {
                            listener.onStep(SetupStep.SHOW_WEB_VIEW);
                        }
                    }
                });
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                if (listener != null) {
                    listener.onResult(ProviderSetupResults.UNKNOWN);
                }
            }
        } else if (url.indexOf("https://accounts.google.com/signin/v1/lookup") == 0 ||
                url.indexOf("https://accounts.google.com/signin/challenge/pwd") == 0 ||
                url.indexOf("https://accounts.google.com/signin/v2/challenge/pwd") == 0 ||
                url.indexOf("https://accounts.google.com/v3/signin/challenge/pwd") == 0) {

            // Password-challenge pages. If the previous URL started with one of the known prefixes
            // and the new URL equals it ignoring case, the page has loaded again. In that case the
            // user takes over instead of the credentials being submitted again.
            Runnable loginPageRunnable = null;

            // Mirrors the four prefixes of the branch condition; their order has no effect because
            // none of them is a prefix of another.
            final ArrayList<String> knownUrls = CollectionUtils.newArrayList(
                    "https://accounts.google.com/signin/v1/lookup",
                    "https://accounts.google.com/signin/challenge/pwd",
                    "https://accounts.google.com/v3/signin/challenge/pwd",
                    "https://accounts.google.com/signin/v2/challenge/pwd");

            // Stops at the first prefix that lastUrl starts with, whether or not the URLs are
            // equal. Example: a lastUrl of .../v2/challenge/pwd?a=1 followed by the same URL sets
            // the runnable. If the new URL differs only in its query, no runnable is set and
            // doLogin runs again.
            for (String knownUrl : knownUrls) {
                if (lastUrl.indexOf(knownUrl) == 0) {
                    if (url.equalsIgnoreCase(lastUrl)) {
                        loginPageRunnable = () -> {
                            if (listener != null) {
                                listener.onStep(SetupStep.SHOW_WEB_VIEW);
                            }
                        };
                    }

                    break;
                }
            }

            if (loginPageRunnable != null) {
                // The same login page finished loading twice, so the user takes over instead of another automatic login.
                loginPageRunnable.run();
            } else {
                LogcatManager.event().debug(() -> "credentials " + credentials);
                final String js = script + String.format(Locale.US, "\n doLogin('%1$s','%2$s');", escapeJs(credentials.username()), escapeJs(credentials.password()));

                // Handled like the identifier-page login except that success is ignored silently,
                // a CAPTCHA message has its own outcome, and there is no outer try around the
                // call.
                view.evaluateJavascript(js, result -> {
                    if (!StringUtils.isNullOrEmpty(result)) {
                        try {
                            String json = StringUtils.unescaped(result);
                            LogcatManager.event().debug(() -> "login json unescaped " + json);
                            final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                            LogcatManager.event().debug(() -> "login script results " + results);

                            if (!results.isSuccess()) {
                                final String errorString = results.getMessage();

                                LogcatManager.event().debug(() -> "login script results failed " + errorString);

                                if (StringUtils.isNullOrEmpty(errorString)) {
                                    if (listener != null) {
                                        listener.onResult(ProviderSetupResults.UNKNOWN);
                                    }
                                } else {
                                    if (errorString.contains("email") || errorString.contains("E-Mail")) {
                                        if (listener != null) {
                                            listener.onResult(ProviderSetupResults.BAD_EMAIL);
                                        }
                                    } else if (errorString.contains("password") || errorString.contains("Passwort")) {
                                        if (listener != null) {
                                            listener.onResult(ProviderSetupResults.BAD_PASSWORD);
                                        }
                                    } else if (errorString.contains("CAPTCHA")) {
                                        if (listener != null) {
                                            listener.onStep(SetupStep.ALERT_CAPTCHA);
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onResult(ProviderSetupResults.UNKNOWN);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogcatManager.event().exception(() -> e);
                            if (listener != null) {
                                listener.onStep(SetupStep.SHOW_WEB_VIEW);
                            }
                        }
                    } else {
                        LogcatManager.event().debug(() -> "login script return no results");
                        if (listener != null) {
                            listener.onStep(SetupStep.SHOW_WEB_VIEW);
                        }
                    }
                });


            }
        } else if (url.indexOf("https://accounts.google.com/signin/challenge/sl/password") == 0) {
            // Reaching this URL is reported directly as BAD_PASSWORD, without running any script.
            if (listener != null) {
                listener.onResult(ProviderSetupResults.BAD_PASSWORD);
            }
        } else if (url.indexOf("https://accounts.google.com/signin/challenge/ipp") == 0 ||
                url.indexOf("https://accounts.google.com/signin/challenge/dp") == 0 ||
                url.indexOf("https://accounts.google.com/signin/v2/challenge/dp") == 0 ||
                url.indexOf("https://accounts.google.com/signin/challenge/selection") == 0 ||
                url.indexOf("https://accounts.google.com/signin/v2/challenge/selection") == 0 ||
                url.indexOf("https://accounts.google.com/v3/signin/challenge/dp") == 0 ||
                url.indexOf("https://accounts.google.com/v3/signin/challenge/selection") == 0) {
            // These seven challenge prefixes are handed straight to the user with no script and no
            // progress step.
            if (listener != null) {
                listener.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        } else if (url.indexOf("https://accounts.google.com/AccountChooser") == 0) {
            // Account chooser: success makes no listener call, while a failed click, an empty
            // result or a parse error shows the web view. Unlike the login branches, no
            // SHOW_PROGRESS is sent first.
            final String js = script + "\n clickAddAccount();";
            view.evaluateJavascript(js, result -> {
                if (!StringUtils.isNullOrEmpty(result)) {
                    try {
                        String json = StringUtils.unescaped(result);
                        LogcatManager.event().debug(() -> "click add account json unescaped " + json);
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "click add account script results " + results);

                        if (!results.isSuccess()) {
                            LogcatManager.event().debug(() -> "Unexpected failure to click Add Another Account on chooser page");

                            if (listener != null) {
                                listener.onStep(SetupStep.SHOW_WEB_VIEW);
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        if (listener != null) {
                            listener.onStep(SetupStep.SHOW_WEB_VIEW);
                        }
                    }
                } else {
                    LogcatManager.event().debug(() -> "click add account return no results");
                    if (listener != null) {
                        listener.onStep(SetupStep.SHOW_WEB_VIEW);
                    }
                }
            });
        } else if (url.indexOf(providerConfig.getAccountUrl()) == 0 &&
                (url.contains("signinoptions/two-step-verification/enroll-prompt") || url.contains("signinoptions/two-step-verification/enroll?") || url.contains("signinoptions/twosv"))) {
            // Two-step-verification enrollment pages. shouldShowNative2faDialog always runs here,
            // and on the twosv page enable2faManually is evaluated right after it.
            final String js = script + "\nshouldShowNative2faDialog();";
            view.evaluateJavascript(js, result -> {
                // A script value of null is serialized as the text null, so it is treated like an
                // empty result. Here no result raises ALERT_START_2FA, whereas a parsed result
                // raises it only when value contains show.
                if (!StringUtils.isNullOrEmpty(result) && !result.equals("null")) {
                    try {
                        String json = StringUtils.unescaped(result);
                        LogcatManager.event().debug(() -> "shouldShowNative2faDialog json unescaped " + json);
                        final ScriptResults results = SerializationUtils.gson.fromJson(json, ScriptResults.class);
                        LogcatManager.event().debug(() -> "shouldShowNative2faDialog script results " + results);

                        if (results.getValue() != null && results.getValue().contains("show")) {
                            if (listener != null) {
                                listener.onStep(SetupStep.ALERT_START_2FA);
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged; no listener call follows, so the page
                        // stays as it is.
                        LogcatManager.event().exception(() -> e);
                    }
                } else {
                    LogcatManager.event().debug(() -> "shouldShowNative2faDialog return no results");
                    if (listener != null) {
                        listener.onStep(SetupStep.ALERT_START_2FA);
                    }
                }
            });

            if (url.contains("signinoptions/twosv")) {
                final String js2fa = script + "\n enable2faManually();";
                // Its result is only logged and drives no listener call.
                view.evaluateJavascript(js2fa, result -> {
                    LogcatManager.event().debug(() -> "Evaluated enable2faManually");
                });
            }
        } else if (url.indexOf(providerConfig.getAccountUrl()) == 0 && (url.contains("signinoptions/two-step-verification?"))) {
            // Both this settings page and the account home in the next branch show progress and
            // then load the messages URL.
            if (listener != null) {
                listener.onStep(SetupStep.SHOW_PROGRESS);
            }
            final String messageUrl = providerConfig.getMessagesUrl();
            view.loadUrl(messageUrl);
        } else if (url.indexOf("https://myaccount.google.com/?") == 0) {
            if (listener != null) {
                listener.onStep(SetupStep.SHOW_PROGRESS);
            }
            final String messageUrl = providerConfig.getMessagesUrl();
            view.loadUrl(messageUrl);
        } else if (url.indexOf("https://accounts.google") == 0 ||
                url.indexOf("https://accounts.google/") == 0) {
            // Matches any URL starting with this text, including every accounts page not matched
            // by the more specific prefixes above. It only logs and leaves the page to navigate on
            // its own.
            LogcatManager.event().debug(() -> "reached main accounts page! This should auto redirect");
        } else if (url.indexOf("https://myaccount.google.com/") == 0) {
            // Must stay after the myaccount home check above, because this broader prefix would
            // otherwise catch that URL first.
            LogcatManager.event().debug(() -> "could be attempting to generate the password " + url);
        } else {
            // Any page not recognised above is handed to the user.
            LogcatManager.event().debug(() -> "unexpected page, let user take control " + url);
            if (listener != null) {
                listener.onStep(SetupStep.SHOW_WEB_VIEW);
            }
        }

        // Recorded for every URL, matched or not. It is set before the asynchronous script
        // callbacks run, so they never see the older value.
        lastUrl = url;
    }
}
