/*
 * Holds the state of one provider setup flow for a single set of password credentials, and is
 * built by ProviderStateViewModelFactory with the Application and those credentials. The
 * constructor derives a script service, an IMAP client and a cookie manager from the credentials.
 * initialize() loads the provider's JavaScript on the io executor. verify() pushes a request into
 * a LiveData whose switchMap runs the IMAP check, and changePassword() stores an app password and
 * reports through setupStatus. Results reach the UI only through LiveData, so callers observe
 * setupStatus() and verification() before triggering the work, and onCleared closes the client and
 * clears the provider's cookies.
 */
package com.microblink.digital;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.WebCookiesManager;
import com.microblink.digital.email.LegacyImapScriptResolver;
import com.microblink.digital.internal.Accounts;
import com.microblink.digital.internal.CredentialsType;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.internal.services.ScriptService;
import com.microblink.digital.internal.services.ScriptServiceImpl;
import com.microblink.digital.mail.CredentialsHandler;
import com.microblink.digital.mail.ProviderResultsKt;
import com.microblink.digital.mail.SetupStatus;
import com.microblink.digital.mail2.EmailRepository;
import com.microblink.digital.mail2.ImapSession;
import com.microblink.logcat.LogcatManager;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.Pair;

@Keep
public class ProviderSetupViewModel extends AndroidViewModel {
    /**
     * These are the credentials the model was created for. Every provider lookup, verification and
     * password change derives from them, and the field is never reassigned.
     */
    @NonNull
    private final Credentials.Password credentials;
    /**
     * Resolves the provider's JavaScript, and is built from the provider of the credentials
     * together with a LegacyImapScriptResolver.
     */
    @NonNull
    private final ScriptService scriptService;
    /**
     * Its credential and folder services are shared with the EmailRepository built in
     * changePassword, and onCleared closes it.
     */
    @NonNull
    private final ImapClient client;
    /**
     * Task-returning wrapper over the WebCookiesManager, used by addCookie, removeCookie and
     * onCleared.
     */
    @NonNull
    private final WebCookiesManager.Compat webCookiesManagerCompat;
    /**
     * Written only by the changePassword listeners and exposed read-only through setupStatus().
     */
    @NonNull
    private final MutableLiveData<ProviderResults> setupStatus;
    /**
     * Null until scripts(String) is called; initialize() loads the JavaScript but does not store
     * it here.
     */
    @Nullable
    private String scripts;
    /**
     * Each value set by verify() starts exactly one new verification through the switchMap below.
     */
    @NonNull
    private final MutableLiveData<CredentialsHandler> verification = new MutableLiveData<>();
    /**
     * switchMap creates a fresh LiveData for each request, so a new verify() call moves observers
     * off the previous result. The check runs against the model's own credentials, while the email
     * placed in SetupStatus comes from request.handler.
     */
    public final LiveData<SetupStatus> verify = Transformations.switchMap(verification, request -> {
        MutableLiveData<SetupStatus> result = new MutableLiveData<>();
        ProviderSetupViewModel.this.client.verify(ProviderSetupViewModel.this.credentials)
                .addOnSuccessListener(status -> {
                    // Only the GMAIL provider produces a status, and it is always tagged
                    // LSA_ENABLED; any other provider throws from inside this listener.
                    if (request.credentials.provider() == Provider.GMAIL) {
                        if (request.credentials.provider() == Provider.GMAIL) {
                            result.setValue(
                                    new SetupStatus(
                                            request.handler.enrollmentUrl(),
                                            status,
                                            ProviderSetupResults.LSA_ENABLED
                                    )
                            );
                        } else {
                            throw new IllegalArgumentException(
                                    request.credentials.provider()
                                            + " not supported for status!"
                            );
                        }
                    } else {
                        throw new IllegalArgumentException(
                                request.credentials.provider()
                                        + " not supported for enrollment!"
                        );
                    }
                })
                .addOnFailureListener(exception -> {
                    // A failed verification is logged and still reported for the GMAIL provider,
                    // with false as the status, so observers get a value either way.
                    LogcatManager.event().exception(() -> exception);
                    if (request.credentials.provider() == Provider.GMAIL) {
                        if (request.credentials.provider() == Provider.GMAIL) {
                            result.setValue(
                                    new SetupStatus(
                                            request.handler.enrollmentUrl(),
                                            false,
                                            ProviderSetupResults.LSA_ENABLED
                                    )
                            );
                        } else {
                            throw new IllegalArgumentException(
                                    request.credentials.provider()
                                            + " not supported for status!"
                            );
                        }
                    } else {
                        throw new IllegalArgumentException(
                                request.credentials.provider()
                                        + " not supported for enrollment!"
                        );
                    }
                });
        // The LiveData stays empty until the task completes. Task listeners registered without an
        // executor run on the main thread, which setValue requires.
        return result;
    });

    /**
     * Called reflectively by ProviderStateViewModelFactory. Null credentials throw
     * NullPointerException before any service is built.
     */
    public ProviderSetupViewModel(@NonNull Application application,
            @NonNull Credentials.Password credentials) {
        super(application);
        setupStatus = new MutableLiveData<>();
        this.credentials = Objects.requireNonNull(credentials);
        // Reads the checked credentials field, so it has to follow the assignment above.
        scriptService = new ScriptServiceImpl(application,
                Accounts.provider(this.credentials),
                new LegacyImapScriptResolver());
        // ImapInitCallback only logs whether the client's initialization completed or failed.
        client = new ImapClient(application, new ImapInitCallback());
        // The cookie manager is obtained from the client's application context, not from the
        // application passed in.
        webCookiesManagerCompat = new WebCookiesManager.Compat(WebCookiesManager
                .get(client.applicationContext));
    }

