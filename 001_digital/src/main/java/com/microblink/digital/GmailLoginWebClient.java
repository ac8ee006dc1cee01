/*
 * Drives a Gmail sign-in and account setup flow inside a WebView by reacting to each finished page
 * load. The URL is tested, in a fixed order, against prefixes and substrings of known account
 * pages; each match either injects the shared script followed by a call to one of its functions,
 * loads another URL from UrlTemplates, or reports a step or final result to SetupCallback. Results
 * of injected calls come back from evaluateJavascript as JSON-encoded strings that are unescaped
 * and parsed into ScriptResult, whose success flag and error, message or value field choose the
 * next step. lastUrl carries the previous page between calls so that a repeated password challenge
 * hands control to the user instead of submitting credentials again.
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
import com.microblink.digital.mail.OAuthWebViewClient;
import com.microblink.digital.mail.SetupCallback;
import com.microblink.digital.mail.StringConcat;
import com.microblink.digital.mail.UrlTemplates;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class GmailLoginWebClient extends OAuthWebViewClient {

    /**
     * Prepended to every injected call, so each evaluation defines the script's functions before
     * calling one of them.
     */
    @NonNull
    public final String scriptSource;

    /**
     * Receives step changes, error codes, redirects and final results; every use below is guarded
     * by a null check.
     */
    @Nullable
    public final SetupCallback listener;

    /**
     * Supplies the account, enrollment and app-passwords URLs used both to recognise pages and to
     * navigate to them.
     */
    @NonNull
    public final UrlTemplates requestHandler;

    /**
     * The username goes into newLSAPageHandler and doLogin calls; the password goes only into
     * doLogin calls.
     */
    @NonNull
    public final Credentials.Password credentials;

    /**
     * URL of the previous finished page; it starts empty, which starts with no challenge prefix,
     * so the first password challenge page always gets a login attempt.
     */
    @NonNull
    public String lastUrl = "";

    public GmailLoginWebClient(@NonNull final String scriptSource,
                               @NonNull final Credentials.Password.Gmail credentials,
                               @NonNull final UrlTemplates requestHandler,
                               @NonNull final SetupCallback listener) {
        // Every argument except credentials is checked, so a null one fails here with a
        // NullPointerException rather than later in a callback.
        this.requestHandler = Objects.requireNonNull(requestHandler);
        this.listener = Objects.requireNonNull(listener);
        this.credentials = credentials;
        this.scriptSource = Objects.requireNonNull(scriptSource);
    }

    /**
     * Escapes a value so it can be placed inside a single quoted JavaScript string literal.
     */
    private static String escapeForJs(@Nullable final String value) {
        // Null passes through unchanged, and String.format then writes it as the text null.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first; otherwise the backslashes added for quotes and line
        // breaks would be doubled as well. For example it's becomes it\'s and a\b becomes a\\b, so
        // the value can never close the surrounding quote.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Nullable
    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view,
                                                            final WebResourceRequest request) {
        // Every request the WebView makes is reported through onRedirect before default handling,
        // including requests for page resources.
        final SetupCallback callback = listener;
        if (callback != null) {
            callback.onRedirect(Provider.GMAIL, request.getUrl());
        }

        // The delegate's response is returned unchanged, so reporting never alters what the
        // WebView loads.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final void onPageFinished(@NonNull final WebView view, @NonNull final String url) {
        LogcatManager.event().debug(() -> StringConcat.concat("finished loading page ", url));

        // Read once so every branch below injects the same script text.
        final String js = this.scriptSource;

        // An indexOf of zero is a prefix test: the URL must start with the account URL and mention
        // lesssecureapps anywhere after it.
        if (url.indexOf(requestHandler.accountUrl()) == 0 && url.contains("lesssecureapps")) {
            if (listener != null) {
                // Step 2 is reported before the script runs, so the listener hears about the page
                // even if the injected call never answers.
                listener.onStepChanged(2);
            }

            // Locale.US keeps the format independent of the device locale, and the newline
            // separates the appended call from the end of the script.
            final String injectJs = js + String.format(Locale.US,
                    "\n newLSAPageHandler('%1$s');",
                    escapeForJs(credentials.username()));

            view.evaluateJavascript(injectJs, resultVal -> {
                // An empty result is the only case on this page that finishes setup; every other
                // failure reports a step instead.
                if (!StringUtils.isNullOrEmpty(resultVal)) {
                    try {
                        // A string returned by page script arrives JSON-quoted with escapes, so it
                        // must be unescaped before Gson can read the object inside.
                        resultVal = StringUtils.unescaped(resultVal);
                        final String result = resultVal;
                        LogcatManager.event().debug(() -> StringConcat.concat("lsa json unescaped ", result));
                        ScriptResult res = SerializationUtils.gson.fromJson(result, ScriptResult.class);
                        final ScriptResult finalRes = res;
                        LogcatManager.event().debug(() -> "lsa script results " + finalRes);

                        // A successful run of the handler reports step 8.
                        if (res.isSuccess()) {
                            final SetupCallback cb = listener;
                            if (cb != null) {
                                cb.onStepChanged(8);
                            }
                        } else {
                            // On failure the error field, not the message field, selects the
                            // branch on this page.
                            resultVal = res.getError();

                            final String failure = resultVal;
                            LogcatManager.event().debug(() -> StringConcat.concat("lsa script results failed ", failure));

                            // A failure with no error code gives control back to the user with
                            // step 1.
                            if (StringUtils.isNullOrEmpty(resultVal)) {
                                final SetupCallback cb = listener;
                                if (cb != null) {
                                    cb.onStepChanged(1);
                                }
                            } else {
                                // Comparisons are case-insensitive; wrongEmail forwards the other
                                // address found on the page with code 3, and that address may be
                                // null.
                                if (resultVal.equalsIgnoreCase("wrongEmail")) {
                                    resultVal = res.getOtherEmail();
                                    final String otherEmail = resultVal;
                                    LogcatManager.event().debug(() -> StringConcat.concat("othe email found on page ", otherEmail));
                                    final SetupCallback cb = listener;
                                    if (cb != null) {
                                        cb.onErrorCode(resultVal, 3);
                                    }
                                } else if (resultVal.equalsIgnoreCase("toggleOff")) {
                                    LogcatManager.event().debug(() -> "LSA toggle is off");
                                    // toggleOff and gsuite both go to the enrollment page, while
                                    // has2FA goes straight to the app-passwords page.
                                    view.loadUrl(requestHandler.enrollmentUrl());
                                } else if (resultVal.equalsIgnoreCase("has2FA")) {
                                    LogcatManager.event().debug(() -> "Found 2FA message on LSA page");
                                    view.loadUrl(requestHandler.appPasswordsUrl());
                                } else if (resultVal.equalsIgnoreCase("gsuite")) {
                                    LogcatManager.event().debug(() -> "Found contact administrator message on LSA page");
                                    view.loadUrl(requestHandler.enrollmentUrl());
                                } else {
                                    // Any error code not listed above falls back to step 1.
                                    final SetupCallback cb = listener;
                                    if (cb != null) {
                                        cb.onStepChanged(1);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure reports step 1 and leaves setup running, unlike the
                        // empty-result case below.
                        LogcatManager.event().exception(() -> e);
                        final SetupCallback cb = listener;
                        if (cb != null) {
                            cb.onStepChanged(1);
                        }
                    }
                } else {
                    LogcatManager.event().debug(() -> "lsa script return no results");
                    final SetupCallback cb = listener;
                    if (cb != null) {
                        cb.onSetupFinished(ProviderSetupResults.UNKNOWN);
                    }
                }
            });

        } else if (url.indexOf(requestHandler.accountUrl()) == 0 && url.contains("apppasswords")) {
            if (listener != null) {
                listener.onStepChanged(2);
            }

            // No credentials are passed here, so the script is only asked to report on the page.
            view.evaluateJavascript(js + "\n appPasswordPageHandler();",
                    jsonVal -> {
                        if (!StringUtils.isNullOrEmpty(jsonVal)) {
                            try {
                                jsonVal = StringUtils.unescaped(jsonVal);
                                final String json = jsonVal;

                                LogcatManager.event().debug(() -> StringConcat.concat("app password json unescaped ", json));
                                ScriptResult scriptRes = SerializationUtils.gson.fromJson(jsonVal, ScriptResult.class);
                                final ScriptResult finalScriptRes = scriptRes;
                                LogcatManager.event().debug(() -> "app password script results " + finalScriptRes);
                                // Success reports step 6; a no2FA error, matched
                                // case-insensitively, sends the user to enrollment; any other
                                // error produces no callback and leaves the page as it is.
                                if (scriptRes.isSuccess()) {
                                    if (listener != null) {
                                        listener.onStepChanged(6);
                                    }
                                } else {
                                    // is this a no 2fa error?
                                    if ("no2FA".equalsIgnoreCase(scriptRes.getError())) {
                                        view.loadUrl(requestHandler.enrollmentUrl());
                                    }
                                }
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                                // Both a parse failure and an empty result report step 1.
                                if (listener != null) {
                                    listener.onStepChanged(1);
                                }
                            }
                        } else {
                            LogcatManager.event().debug(() -> "app password script return no results");
                            if (listener != null) {
                                listener.onStepChanged(1);
                            }
                        }
                    });

        } else if (url.indexOf("https://accounts.google.com/ServiceLogin") == 0 ||
                   url.indexOf("https://accounts.google.com/AddSession") == 0 ||
                   url.indexOf("https://accounts.google.com/signin/v2/identifier") == 0 ||
                   url.indexOf("https://accounts.google.com/v3/signin/identifier") == 0) {
            if (listener != null) {
                listener.onStepChanged(2);
            }

            LogcatManager.event().debug(() -> "credentials " + credentials.username());

            final String injectJs = js + String.format(Locale.US,
                    "\n doLogin('%1$s','%2$s');",
                    escapeForJs(credentials.username()), escapeForJs(credentials.password()));

            // This try only catches exceptions thrown while queuing the evaluation; failures
            // inside the result handler are caught in their own block.
            try {
                view.evaluateJavascript(injectJs,
                        jsonVal -> {
                            if (!StringUtils.isNullOrEmpty(jsonVal)) {
                                try {
                                    jsonVal = StringUtils.unescaped(jsonVal);
                                    final String result = jsonVal;
                                    LogcatManager.event().debug(() -> StringConcat.concat("login json unescaped ", result));
                                    ScriptResult res = SerializationUtils.gson.fromJson(jsonVal, ScriptResult.class);
                                    final ScriptResult finalRes = res;
                                    LogcatManager.event().debug(() -> "login script results " + finalRes);
                                    // Success reports nothing, since the next page load decides
                                    // the following step.
                                    if (res.isSuccess()) {
                                        LogcatManager.event().debug(() -> "successful login and waiting for web posts");
                                    } else {
                                        // Login failures are classified by the human-readable
                                        // message rather than by an error code.
                                        jsonVal = res.getMessage();

                                        final String failure = jsonVal;
                                        LogcatManager.event().debug(() -> StringConcat.concat("login script results failed ", failure));

                                        if (StringUtils.isNullOrEmpty(jsonVal)) {
                                            if (listener != null) {
                                                listener.onSetupFinished(ProviderSetupResults.UNKNOWN);
                                            }
                                        } else {
                                            // contains is case-sensitive and the email test runs
                                            // first, so "email and password" counts as BAD_EMAIL;
                                            // the German words cover a page shown in German.
                                            if (jsonVal.contains("email") || jsonVal.contains("E-Mail")) {
                                                if (listener != null) {
                                                    listener.onSetupFinished(ProviderSetupResults.BAD_EMAIL);
                                                }
                                            } else if (jsonVal.contains("password") || jsonVal.contains("Passwort")) {
                                                if (listener != null) {
                                                    listener.onSetupFinished(ProviderSetupResults.BAD_PASSWORD);
                                                }
                                            } else {
                                                if (listener != null) {
                                                    // unknown error, take control back
                                                    listener.onSetupFinished(ProviderSetupResults.UNKNOWN);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A parse failure reports step 1, while an empty message above
                                    // finishes setup with UNKNOWN.
                                    LogcatManager.event().exception(() -> e);
                                    if (listener != null) {
                                        listener.onStepChanged(1);
                                    }
                                }
                            } else {
                                LogcatManager.event().debug(() -> "login script return no results");
                                if (listener != null) {
                                    listener.onStepChanged(1);
                                }
                            }
                        });
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                if (listener != null) {
                    listener.onSetupFinished(ProviderSetupResults.UNKNOWN);
                }
            }

        } else if (url.indexOf("https://accounts.google.com/signin/v1/lookup") == 0 ||
                   url.indexOf("https://accounts.google.com/signin/challenge/pwd") == 0 ||
                   url.indexOf("https://accounts.google.com/signin/v2/challenge/pwd") == 0 ||
                   url.indexOf("https://accounts.google.com/v3/signin/challenge/pwd") == 0) {
            // a reload of the same challenge page hands control back to the user
            final ArrayList<String> challengeUrls = CollectionUtils.newArrayList(
                    "https://accounts.google.com/signin/v1/lookup",
                    "https://accounts.google.com/signin/challenge/pwd",
                    "https://accounts.google.com/v3/signin/challenge/pwd",
                    "https://accounts.google.com/signin/v2/challenge/pwd");
            // Finds the first challenge prefix that lastUrl starts with; if lastUrl matches none,
            // the loop ends with no effect.
            for (String challengeUrl : challengeUrls) {
                if (this.lastUrl.indexOf(challengeUrl) != 0) {
                    continue;
                }
                // Only exact equality with lastUrl, ignoring case, counts as a repeat; for example
                // .../v2/challenge/pwd?x followed by the same URL reports step 1, while a
                // different query string falls through to a new login attempt.
                if (url.equalsIgnoreCase(this.lastUrl)) {
                    if (listener != null) {
                        listener.onStepChanged(1);
                    }
                    // remember the current url
                    this.lastUrl = url;
                    return;
                }
                // Stops after the first matching prefix whether or not it was a repeat.
                break;
            }

            LogcatManager.event().debug(() -> "credentials " + credentials.username());

            // Same doLogin call as the identifier pages; unlike that branch, it is not wrapped in
            // a try.
            final String injectJs = js + String.format(Locale.US,
                    "\n doLogin('%1$s','%2$s');",
                    escapeForJs(credentials.username()), escapeForJs(credentials.password()));

            view.evaluateJavascript(injectJs,
                    resultVal -> {
                        if (!StringUtils.isNullOrEmpty(resultVal)) {
                            try {
                                resultVal = StringUtils.unescaped(resultVal);
                                final String result = resultVal;
                                LogcatManager.event().debug(() -> StringConcat.concat("login json unescaped ", result));
                                ScriptResult res = SerializationUtils.gson.fromJson(resultVal, ScriptResult.class);
                                final ScriptResult finalRes = res;
                                LogcatManager.event().debug(() -> "login script results " + finalRes);
                                // Success again waits for the next page load to choose the step.
                                if (res.isSuccess()) {
                                    // wait for next state
                                } else {
                                    resultVal = res.getMessage();

                                    final String failure = resultVal;
                                    LogcatManager.event().debug(() -> StringConcat.concat("login script results failed ", failure));

                                    if (StringUtils.isNullOrEmpty(resultVal)) {
                                        final SetupCallback cb = listener;
                                        if (cb != null) {
                                            cb.onSetupFinished(ProviderSetupResults.UNKNOWN);
                                        }
                                    } else if (resultVal.contains("email") || resultVal.contains("E-Mail")) {
                                        final SetupCallback cb = listener;
                                        if (cb != null) {
                                            cb.onSetupFinished(ProviderSetupResults.BAD_EMAIL);
                                        }
                                    } else if (resultVal.contains("password") || resultVal.contains("Passwort")) {
                                        final SetupCallback cb = listener;
                                        if (cb != null) {
                                            cb.onSetupFinished(ProviderSetupResults.BAD_PASSWORD);
                                        }
                                    } else if (resultVal.contains("CAPTCHA")) {
                                        final SetupCallback cb = listener;
                                        if (cb != null) {
                                            cb.onStepChanged(4);
                                        }
                                    } else {
                                        // unknown error, take control back
                                        final SetupCallback cb = listener;
                                        if (cb != null) {
                                            cb.onSetupFinished(ProviderSetupResults.UNKNOWN);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Parse failures and empty results report step 1, as on the
                                // identifier pages.
                                LogcatManager.event().exception(() -> e);
                                final SetupCallback cb = listener;
                                if (cb != null) {
                                    cb.onStepChanged(1);
                                }
                            }
                        } else {
                            LogcatManager.event().debug(() -> "login script return no results");
                            final SetupCallback cb = listener;
                            if (cb != null) {
                                cb.onStepChanged(1);
                            }
                        }
                    });

        } else if (url.indexOf("https://accounts.google.com/signin/challenge/sl/password") == 0) {
            if (listener != null) {
                listener.onSetupFinished(ProviderSetupResults.BAD_PASSWORD);
            }

        } else if (url.indexOf("https://accounts.google.com/signin/challenge/ipp") == 0 ||
                   url.indexOf("https://accounts.google.com/signin/challenge/dp") == 0 ||
                   url.indexOf("https://accounts.google.com/signin/v2/challenge/dp") == 0 ||
                   url.indexOf("https://accounts.google.com/signin/challenge/selection") == 0 ||
                   url.indexOf("https://accounts.google.com/signin/v2/challenge/selection") == 0 ||
                   url.indexOf("https://accounts.google.com/v3/signin/challenge/dp") == 0 ||
                   url.indexOf("https://accounts.google.com/v3/signin/challenge/selection") == 0) {
            // challenge pages are left to the user
            if (listener != null) {
                // Every listed challenge page reports step 1 and injects nothing.
                listener.onStepChanged(1);
            }

        } else if (url.indexOf("https://accounts.google.com/AccountChooser") == 0) {
            // inject the script to click the link to add a new account
            view.evaluateJavascript(js + "\n clickAddAccount();",
                    jsonVal -> {
                        if (!StringUtils.isNullOrEmpty(jsonVal)) {
                            try {
                                jsonVal = StringUtils.unescaped(jsonVal);
                                final String json = jsonVal;

                                LogcatManager.event().debug(() -> StringConcat.concat("click add account json unescaped ", json));
                                ScriptResult scriptRes = SerializationUtils.gson.fromJson(jsonVal, ScriptResult.class);
                                final ScriptResult finalScriptRes = scriptRes;
                                LogcatManager.event().debug(() -> "click add account script results " + finalScriptRes);
                                // Success reports nothing because the next page load drives the
                                // flow; failure, a parse error or an empty result all report step
                                // 1.
                                if (!scriptRes.isSuccess()) {
                                    LogcatManager.event().debug(() -> "Unexpected failure to click Add Another Account on chooser page");
                                    if (listener != null) {
                                        listener.onStepChanged(1);
                                    }
                                }
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                                if (listener != null) {
                                    listener.onStepChanged(1);
                                }
                            }
                        } else {
                            LogcatManager.event().debug(() -> "click add account return no results");
                            if (listener != null) {
                                listener.onStepChanged(1);
                            }
                        }
                    });

        } else if (url.indexOf(requestHandler.accountUrl()) == 0 &&
                   (url.contains("signinoptions/two-step-verification/enroll-prompt") ||
                    url.contains("signinoptions/two-step-verification/enroll?") ||
                    url.contains("signinoptions/twosv"))) {
            // user needs to enroll in 2FA to add an app password
            view.evaluateJavascript(js + "\nshouldShowNative2faDialog();",
                    jsonVal -> {
                        // Besides empty results, the literal text null counts as no result here,
                        // which is what evaluateJavascript returns when the script's value is null
                        // or undefined.
                        if (!StringUtils.isNullOrEmpty(jsonVal) && !jsonVal.equals("null")) {
                            try {
                                jsonVal = StringUtils.unescaped(jsonVal);
                                final String json = jsonVal;

                                LogcatManager.event().debug(() -> StringConcat.concat("shouldShowNative2faDialog json unescaped ", json));
                                ScriptResult scriptRes = SerializationUtils.gson.fromJson(jsonVal, ScriptResult.class);
                                final ScriptResult finalScriptRes = scriptRes;
                                LogcatManager.event().debug(() -> "shouldShowNative2faDialog script results " + finalScriptRes);
                                // Step 5 is reported only when the value contains "show"; any
                                // other value produces no callback.
                                if (scriptRes.getValue() != null && scriptRes.getValue().contains("show")) {
                                    if (listener != null) {
                                        listener.onStepChanged(5);
                                    }
                                }
                            } catch (Exception e) {
                                // Here a parse failure is only logged and reports no step.
                                LogcatManager.event().exception(() -> e);
                            }
                        } else {
                            LogcatManager.event().debug(() -> "shouldShowNative2faDialog return no results");
                            if (listener != null) {
                                // With no result, step 5 is still reported, so the user still sees
                                // the dialog.
                                listener.onStepChanged(5);
                            }
                        }
                    });

            // On the twosv page a second evaluation is queued after the first; its result is only
            // logged.
            if (url.contains("signinoptions/twosv")) {
                view.evaluateJavascript(js + "\n enable2faManually();",
                        resp -> LogcatManager.event().debug(() -> "Evaluated enable2faManually"));
            }

        } else if (url.indexOf(requestHandler.accountUrl()) == 0 &&
                   url.contains("signinoptions/two-step-verification?")) {
            if (listener != null) {
                listener.onStepChanged(2);
            }
            // redirect to the app password page
            view.loadUrl(requestHandler.appPasswordsUrl());

        } else if (url.indexOf("https://myaccount.google.com/?") == 0) {
            if (listener != null) {
                listener.onStepChanged(2);
            }
            // redirect to the app password page
            view.loadUrl(requestHandler.appPasswordsUrl());

        } else if (url.indexOf("https://accounts.google") == 0 || url.indexOf("https://accounts.google/") == 0) {
            LogcatManager.event().debug(() -> "reached main accounts page! This should auto redirect");

        } else if (url.indexOf("https://myaccount.google.com/") == 0) {
            // Other account pages are only logged, so the page stays under the current flow.
            LogcatManager.event().debug(() -> StringConcat.concat("could be attempting to generate the password ", url));

        } else {
            // an unexpected page request has occurred. Just give a chance for
            // the user to sort out the progress
            LogcatManager.event().debug(() -> StringConcat.concat("unexpected page, let user take control ", url));
            if (listener != null) {
                // Any page not recognised above hands control to the user with step 1.
                listener.onStepChanged(1);
            }
        }

        // Records the page for the repeat check on the next call; every branch except the early
        // return ends here.
        this.lastUrl = url;
    }
}
