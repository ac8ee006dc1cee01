/*
 * Links a Google account to read-only Gmail access and turns receipt emails from known merchants
 * into ScanResults. The constructor sets up the shared state that every later call uses: a
 * merchant set that is filled in the background, a sync-time store, a MailboxSyncer running on its
 * own thread pool, and a GoogleSignInClient. login, account and verify sign in silently and store
 * the account's credentials. When sign-in fails, the failure carries an intent for the sign-in
 * screen, and the caller sends that screen's result back through
 * onAccountAuthorizationActivityResult. messages works only after sign-in has succeeded and then
 * runs the mailbox search; logout clears the sync times, signs out and removes the stored
 * credentials, and close shuts the syncer down.
 */
package com.microblink.digital;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.gmail.Gmail;
import com.google.common.base.Strings;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.services.ReceiptServiceImpl;
import com.microblink.digital.mail.GmailCallableFactory;
import com.microblink.digital.mail.MerchantSetLoader;
import com.microblink.digital.mail.ProviderFactory;
import com.microblink.digital.mail2.EndpointLogScheduler;
import com.microblink.digital.mail2.FailureLogger;
import com.microblink.digital.mail2.MailboxSyncer;
import com.microblink.digital.mail2.MerchantRepository;
import com.microblink.digital.mail2.RemoteSummaryService;
import com.microblink.digital.mail2.SharedPrefsSyncTimeStore;
import com.microblink.digital.mail2.SyncJob;
import com.microblink.digital.mail2.SyncTimeStore;
import com.microblink.digital.email.ReceiptRequestMapper;
import com.microblink.digital.internal.Accounts;
import com.microblink.digital.internal.MailboxServiceImpl;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.logcat.LogcatManager;
import com.microblink.security.Protections;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@Keep
public final class GmailClient extends Client {
    /**
     * Request code handled in onAccountAuthorizationActivityResult: a RESULT_OK result with this
     * code retries silent sign-in, and any other result code signs out and fails the task.
     */
    @SuppressWarnings("unused")
    public static final int RECOVERABLE_REQUEST_CODE = 9007;

    /**
     * Status code put into GmailException when a cancelled sign-in result has the status extra but
     * that extra unparcels to null.
     */
    @SuppressWarnings("unused")
    public static final int GOOGLE_NO_STATUS_CODE = -1;

    /**
     * Package-private so GmailSignInOnFailure can put it on its GmailAuthException; results that
     * come back with this code are read as a sign-in account in
     * onAccountAuthorizationActivityResult.
     */
    static final int SIGN_IN_REQUEST_CODE = 9006;
    /**
     * Bundle key checked on a cancelled sign-in result; when the key is present, its Status
     * supplies the code and the resolution intent for GmailException.
     */
    private static final String GOOGLE_SIGN_IN_STATUS_KEY_EXTRA = "googleSignInStatus";
    /**
     * Requested at sign-in; messages() builds its GoogleAccountCredential with the same scope
     * string, so the two must be kept in step.
     */
    private static final Scope READ_ONLY_SCOPE = new Scope("https://www.googleapis.com/auth/gmail.readonly");

    /**
     * Passed unchanged to fetchMerchantMailboxes in messages().
     */
    private static final int MAX_SENDER_QUERY = 100;
    /**
     * Thread pool size that the two-argument constructor uses.
     */
    private static final int MAX_SEARCH_THREADS = 4;

    /**
     * Written by the loader listener on the io executor and read by messages() on the search
     * executor, which is why it is wrapped in a synchronized set.
     */
    @NonNull
    private final Set<Merchant> merchants;

    @NonNull
    private final GoogleSignInClient signedInClient;

    /**
     * The same SharedPrefsSyncTimeStore object that is handed to the MailboxSyncer; messages()
     * reads the last sync date from it, and clearLastCheckedTime and logout clear its GMAIL
     * entries.
     */
    @NonNull
    private final SyncTimeStore dateService;