    @Override
    public void onCleared() {
        // Closing is best-effort: a failure is logged, and cookie cleanup still runs.
        try {
            client.close();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        // Removes cookies under the provider's type, the same key addCookie stores them by, with
        // empty name and value filters. The outcome arrives asynchronously, possibly after the
        // model is gone, and is only logged.
        removeCookie(Accounts.provider(credentials).type(),
                Collections.emptySet(),
                Collections.emptyList())
                .addOnSuccessListener(result -> LogcatManager.event().debug(
                        () -> "Cookies cleared at ViewModel onClear: " + result))
                .addOnFailureListener(e -> LogcatManager.event().exception(() -> e));
        super.onCleared();
    }

    @NonNull
    public LiveData<ProviderResults> setupStatus() {
        return setupStatus;
    }

    @NonNull
    public Task<List<Task<?>>> initialize() {
        Executor io = ExecutorSupplier.getInstance().io();
        Task<?> scriptTask = TasksCompat.INSTANCE.call(io, scriptService::javaScript);
        return Tasks.whenAllComplete(
                CollectionUtils.newArrayList(scriptTask)
        );
    }

    /**
     * Replaces the stored password with an app password. On io it logs the client out, saves new
     * HOST credentials through a fresh EmailRepository, and then posts CREATED_APP_PASSWORD or
     * UNKNOWN to setupStatus. A null or empty appPassword fails the task with
     * IllegalArgumentException, which the failure listener turns into UNKNOWN.
     */
    public void changePassword(@NonNull String appPassword) {
        Executor io = ExecutorSupplier.getInstance().io();
        TasksCompat.INSTANCE.call(io,
                () -> {
                    if (!StringUtils.isNullOrEmpty(appPassword)) {
                        // The provider is checked here before logout, and the built credentials
                        // are checked again before the save.
                        Provider.checkIfImapProvider(Accounts.provider(credentials), true);
                        // Tasks.await blocks this io thread until logout finishes, so the save
                        // only follows a completed logout; a failed logout aborts the whole call
                        // through the failure listener.
                        Tasks.await(client.logout(io, credentials));
                        // This session exists only for the single save below and is closed right
                        // after it.
                        ImapSession session = new ImapSession();
                        try {
                            EmailRepository repository = new EmailRepository(
                                    session,
                                    client.credentialService,
                                    client.folderService
                            );
                            // The username stays the same and only the password becomes appPassword,
                            // with the type HOST, matching the credentials built in verify().
                            PasswordCredentials passwordCredentials = PasswordCredentials
                                    .newBuilder(Accounts.provider(credentials),
                                            credentials.getUsername(),
                                            appPassword,
                                            CredentialsType.HOST)
                                    .build();
                            Provider.checkIfImapProvider(passwordCredentials.provider(), true);
                            boolean storeResult = repository.providerStore.save(passwordCredentials);

                            // Returning null tells the success listener that the keystore save
                            // returned false, which is kept apart from exceptions, since those go to
                            // the failure listener.
                            return storeResult ? passwordCredentials : null;
                        } finally {
                            session.close();
                        }
                    } else {
                        throw new IllegalArgumentException(
                                "app password not created while trying to change password");
                    }
                })
                .addOnSuccessListener(credentials -> {
                    if (credentials != null) {
                        LogcatManager.event().debug(() -> "change password success");
                        setupStatus.setValue(
                                ProviderResultsKt.createProviderResults(
                                        ProviderSetupResults.CREATED_APP_PASSWORD,
                                        Accounts.toCredentials(credentials))
                        );
                    } else {
                        LogcatManager.event().debug(
                                () -> "change password failure. Unable to update credentials in keystore");
                        // When the save fails, the original credentials are reported with UNKNOWN.
                        setupStatus.setValue(ProviderResultsKt.createProviderResults(
                                ProviderSetupResults.UNKNOWN,
                                this.credentials));
                    }

                })
                .addOnFailureListener(e -> {
                    LogcatManager.event().exception(() -> e);
                    // Any exception, including the one for an empty password, also ends as UNKNOWN
                    // with the original credentials.
                    setupStatus.setValue(ProviderResultsKt.createProviderResults(
                            ProviderSetupResults.UNKNOWN,
                            this.credentials));
                });
    }

    /**
     * Only stores the string; nothing in this class reads it except the getter below.
     */
    public void scripts(@NonNull String scripts) {
        this.scripts = scripts;
    }

    @Nullable
    public String scripts() {
        return scripts;
    }

    @NonNull
    public LiveData<SetupStatus> verification() {
        return verify;
    }

    /**
     * Each call posts a new request built from the current username and password, so calling it
     * twice runs two checks. setValue must be called on the main thread, and the outcome appears
     * in verification() once the check completes.
     */
    public void verify() {
        verification.setValue(
                new CredentialsHandler(
                        PasswordCredentials.newBuilder(Accounts.provider(credentials),
                                credentials.username(),
                                credentials.password(),
                                CredentialsType.HOST)
                                .build())
        );
    }

    @NonNull
    public Credentials.Password credentials() {
        // The constructor already rejected null, so this check cannot fail.
        return Objects.requireNonNull(credentials);
    }

    public Task<Boolean> removeCookie(@NonNull String domain,
            @NonNull Set<String> names,
            @NonNull List<Pair<String, String>> values) {
        // Every call passes true as the wrapper's second argument, and the Task yields the Boolean
        // from the cookie manager.
        return webCookiesManagerCompat.remove(domain, true, names, values);
    }

    public void addCookie(@NonNull Provider provider, @NonNull Uri uri) {
        // The cookie is stored under provider.type(), the key that onCleared later removes.
        webCookiesManagerCompat.add(provider.type(), uri);
    }
}
