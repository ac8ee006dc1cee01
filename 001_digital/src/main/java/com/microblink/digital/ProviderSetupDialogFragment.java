/*
 * Runs an email provider's login inside a bottom-sheet WebView by injecting scripts, and passes
 * every outcome to a registered ProviderSetupCallback. onCreate reads the Password credentials
 * from the arguments, then builds the URL templates and the view model. onCreateView inflates the
 * binding and observes setup status and IMAP verification. onViewCreated waits for the view
 * model's initialize tasks, takes their script string, attaches a provider-specific client and a
 * script bridge named "Android", asks for provider cookies to be removed, and loads the
 * app-passwords page. Scripts report back through WebViewCallbacks with numeric codes, and results
 * reach the caller only if callback(...) was set.
 */
package com.microblink.digital;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.binding.ProviderSetupBinding;
import com.microblink.digital.internal.Accounts;
import com.microblink.digital.mail.DismissClickListener;
import com.microblink.digital.mail.OAuthWebViewClient;
import com.microblink.digital.mail.ProviderFactory;
import com.microblink.digital.mail.ProviderResultsKt;
import com.microblink.digital.mail.SetupCallback;
import com.microblink.digital.mail.UrlTemplates;
import com.microblink.digital.mail2.JsCallbackBridge;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import kotlin.Pair;

/**
 * The login flows are injected using javascript and they are executed in the WebView used by this
 * Fragment.
 */
@Keep
public class ProviderSetupDialogFragment extends ProviderFragment {

    /**
     * Bundle key that newInstance writes the credentials under and onCreate reads them back with,
     * so both must use the same key.
     */
    @NonNull
    private static final String CREDENTIALS = "credentials";

    /**
     * Bound to the main looper, so a delayed AppPasswordGrabber touches views and the WebView on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Assigned only in onViewCreated after initialize yields scripts, so it stays null until then
     * for AppPasswordGrabber and the verification observer.
     */
    private ConfiguredWebView webViewCompat;
    private UrlTemplates navigation;
    /**
     * Holds only the most recent alert from onErrorCode; each new alert replaces the reference,
     * and dismissDialog closes whatever it points to.
     */
    @Nullable private AlertDialog dialog;
    @Nullable private ProviderSetupCallback callback;
    private ProviderSetupViewModel viewModel;
    /**
     * Kept so that removeCallbacks can cancel a pending grab before a new one is posted.
     */
    private AppPasswordGrabber runnable;
    /**
     * Null outside the view lifecycle because onDestroyView clears it; the progress helpers check
     * it, so late script callbacks become no-ops.
     */
    private ProviderSetupBinding binding;