    /**
     * This is always a MailboxSyncer in this class; close() and messages() cast it back to reach
     * shutdown and the search settings.
     */
    @NonNull
    private final SyncJob searchService;

    @Nullable
    private final String clientId;

    /**
     * Delegates with MAX_SEARCH_THREADS (4) as the pool size.
     */
    public GmailClient(@NonNull Context context, @NonNull String clientId) {
        this(context, MAX_SEARCH_THREADS, clientId);
    }

    /** @noinspection unused*/
    public GmailClient(@NonNull Context context, int poolSize, @NonNull String clientId) {
        super(context);
        this.clientId = clientId;
        LogcatManager.event().debug(() -> "client id: " + this.clientId);
        // Starts from the built-in merchant list; the loader below adds remote merchants later, so
        // a search that starts before the loader finishes uses only the defaults.
        merchants = Collections.synchronizedSet(MerchantRepository.DEFAULT_MERCHANTS);
        SharedPrefsSyncTimeStore timeStore = new SharedPrefsSyncTimeStore(applicationContext);
        dateService = timeStore;
        // Each client creates its own fixed pool of poolSize threads and hands it to the syncer;
        // close() asks the syncer to shut down.
        searchService = new MailboxSyncer(applicationContext,
                Executors.newFixedThreadPool(poolSize),
                timeStore, new MailboxServiceImpl(applicationContext,
                new EndpointLogScheduler(applicationContext)),
                new RemoteSummaryService(new ReceiptRequestMapper(context)),
                new ReceiptServiceImpl());

        // Runs on the io executor without blocking the constructor; a successful result is a list
        // of tasks, and each task may yield a Set of merchants. Results that are not a Set, or are
        // empty, are skipped.
        new MerchantSetLoader(new MerchantRepository(context))
                .initialize(ExecutorSupplier.getInstance().io()).addOnSuccessListener(allTasks -> {
                    //noinspection unchecked
                    List<? extends Task<?>> taskList = (List<? extends Task<?>>) allTasks;
                    if (!CollectionUtils.isNullOrEmpty(taskList)) {
                        for (Task<?> task : taskList) {
                            // getResult throws when that task failed; catching per task means one
                            // failed source does not lose the merchants from the others.
                            try {
                                Object taskResult = task.getResult();
                                if (taskResult instanceof Set) {
                                    Set<?> resultAsSet = (Set<?>) taskResult;
                                    if (!CollectionUtils.isNullOrEmpty(resultAsSet)) {
                                        //noinspection unchecked
                                        Set<Merchant> merchantSet = (Set<Merchant>) resultAsSet;
                                        // Merchants are equal when their emails match, so a remote
                                        // entry whose email is already in the set is not added
                                        // again, even under a different merchant name.
                                        merchants.addAll(merchantSet);
                                    }
                                }
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                            }
                        }
                    }
                }).addOnFailureListener(new FailureLogger());


        // The email is requested because messages() treats a silently signed-in account with no
        // email as not signed in.
        GoogleSignInOptions gmailOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(READ_ONLY_SCOPE)
                .requestEmail()
                .build();

        // Built on the application context so the sign-in client does not keep a reference to the
        // caller's Activity.
        signedInClient = GoogleSignIn.getClient(context.getApplicationContext(), gmailOptions);
    }