    private void showProgress() {
        if (binding != null) {
            binding.container.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (binding != null) {
            binding.container.setVisibility(View.GONE);
        }
    }

    /**
     * Failures are logged, not thrown, so onDestroyView and the code 5 and 6 paths can call it
     * without risk of an exception.
     */
    private void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable throwable) {
            LogcatManager.event().exception(() -> throwable);
        }
    }

    /**
     * Cancels the queued grab, so repeated code 7 signals leave at most one AppPasswordGrabber
     * pending.
     */
    private void removeCallbacks() {
        try {
            if (null != runnable) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    /**
     * Chooses the client by the concrete credentials subtype: Yahoo, Aol and Gmail each get their
     * own client, and only the first two receive the Context. Any other subtype gets an empty
     * FallbackWebClient.
     */
    @NonNull
    private OAuthWebViewClient newWebClient(@NonNull Context context,
                                            @NonNull String scripts,
                                            @NonNull Credentials.Password account,
                                            @NonNull UrlTemplates navigation,
                                            @NonNull SetupCallback callback) {
        if (account instanceof Credentials.Password.Yahoo) {
            return new YahooWebViewClient(context, scripts, (Credentials.Password.Yahoo) account, navigation, callback);
        } else if (account instanceof Credentials.Password.Aol ) {
            return new LoginWebViewClient(context, scripts, (Credentials.Password.Aol) account, navigation, callback);
        } else if (account instanceof Credentials.Password.Gmail) {
            return new GmailLoginWebClient(scripts, (Credentials.Password.Gmail) account, navigation, callback);
        }

        return new FallbackWebClient();
    }

    /**
     * AOL and YAHOO share ProviderCallbackBridge and GMAIL uses ScriptCallbackBridge. Any other
     * provider gets a bridge whose every call throws IllegalArgumentException, and a null provider
     * fails at requireNonNull.
     */
    @NonNull
    private JsCallbackBridge newScriptInterface(@NonNull Provider provider, @NonNull SetupCallback callback) {
        switch (Objects.requireNonNull(provider)) {
            case AOL:
            case YAHOO: {
                return new ProviderCallbackBridge(callback);
            }
            case GMAIL: {
                return new ScriptCallbackBridge(callback);
            }
            default: {
                return input -> {
                    throw new IllegalArgumentException("script interface not supported for provider " + provider);
                };
            }
        }
    }

    /**
     * WebView callbacks interface
     */
    final public class WebViewCallbacks implements SetupCallback {

        /**
         * Pairs the script's results with the view model's current credentials before handing them
         * on; nothing happens if no callback is registered.
         */
        @Override
        public final void onSetupFinished(@NonNull ProviderSetupResults results) {
            LogcatManager.event().debug(results::toString);
            if (callback != null) {
                callback.onResultsChanged(ProviderResultsKt.createProviderResults(results, viewModel.credentials()));
            }
        }

        /**
         * A non-empty status is taken as a new password for the view model; null or empty values
         * are ignored.
         */
        @Override
        public final void onStatusChanged(@NonNull String value) {
            if (!StringUtils.isNullOrEmpty(value)) {
                viewModel.changePassword(value);
            }
        }

        /**
         * Steps share the numbering of error codes, so a step runs the same switch with no failed
         * email.
         */
        @Override
        public final void onStepChanged(@NonNull int step) {
            onErrorCode(null, step);
        }

        /**
         * Codes 1 and 2 hide or show progress, 3 to 6 show blocking alerts, 7 schedules an
         * app-password grab, 8 starts verification, and 9 and 10 report BAD_EMAIL and
         * BAD_PASSWORD. Any other value does nothing.
         */
        @Override
        public final void onErrorCode(@Nullable String emailFailed, @NonNull int errorCode) {
            // step and error codes start at 1
            switch (errorCode) {
                case 1: {
                    hideProgress();
                    break;
                }
                case 2: {
                    showProgress();
                    break;
                }
                case 3: {
                    hideProgress();
                    // Null becomes "" so the formatted message never prints the word null.
                    if (null == emailFailed || emailFailed.isEmpty()) {
                        emailFailed = "";
                    }
                    // The alert is not cancelable, so its positive button is the only way to close
                    // it.
                    dismissDialog();
                    dialog = new MaterialAlertDialogBuilder(requireContext())
                            .setMessage(getString(R.string.digital_lsa_email_match, emailFailed))
                            .setTitle(R.string.digital_wrong_email_title)
                            .setCancelable(false)
                            .setPositiveButton(R.string.digital_btn_ok_provider, new DismissClickListener())
                            .create();

                    dialog.show();
                    break;
                }
                case 4: {
                    hideProgress();
                    dismissDialog();
                    dialog = new MaterialAlertDialogBuilder(requireContext())
                            .setMessage(getString(R.string.digital_captcha_message))
                            .setTitle(R.string.digital_captcha_title)
                            .setCancelable(false)
                            .setPositiveButton(R.string.digital_btn_ok_provider, new DismissClickListener())
                            .create();

                    dialog.show();
                    break;
                }
                case 5: {
                    hideProgress();
                    // The earlier alert is closed first, because the field keeps only one
                    // reference and would otherwise lose it.
                    dismissDialog();
                    dialog = new MaterialAlertDialogBuilder(requireContext())
                            .setMessage(R.string.digital_gmail_two_factor_message)
                            .setTitle(R.string.digital_2fa_title)
                            .setCancelable(false)
                            .setPositiveButton(R.string.digital_btn_ok_provider, new DismissClickListener())
                            .create();
                    dialog.show();
                    break;
                }
                case 6: {
                    hideProgress();
                    dismissDialog();
                    dialog = new MaterialAlertDialogBuilder(requireContext())
                            .setMessage(R.string.digital_gmail_app_password_message)
                            .setTitle(R.string.digital_app_password)
                            .setCancelable(false)
                            .setPositiveButton(R.string.digital_btn_ok_provider, new DismissClickListener())
                            .create();
                    dialog.show();
                    break;
                }
                case 7: {
                    // Any queued grab is cancelled before a new one is posted, and the new one
                    // runs 2000 ms later on the main thread.
                    removeCallbacks();
                    showProgress();
                    runnable = new AppPasswordGrabber();
                    handler.postDelayed(runnable, 2000);
                    break;
                }
                case 8: {
                    showProgress();
                    // The outcome of verify arrives through the verification LiveData observed in
                    // onCreateView, not here.
                    viewModel.verify();
                    break;
                }
                case 9: {
                    if (callback != null) {
                        callback.onResultsChanged(ProviderResultsKt.createProviderResults(ProviderSetupResults.BAD_EMAIL, viewModel.credentials())
                        );
                    }
                    break;
                }
                case 10: {
                    if (callback != null) {
                        callback.onResultsChanged(ProviderResultsKt.createProviderResults(ProviderSetupResults.BAD_PASSWORD, viewModel.credentials()));
                    }
                    break;
                }
            }
        }

        /**
         * Each redirect URI is passed to the view model as a cookie source for that provider.
         */
        @Override
        public final void onRedirect(@NonNull Provider provider, @NonNull Uri uri) {
            viewModel.addCookie(provider, uri);
        }

        /**
         * Asks the view model to remove cookies named s, passing an empty set and the given pairs.
         * The result is only logged, so a failure never stops setup.
         */
        public final void removeCookies(@NonNull String s, @NonNull ArrayList<Pair<String, String>> value) {
            viewModel.removeCookie(s, Collections.EMPTY_SET, value)
                    .addOnSuccessListener(result -> LogcatManager.event().debug(() -> "cookies removed from provider: " + result))
                    .addOnFailureListener(throwable -> LogcatManager.event().debug(() -> "cookies removed from provider with exception: " + throwable));
        }
    }

    /**
     * Runs the stored scripts followed by grabAppPassword() in the WebView. A non-empty password
     * becomes the view model's new password; an empty one shows an alert whose OK reports
     * NO_APP_PASSWORD. Missing scripts, or an exception thrown while the script is started, report
     * UNKNOWN.
     */
    final public class AppPasswordGrabber implements Runnable {
        @Override
        public final void run() {
            try {
                final String scripts = viewModel.scripts();
                if (!StringUtils.isNullOrEmpty(scripts)) {
                    // The newline separates the call from the scripts' last statement, so a script
                    // ending in a comment or without a semicolon does not swallow it.
                    final String scriptCall = scripts + "\n grabAppPassword();";
                    webViewCompat.evaluateScript(scriptCall, (ScriptResult result) -> {
                        final String password = result.getPassword();
                        if (!StringUtils.isNullOrEmpty(password)) {
                            // show progressDialog only after scripts have run and app password is retrieved
                            showProgress();
                            LogcatManager.event().debug(() -> "Got app password");
                            viewModel.changePassword(password);
                        } else {
                            LogcatManager.event().debug(() -> "Could not grab app password");
                            // This alert is not stored in dialog, so dismissDialog and
                            // onDestroyView never close it.
                            hideProgress();
                            (new MaterialAlertDialogBuilder(requireContext())
                                    .setMessage(R.string.digital_app_password_not_generated)
                                    .setTitle(R.string.digital_app_password)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.digital_btn_ok_provider,
                                            (dialogInterface, which) -> {
                                                dialogInterface.dismiss();
                                                if (callback != null) {
                                                    callback.onResultsChanged(ProviderResultsKt.createProviderResults(ProviderSetupResults.NO_APP_PASSWORD, viewModel.credentials()));
                                                }
                                            }
                                    ).create())
                                    .show();
                        }
                    });
                } else {
                    LogcatManager.event().debug(() -> "unable to locate the scripts");
                    if (callback != null) {
                        callback.onResultsChanged(ProviderResultsKt.createProviderResults(ProviderSetupResults.UNKNOWN, viewModel.credentials()));
                    }
                }
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                if (callback != null) {
                    callback.onResultsChanged(ProviderResultsKt.createProviderResults(ProviderSetupResults.UNKNOWN, viewModel.credentials()));
                }
            }
        }
    }

    /**
     * @param args credentials that prompted the creation of this Fragment.
     * @return instance of a {@link ProviderSetupDialogFragment}
     */
    @NonNull
    public static ProviderSetupDialogFragment newInstance(@NonNull Credentials.Password args) {
        // Credentials travel as a Parcelable fragment argument, so they are still available when
        // the system recreates the fragment.
        final ProviderSetupDialogFragment fragment = new ProviderSetupDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(CREDENTIALS, args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws NullPointerException if arguments or credentials are missing, so the fragment
        // must be created through newInstance.
        final Credentials.Password credentials = Objects.requireNonNull(Objects.requireNonNull(getArguments()).getParcelable(CREDENTIALS));
        navigation = ProviderFactory.createProviderHandler(Accounts.provider(credentials));
        // Scoped to this fragment, so recreation for a configuration change returns the same view
        // model and its state; the factory receives the application, the credentials and this
        // fragment.
        viewModel = new ViewModelProvider(
                this, new ProviderStateViewModelFactory(requireActivity().getApplication(), credentials, this)).get(ProviderSetupViewModel.class);
    }

    /**
     * onCreateView creates the binding and observes the setup status and the IMAP verification.
     *
     * @param inflater           layout inflater
     * @param container          parent container
     * @param savedInstanceState savedInstanceState
     * @return layout
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both observers are tied to the view lifecycle owner, so they stop delivering after
        // onDestroyView.
        binding = ProviderSetupBinding.inflate(inflater, container, false);
        viewModel.setupStatus().observe(getViewLifecycleOwner(), results -> {
            LogcatManager.event().debug(() -> "provider setup results " + results);
            if (callback != null) {
                callback.onResultsChanged(results);
            }
        });
        viewModel.verification().observe(getViewLifecycleOwner(), result -> {
            LogcatManager.event().debug(() -> "IMAP verification succeeded " + result);
            // When an account was created, the wrapped result is reported; otherwise
            // result.account is loaded as a URL in the existing WebView.
            if (result.created) {
                if (callback != null) {
                    callback.onResultsChanged(ProviderResultsKt.createProviderResults(result.result, viewModel.credentials()));
                }
            } else {
                LogcatManager.event().debug(() -> "IMAP verification failed, redirecting to 2FA enrollment");
                if (webViewCompat != null) {
                    webViewCompat.webView.loadUrl(result.account);
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * Creates the webView, which loads the html page and executes the scripts returned by the
     * initialize tasks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A null or empty task list reports UNKNOWN, and a failed initialize reports
        // NO_CREDENTIALS.
        viewModel.initialize().addOnSuccessListener(tasks -> {
            if (CollectionUtils.isNullOrEmpty(tasks)) {
                LogcatManager.event().debug(() -> "initialize tasks are null");
                if (callback != null) {
                    callback.onResultsChanged(ProviderResultsKt.createProviderResults(ProviderSetupResults.UNKNOWN, viewModel.credentials()));
                }
            } else {
                String scripts = null;
                // Every task result is read and the last String result wins; it is also stored in
                // the view model for AppPasswordGrabber. A task that throws on getResult is logged
                // and the loop continues.
                for (Task<?> task : tasks) {
                    try {
                        final Object result = task.getResult();
                        if (result instanceof String) {
                            scripts = (String) result;
                            viewModel.scripts(scripts);
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                    }
                }
                if (binding == null) {
                    return;
                }
                // Without any String result, setup ends with UNKNOWN instead of building a
                // WebView.
                if (!StringUtils.isNullOrEmpty(scripts)) {
                    final Credentials.Password account = viewModel.credentials();
                    final WebViewCallbacks callbacks = new WebViewCallbacks();
                    webViewCompat = new ConfiguredWebView(binding.webView, this.newWebClient(
                            requireContext(),
                            scripts,
                            account,
                            navigation,
                            callbacks)
                    );
                    // The bridge is added before the first loadUrl, because an added interface
                    // becomes visible to pages only on the next load.
                    webViewCompat.webView.addJavascriptInterface(
                            newScriptInterface(Accounts.provider(account), callbacks),
                            "Android"
                    );

                    try {
                        // The provider's type string serves as the cookie name to remove, with no
                        // extra pairs; an exception here is logged and loading continues.
                        final String cookieNameToRemove = Accounts.provider(account).type();
                        callbacks.removeCookies(cookieNameToRemove, CollectionUtils.newArrayList(new Pair[0]));
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                    }
                    // Loading starts only after the client and bridge are attached and the cookie
                    // removal has been requested.
                    webViewCompat.webView.loadUrl(navigation.appPasswordsUrl());
                } else if (callback != null) {
                    callback.onResultsChanged(ProviderResultsKt.createProviderResults(ProviderSetupResults.UNKNOWN, viewModel.credentials()));
                }
            }
        }).addOnFailureListener(throwable -> {
            LogcatManager.event().exception(() -> throwable);
            if (callback != null) {
                callback.onResultsChanged(ProviderResultsKt.createProviderResults(
                        ProviderSetupResults.NO_CREDENTIALS,
                        viewModel.credentials())
                );
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds a bottom sheet that opens fully expanded at screen height minus the status bar
        // and cannot be dragged.
        final BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());

        dialog.setOnShowListener(dialogInterface -> {
            final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            final View bottomSheetInternal = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (null != bottomSheetInternal) {
                DisplayMetrics displayMetrics;
                // The peek height is the full screen height from system metrics; for example, a
                // 2400 px screen with a 63 px status bar gives a sheet height of 2337 px.
                final int peekHeight = (displayMetrics = Resources.getSystem().getDisplayMetrics()).heightPixels;
                final BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal);
                bottomSheetBehavior.setPeekHeight(peekHeight);
                // The status bar height comes from platform resources and counts as 0 when the
                // identifier is not found.
                final int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
                final int statusBarHeight = (resourceId > 0 ? Resources.getSystem().getDimensionPixelSize(resourceId) : 0);
                final int maxHeight = peekHeight - statusBarHeight;
                bottomSheetInternal.getLayoutParams().height = maxHeight;
                // Skipping the collapsed state and disabling dragging keep the sheet expanded, so
                // WebView gestures never move it.
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setHideable(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setDraggable(false);
            }
        });

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Closes the tracked alert and drops the binding, so later script callbacks find null and
        // do not touch released views.
        super.onDestroyView();
        dismissDialog();
        removeCallbacks();
        binding = null;
    }

    @Override
    @NonNull
    public ProviderFragment callback(@NonNull ProviderSetupCallback callback) {
        // A null callback is rejected, and returning this allows chaining, as in
        // newInstance(credentials).callback(cb).
        this.callback = Objects.requireNonNull(callback);
        return this;
    }
}