    /**
     * Close all resources currently in use by the client.
     */
    @Override
    public void close() {
        // Any failure from shutdown is logged and swallowed, so close() never throws.
        try {
            ((MailboxSyncer) searchService).shutdown();
        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    /**
     * Fetches any BlinkReceipt messages it has found from the gmail account provided. Should be called on a background thread
     * due to the number of http requests and the content of these requests.
     *
     * @param activity The {@link Activity} that should be used to call the relevant oauth screens should any be required
     * @return The collection {@link ScanResults} instances parsed from relevant receipts found in the scanned inbox.
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<List<ScanResults>> messages(@NonNull Activity activity) {
        // Runs the search on the shared io executor from ExecutorSupplier.
        return messages(activity, ExecutorSupplier.getInstance().io());
    }

    /**
     * Fetches any BlinkReceipt messages it has found from the gmail account provided but on any supplied background thread
     * due to the number of http requests and the content of these requests.
     *
     * @param activity The {@link Activity} that should be used to call the relevant oauth screens should any be required
     * @param executor The {@link Executor} pool that should be used to perform the search.
     * @return The collection {@link ScanResults} instances parsed from relevant receipts found in the scanned inbox.
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<List<ScanResults>> messages(@NonNull Activity activity, @NonNull Executor executor) {
        // The returned task completes only through this source: at once if the product check
        // fails, otherwise in the complete listener at the end of the chain.
        final TaskCompletionSource<List<ScanResults>> source = new TaskCompletionSource<>();
        // A failed check fails the task without trying to sign in or contact Gmail.
        if (!Protections.checkProductIntel(applicationContext, BlinkReceiptDigitalSdk.productIntelligenceKey())) {
            LogcatManager.event().debug(() -> "Unauthorized access to amazon e-receipts!");
            source.setException(new Exception("Unauthorized access to gmail e-receipts!"));
        } else {
            // start by logging ourselves into the gmail account
            signedInClient.silentSignIn().continueWithTask(executor, task -> {
                // attempt to reauthenticate the account silently, if we can than carry on with the chain
                if (task.isSuccessful() && !Strings.isNullOrEmpty(task.getResult(ApiException.class).getEmail())) {
                    // Reached only when silent sign-in succeeded and the account has a non-empty
                    // email; the credentials go to credentialService delete and save, then the account
                    // task is passed on unchanged. Otherwise the exception thrown below fails
                    // every later continuation, so no mail request is made until login() has
                    // succeeded.
                    PasswordCredentials credentials = Accounts.toPasswordCredentials(task.getResult());
                    credentialService.delete(credentials);
                    credentialService.save(credentials);
                    return task;
                } else {
                    // if that doesn't work than just throw, so the continuation tasks down the chain
                    // do not run until a new sign in has been done.
                    throw new Exception("Please sign in before accessing receipts!");
                }
            }).continueWithTask(executor, task -> {
                // get the google sign in account
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // get our password credentials
                Credentials.Password credentials = Accounts.toCredentials(account);
                // convert them to account credentials
                GoogleAccountCredential accountCredential = GoogleAccountCredential.usingOAuth2(activity, Collections.singleton("https://www.googleapis.com/auth/gmail.readonly"));
                // set the currently selected account
                accountCredential.setSelectedAccount(account.getAccount());
                // create a new gmail server service instance
                Gmail mailServer = new Gmail.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), accountCredential)
                        .setApplicationName("BlinkReceipt/1.0")
                        .build();
                // get our cutoff dates
                Date cutoff = dateCutoff() != null ? dateCutoff() : dateService.getLastSyncDate(Accounts.provider(credentials), dayCutoff());
                // When dateCutoff() is set, the search runs from dateCutoff() to searchUntil().
                // When it is null, the start is the stored last sync date for this account's
                // provider, looked up with dayCutoff(), and searchUntil is null.
                Date searchUntil = dateCutoff() != null ? searchUntil() : null;
                // step 1. first update our list of merchant email senders
                Set<Merchant> remoteMerchantSet = activeMerchantSenders(merchants);
                // step 2. start the search based on the given account credential parameters
                MailboxSyncer syncer = ((MailboxSyncer) searchService).setCountryCode(countryCode());
                // These settings sit on the single shared MailboxSyncer, so each messages() call
                // overwrites whatever an earlier call set before it starts its own fetch.
                syncer.forceSync = filterSensitive();
                syncer.skipCache = subProducts();
                syncer.verbose = useAggregation();
                syncer.merchantsByEmail = sendersToSearch();
                // The task returned here becomes the result of the chain, and its ScanResults list
                // is copied into source below.
                return syncer.fetchMerchantMailboxes(
                                executor,
                                Provider.GMAIL,
                                ProviderFactory.createMerchantCallable(remoteMerchantSet, Provider.GMAIL),
                                MAX_SENDER_QUERY, new GmailCallableFactory(applicationContext, mailServer, cutoff, searchUntil)
                        );
            }).addOnCompleteListener(task -> {
                // Every failure in the chain ends up here, including the sign-in exception thrown
                // above.
                if (task.isSuccessful()) {
                    source.setResult((List<ScanResults>) task.getResult());
                } else {
                    // A cancelled task has no exception, so a generic one is substituted to keep
                    // the source from staying incomplete.
                    Exception ex = task.getException() != null ? task.getException() : new Exception("unknown exception while trying to fetch messages.");
                    source.setException(ex);
                }
            });
        }
        return source.getTask();
    }

    /**
     * Clear the last time that we checked for email in the gmail inbox.
     *
     * @return the success of this operation
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<Boolean> clearLastCheckedTime() {
        return clearLastCheckedTime(ExecutorSupplier.getInstance().io());
    }

    /**
     * Clear the last time that we checked for email in the gmail inbox and execute this operation on the
     * supplied executor pool.
     *
     * @param executor the executor pool used to run the command on.
     * @return the success of this operation
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<Boolean> clearLastCheckedTime(@NonNull Executor executor) {
        return TasksCompat.INSTANCE.call(executor, () -> {
            try {
                dateService.clearLastCheckTimes(Provider.GMAIL);
                return true;
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                return false;
            }
        });
    }

    /**
     * Verify the account. This is basically if the account is full logged in than the verify call should succeed
     *
     * @return true on successful login, false otherwise
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<Boolean> verify() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        // silentSignIn can return a task that has already completed when a cached sign-in is still
        // valid; the first branch handles that case without waiting.
        Task<GoogleSignInAccount> task = signedInClient.silentSignIn();
        // A task that is not successful may have failed or may still be pending; the else branch
        // waits for it to finish through continueWith.
        if (task.isSuccessful()) {
            try {
                // The credentials are stored on the io executor even when the sign-in is already
                // complete.
                TasksCompat.INSTANCE.call(ExecutorSupplier.getInstance().io(), () -> {
                    PasswordCredentials credentials = Accounts.toPasswordCredentials(task.getResult());
                    credentialService.delete(credentials);
                    credentialService.save(credentials);
                    return true;
                }).addOnSuccessListener(result -> {
                    LogcatManager.event().debug(() -> "successful login with gmail");
                    source.setResult(result);
                }).addOnFailureListener(error -> {
                    LogcatManager.event().exception(() -> error);
                    source.setException(error);
                });
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                source.setException(e);
            }
        } else {
            // Waits for a pending or failed silent sign-in and then tries to store credentials
            // from its account.
            task.continueWith(ExecutorSupplier.getInstance().io(), resultTask -> {
                try {
                    GoogleSignInAccount account = resultTask.getResult(ApiException.class);
                    PasswordCredentials credentials = Accounts.toPasswordCredentials(account);
                    credentialService.delete(credentials);
                    credentialService.save(credentials);
                    return true;
                } catch (Exception error) {
                    LogcatManager.event().exception(() -> error);
                    // A sign-in failure completes the task with false instead of failing it, so
                    // the failure listener below fires only if the continuation itself fails.
                    return false;
                }
            }).addOnSuccessListener(result -> {
                LogcatManager.event().debug(() -> "successful login with gmail");
                source.setResult(result);
            }).addOnFailureListener(error -> {
                LogcatManager.event().exception(() -> error);
                source.setException(error);
            });
        }
        return source.getTask();
    }

    /**
     * Obtains the {@link GoogleSignInAccount} for which this client is visible and logged into.
     *
     * @return the current {@link GoogleSignInAccount} that this client is attached to.
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<GoogleSignInAccount> account() {
        return login();
    }

    /**
     * Obtains the {@link GoogleSignInAccount} for which this client is visible and logged into.
     *
     * @param activity if a mandatory sign-in popup is required this is the Activity context
     * @return the current {@link GoogleSignInAccount} that this client is attached to.
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<GoogleSignInAccount> account(@Nullable Activity activity) {
        return login(activity, ExecutorSupplier.getInstance().io());
    }

    /**
     * Obtains the {@link GoogleSignInAccount} for which this client is visible and logged into.
     *
     * @return the current {@link GoogleSignInAccount} that this client is attached to.
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<GoogleSignInAccount> login() {
        return login(null, ExecutorSupplier.getInstance().io());
    }

    /**
     * Obtains the {@link GoogleSignInAccount} for which this client is visible and logged into.
     *
     * @param activity if a mandatory sign-in popup is required this is the Activity context
     * @return the current {@link GoogleSignInAccount} that this client is attached to.
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<GoogleSignInAccount> login(@Nullable Activity activity, @NonNull Executor executor) {
        // Unlike verify(), a sign-in failure here fails the returned task rather than resolving it
        // to false.
        final TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        Task<GoogleSignInAccount> task = signedInClient.silentSignIn();
        // Same fast path as verify(): an already-successful silent sign-in stores credentials on
        // the executor and returns the account, and errors on this path reach the source without
        // being wrapped.
        if (task.isSuccessful()) {
            try {
                TasksCompat.INSTANCE.call(executor, () -> {
                    try {
                        GoogleSignInAccount account = task.getResult();
                        PasswordCredentials credentials = Accounts.toPasswordCredentials(account);
                        credentialService.delete(credentials);
                        credentialService.save(credentials);
                        return account;
                    } catch (Exception error) {
                        LogcatManager.event().exception(() -> error);
                        // Rethrown after logging so that the failure listener below fails the
                        // source.
                        throw error;
                    }
                }).addOnSuccessListener(result -> {
                    LogcatManager.event().debug(() -> "signed into google account");
                    source.setResult(result);
                }).addOnFailureListener(error -> {
                    LogcatManager.event().exception(() -> error);
                    source.setException(error);
                });
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                source.setException(e);
            }
        } else {
            // getResult(ApiException.class) rethrows the sign-in ApiException, which
            // GmailSignInOnFailure turns into a GmailAuthException that carries the sign-in
            // intent.
            Task<GoogleSignInAccount> loginTask = task.continueWith(executor, resultTask -> {
                GoogleSignInAccount account = resultTask.getResult(ApiException.class);
                PasswordCredentials credentials = Accounts.toPasswordCredentials(account);
                credentialService.delete(credentials);
                credentialService.save(credentials);
                return account;
            });
            // With an Activity the listeners are activity-scoped, so they are removed when that
            // Activity stops and will then no longer complete the source.
            if (activity != null) {
                loginTask.addOnSuccessListener(activity, new GmailSignInOnSuccess(source))
                        .addOnFailureListener(activity, new GmailSignInOnFailure(signedInClient, source));
            } else {
                loginTask.addOnSuccessListener(new GmailSignInOnSuccess(source))
                        .addOnFailureListener(new GmailSignInOnFailure(signedInClient, source));
            }
        }

        return source.getTask();
    }

    /**
     * Sign out of the account we are currently in.
     *
     * @return a boolean of if the logout was successful
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<Boolean> logout() {
        return logout(ExecutorSupplier.getInstance().io());
    }

    /**
     * Sign out of the account we are currently in.
     *
     * @return a boolean of if the logout was successful
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<Boolean> logout(@NonNull Executor executor) {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try {
            // Runs on the executor because Tasks.await blocks and throws when it is called on the
            // main thread.
            TasksCompat.INSTANCE.call(executor, () -> {
                try {
                    // The sync times are cleared first, so they are removed even if the sign-out
                    // fails; credentialService clearProviders is called for GMAIL only after signOut has
                    // completed.
                    dateService.clearLastCheckTimes(Provider.GMAIL);
                    Tasks.await(signedInClient.signOut());
                    credentialService.clearProviders(Provider.GMAIL);
                    return true;
                } catch (Exception error) {
                    LogcatManager.event().exception(() -> error);
                    // The first step that fails skips the steps after it and makes the callable
                    // return false.
                    return false;
                }
            }).addOnSuccessListener(result -> {
                LogcatManager.event().debug(() -> "logout success " + result);
                source.setResult(result);
            }).addOnFailureListener(error -> {
                LogcatManager.event().exception(() -> error);
                source.setException(error);
            });
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * Activity result from the gmail oauth callback.
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data result intent
     * @return a {@link Task} instance with a possible failure and successful error possibly indicating
     *         that another activity callback may be required. This is indicated by a {@link GmailAuthException}
     */
    @SuppressWarnings("unused")
    @NonNull
    public Task<GoogleSignInAccount> onAccountAuthorizationActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        final TaskCompletionSource<GoogleSignInAccount> tcs = new TaskCompletionSource<>();
        switch (requestCode) {
            // The result of the sign-in screen launched from a GmailAuthException's intent.
            case SIGN_IN_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // getResult(ApiException.class) rethrows a sign-in failure as an
                        // ApiException, which is caught below.
                        GoogleSignInAccount result = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                        if (result == null) {
                            // A null account, like an exception, starts a sign-out without waiting
                            // for it before the task fails.
                            logout();
                            tcs.setException(new Exception("Google Sign In Account is null! (Sign In Request Code)"));
                        } else {
                            tcs.setResult(result);
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        logout();
                        tcs.setException(e);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // if this is a cancellation and we have resolution extras suggesting otherwise,
                    // handle them here.
                    Bundle extras = data != null ? data.getExtras() : null;
                    // Only a cancellation that carries the status extra becomes a GmailException
                    // with that status's resolution intent; a plain cancel becomes a
                    // GmailAuthException.
                    if (extras != null && extras.containsKey(GOOGLE_SIGN_IN_STATUS_KEY_EXTRA)) {
                        Status status = extras.getParcelable(GOOGLE_SIGN_IN_STATUS_KEY_EXTRA);
                        int statusCode = status != null ? status.getStatusCode() : GOOGLE_NO_STATUS_CODE;
                        String statusMessage = "Developer Error";
                        PendingIntent statusResolution = status != null ? status.getResolution() : null;
                        tcs.setException(new GmailException(statusCode, statusMessage, statusResolution));
                    } else {
                        // Sign In Cancelled
                        tcs.setException(new GmailAuthException("Sign in Cancelled"));
                    }
                } else {
                    // Any result code other than OK or CANCELED is also reported as a cancelled
                    // sign-in.
                    tcs.setException(new GmailAuthException("Sign in Cancelled"));
                }
                break;
            case RECOVERABLE_REQUEST_CODE:
                // if Result Code = OK we have recovered.
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful recovery the new silent sign-in task is returned
                    // directly, and tcs is not used.
                    return signedInClient.silentSignIn();
                } else {
                    // logout because we have a failure to recover from.
                    logout();
                    tcs.setException(new Exception("Account unable to be recovered!"));
                }
                break;
            default:
                // Any other request code leaves the returned task incomplete.
                break;
        }

        return tcs.getTask();
    }

    /**
     * Returns the shared MailboxSyncer that messages() configures and runs.
     */
    @Override
    @NonNull
    public SyncJob searchService() {
        return searchService;
    }
}
