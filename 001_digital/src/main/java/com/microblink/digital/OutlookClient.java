/*
 * Connects a single Microsoft account through MSAL and the Graph API, then turns its mail into
 * receipt results, either by searching on the device or by submitting a server-side job. The
 * constructor builds every collaborator once: a sync-time store, a job client, a mailbox syncer
 * with its own thread pool, and an MSAL authenticator whose listener reports readiness. It also
 * starts a background load that merges extra merchants into a shared synchronized set. Most public
 * calls first resolve the signed-in user through account(), which also persists the credentials as
 * current. messages() then searches merchant mailboxes over a computed date range, and
 * remoteMessages() hashes the address and submits a job. close() releases the syncer and job
 * client.
 */
package com.microblink.digital;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.InitializeCallback;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.services.ReceiptServiceImpl;
import com.microblink.digital.mail.MerchantSetFetcher;
import com.microblink.digital.mail.ProviderFactory;
import com.microblink.digital.mail2.FailureLogger;
import com.microblink.digital.mail2.EndpointLogScheduler;
import com.microblink.digital.mail2.MailboxSyncer;
import com.microblink.digital.mail2.MerchantRepository;
import com.microblink.digital.mail2.MsalAuthenticator;
import com.microblink.digital.mail2.ProcessingMarker;
import com.microblink.digital.mail2.RemoteSummaryService;
import com.microblink.digital.mail2.SharedPrefsSyncTimeStore;
import com.microblink.digital.mail2.SyncJob;
import com.microblink.digital.mail2.SyncTimeStore;
import com.microblink.digital.email.JobClient;
import com.microblink.digital.email.JobClientImpl;
import com.microblink.digital.email.ReceiptRequestMapper;
import com.microblink.digital.internal.Accounts;
import com.microblink.digital.internal.GraphService;
import com.microblink.digital.internal.GraphServiceImpl;
import com.microblink.digital.internal.MailboxServiceImpl;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.internal.Strings;
import com.microblink.digital.internal.services.GraphUser;
import com.microblink.logcat.LogcatManager;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A simple client you can use to search outlook mail for receipts.
 */
@Keep
public final class OutlookClient extends Client {

    /**
     * Size of the fixed pool handed to the mailbox syncer; the threads are created once in the
     * constructor and are released only through close().
     */
    private static final int MAX_SEARCH_THREADS = 50;

    /**
     * Job type tag passed as the first argument to submitJob by both remoteMessages variants.
     */
    @NonNull private static final String O_AUTH = "outlook-oauth";

    /**
     * Holds the MsalAuthenticator built in the constructor; every use casts it back, so it must
     * stay an MsalAuthenticator or those casts throw ClassCastException.
     */
    @NonNull private final ProcessingMarker outlookService;

    @NonNull private final GraphService graphService;

    /**
     * Always a JobClientImpl; remoteMessages and close cast it to reach submitJob and close.
     */
    @NonNull private final JobClient jobService;

    /**
     * Per-provider last sync time; messages() reads it when no dateCutoff is set, and
     * clearLastCheckedTime wipes it.
     */
    @NonNull private final SyncTimeStore dateService;
    /**
     * Synchronized wrapper around MerchantRepository.DEFAULT_MERCHANTS, so the loader's success
     * listener can add to it while messages() reads it on other threads.
     */
    @NonNull private final Set<Merchant> merchants;
    /**
     * Always the MailboxSyncer built below; messages() and close() cast it back.
     */
    private final @NonNull SyncJob searchService;

    /**
     * Initialize an Outlook client.
     *
     * @param context   Application context.
     * @param msalId    The raw resource id that houses the msal configuration file.
     * @param callback  Callback you'll want to implement to know if the initialization is complete.
     * @see             BlinkReceiptDigitalSdk#clientUserId()
     */
    public OutlookClient(@NonNull Context context, @RawRes int msalId, @NonNull InitializeCallback callback) {
        // Must run first: applicationContext, used by every collaborator below, is inherited from
        // Client and not declared here.
        super(context);
        final MsalAuthenticator msalService;
        // Created before the syncer because the syncer receives the same store, so sync times
        // written during a search are the ones messages() later reads.
        dateService = new SharedPrefsSyncTimeStore(applicationContext);
        jobService = new JobClientImpl();
        searchService = new MailboxSyncer(
                applicationContext,
                Executors.newFixedThreadPool(MAX_SEARCH_THREADS),
                dateService,
                new MailboxServiceImpl(applicationContext, new EndpointLogScheduler(applicationContext)),
                new RemoteSummaryService(new ReceiptRequestMapper(context)),
                new ReceiptServiceImpl()
        );
        // One GraphService instance is shared by the authenticator for user lookups and by every
        // OutlookSearchDelegate built in messages().
        graphService = new GraphServiceImpl();
        merchants = Collections.synchronizedSet(MerchantRepository.DEFAULT_MERCHANTS);
        // Initialization finishes asynchronously: the callback fires from this listener, not when
        // the constructor returns, so callers must wait for onComplete before signing in.
        msalService = new MsalAuthenticator(
                applicationContext,
                msalId,
                graphService,
                new SessionCallback() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        // A null application is treated as failure and reported through
                        // onException rather than onComplete.
                        if (application != null) {
                            LogcatManager.event().debug(() -> "microsoft client application created!");
                            callback.onComplete();
                        } else {
                            callback.onException(new Throwable("Microsoft single account client couldn't be created!"));
                        }
                    }

                    @Override
                    public void onError(MsalException exception) {
                        LogcatManager.event().exception(() -> exception);
                        callback.onException(exception);
                    }
                }
        );
        outlookService = msalService;
        // Merchant loading runs on the shared IO executor and never blocks the constructor or the
        // init callback, so a messages() call made before it finishes searches only the default
        // merchants.
        new MerchantSetFetcher(new MerchantRepository(applicationContext))
                .initialize(ExecutorSupplier.getInstance().io())
                .addOnSuccessListener(given ->{
                    if (!CollectionUtils.isNullOrEmpty(given)) {
                        // Each element is a separate load task; getResult throws for a task that
                        // didn't succeed, and the catch logs it so one failed source doesn't stop
                        // the others from being merged.
                        for (Task task : given) {
                            try {
                                final Object result = task.getResult();
                                // Only results that are non-empty Sets are merged; the unchecked
                                // cast assumes their elements are Merchant objects.
                                if (result instanceof Set) {
                                    final Set<Merchant> loaded = (Set) result;
                                    if (!CollectionUtils.isNullOrEmpty(loaded)) {
                                        merchants.addAll(loaded);
                                    }
                                }
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                            }
                        }
                    }
                })
                .addOnFailureListener(new FailureLogger());
    }

    /**
     * Close all services and connections, gracefully.
     */
    @Override
    public void close() {
        // Each shutdown step has its own try, so a failing syncer shutdown still lets the job
        // client close; errors are logged and never rethrown.
        try {
            ((MailboxSyncer) searchService).shutdown();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        try {
            ((JobClientImpl) jobService).close();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    /**
     * Get remote private-email messages for the given user.
     *
     * @param email Given email address related to user to fetch auth tokens.
     * @param query Remote messages query used to search for messages in a remote mailbox.
     * @return A task that produces the remote job results.
     */
    @NonNull
    public Task<JobResults> remoteMessages(@NonNull String email, @NonNull String query) {
        return remoteMessages(ExecutorSupplier.getInstance().io(), email, query);
    }

    /**
     * Get remote private-email messages for the given user.
     *
     * @param executor A custom executor service that defines the execution policy
     * @param email    Given email address related to user to fetch auth tokens.
     * @param query    Remote messages query used to search for messages in a remote mailbox.
     * @return A task that produces the remote job results.
     */
    @NonNull
    public Task<JobResults> remoteMessages(@NonNull Executor executor, @NonNull String email, @NonNull String query) {
        // The whole submission runs on the given executor and blocks it in Tasks.await, which
        // throws if called on the main thread, so the executor must not be the main thread.
        return TasksCompat.INSTANCE.call(executor, () -> {
            // A null or empty address fails the returned task with AuthenticationException before
            // any job is created.
            if (StringUtils.isNullOrEmpty(email)) {
                throw new AuthenticationException("email address can't be null or empty.");
            } else {
                // Both override values are optional; null is logged and passed straight through to
                // submitJob.
                final Date date = overrideDate();
                if (date != null) {
                    LogcatManager.event().debug(() -> "outlook remote messages override date: " + date);
                } else {
                    LogcatManager.event().debug(() -> "outlook remote messages override date is null");
                }
                final Long millies = overrideDateTime();
                if (millies != null) {
                    LogcatManager.event().debug(() -> "imap remote messages override date time: " + millies);
                } else {
                    LogcatManager.event().debug(() -> "imap remote messages override date time is null");
                }
                // The address is lowercased before hashing so differently cased spellings of one
                // address give the same hash; this variant sends no credentials (third argument
                // null) but forwards the caller's query.
                final String mailHash = Strings.toSha256(email.toLowerCase());
                // Tasks.await turns the job task's failure into this task's failure; the attached
                // listener logs it first.
                return Tasks.await(((JobClientImpl) jobService)
                        .submitJob(
                                O_AUTH,
                                mailHash,
                                null,
                                BlinkReceiptDigitalSdk.clientUserId(),
                                overrideEndpoint(),
                                date,
                                millies,
                                query,
                                countryCode()
                        )
                        .addOnFailureListener(e -> LogcatManager.event().exception(() -> e))
                );
            }
        });
    }

    /**
     * Get remote private-email messages for the signed in user.
     *
     * @return A task that produces the remote job results.
     */
    @NonNull
    public Task<JobResults> remoteMessages() {
        return remoteMessages(ExecutorSupplier.getInstance().io());
    }

    /**
     * Get remote private-email messages for the signed in user.
     *
     * @param executor A custom executor service that defines the execution policy
     * @return A task that produces the remote job results.
     */
    @NonNull
    public Task<JobResults> remoteMessages(@NonNull Executor executor) {
        // Chained onto account(): if that lookup fails, getResult rethrows it and this
        // continuation fails with the same error.
        return account(executor)
                .continueWith(executor, task -> {
                    final TokenCredentials result = task.getResult();
                    final String mailHash;
                    final String encrypted;
                    // The three checks run in order and their embedded assignments set mailHash
                    // and encrypted, so both are definitely assigned whenever submitJob is
                    // reached.
                    if (result == null || StringUtils.isNullOrEmpty(result.email())) {
                        throw new AuthenticationException("Please sign in before accessing outlook account!");
                    } else if (StringUtils.isNullOrEmpty(mailHash = Strings.toSha256(result.email().toLowerCase()))) {
                        throw new AuthenticationException("Please sign in before accessing outlook account!");
                    } else if (StringUtils.isNullOrEmpty(encrypted = Accounts.encrypt(result))) {
                        throw new AuthenticationException("Unable to encrypt credentials!");
                    }
                    final Date date = overrideDate();
                    if (date != null) {
                        LogcatManager.event().debug(() -> "outlook remote messages override date: " + date);
                    } else {
                        LogcatManager.event().debug(() -> "outlook remote messages override date is null");
                    }
                    final Long millies = overrideDateTime();
                    if (millies != null) {
                        LogcatManager.event().debug(() -> "imap remote messages override date time: " + millies);
                    } else {
                        LogcatManager.event().debug(() -> "imap remote messages override date time is null");
                    }
                    // Unlike the address variant, this sends encrypted credentials and no query,
                    // and adds no extra failure listener.
                    return Tasks.await(((JobClientImpl) jobService).submitJob(
                            O_AUTH,
                            mailHash,
                            encrypted,
                            BlinkReceiptDigitalSdk.clientUserId(),
                            overrideEndpoint(),
                            date,
                            millies,
                            null,
                            countryCode()
                    ));
                });
    }

    /**
     * Fetch messages from the signed in Outlook account.
     *
     * @return Filtered emails task.
     */
    @NonNull
    public Task<List<ScanResults>> messages() {
        return messages(ExecutorSupplier.getInstance().io());
    }

    /**
     * Fetch messages from the signed in Outlook account.
     *
     * @param executor A custom executor service that defines the execution policy
     * @return Filtered emails task.
     */
    @NonNull
    public Task<List<ScanResults>> messages(@NonNull Executor executor) {
        // Requires a signed-in account; an empty email ends the task with AuthenticationException.
        return account(executor).continueWith(executor, task -> {
            final TokenCredentials credential = task.getResult();
            if (credential == null || StringUtils.isNullOrEmpty(credential.email())) {
                throw new AuthenticationException("Please sign in before accessing outlook account!");
            }
            final Date date;
            // Range choice: with dateCutoff() set, search from it up to searchUntil(); without it,
            // start from the stored last sync date (given dayCutoff()) with no upper bound, which
            // produces the open-ended received>= query downstream.
            if (dateCutoff() != null) {
                date = dateCutoff();
            } else {
                date = dateService.getLastSyncDate(Provider.OUTLOOK_SDK, dayCutoff());
            }
            Date before;
            if (dateCutoff() != null) {
                before = searchUntil();
            } else {
                before = null;
            }
            // The provider is fixed, so the switch always picks 50 and the default branch is not
            // taken.
            final Provider provider = Provider.OUTLOOK_SDK;
            final int limit;
            switch (provider) {
                case OUTLOOK_SDK:
                    limit = 50;
                    break;
                default:
                    limit = Integer.MAX_VALUE;
                    break;
            }
            // Only the senders returned by activeMerchantSenders for the current merchant set are
            // searched, so merchants loaded later affect only subsequent calls.
            final Set<Merchant> merchantSenders = activeMerchantSenders(merchants);
            // These options are written to fields of the one shared syncer before each fetch and
            // remain set after the call.
            final MailboxSyncer syncer = ((MailboxSyncer) searchService).setCountryCode(countryCode());
            syncer.forceSync = filterSensitive();
            syncer.skipCache = subProducts();
            syncer.verbose = useAggregation();
            syncer.merchantsByEmail = sendersToSearch();
            // The syncer splits the senders into batches; the delegate turns each batch into an
            // OutlookMessagesCallable that uses the same credentials and date range, and
            // Tasks.await blocks this worker until all batches finish.
            return Tasks.await(
                    syncer
                            .fetchMerchantMailboxes(
                                    executor,
                                    provider,
                                    ProviderFactory.createMerchantCallable(merchantSenders, provider),
                                    limit,
                                    new OutlookSearchDelegate(
                                            graphService,
                                            credential,
                                            date,
                                            before
                                    ))
            );
        });
    }

    /**
     * Clear the date range for the specified account found for the provider below. Calling this method will bypass
     * any delta sync time that's stored.
     *
     * @return               Boolean task that completes successfully when provider dates are cleared.
     * @see                  Provider#OUTLOOK_SDK
     * @see                  #dateCutoff()
     * @see                  #searchUntil()
     */
    @NonNull
    public Task<Boolean> clearLastCheckedTime() {
        return clearLastCheckedTime(ExecutorSupplier.getInstance().io());
    }

    /**
     * Clear the date range for the specified account found for the provider below. Calling this method will bypass
     * any delta sync time that's stored.
     *
     * @param executor       A custom executor service that defines the execution policy
     * @return               Boolean task that completes successfully when provider dates are cleared.
     * @see                  Provider#OUTLOOK_SDK
     * @see                  #dateCutoff()
     * @see                  #searchUntil()
     */
    @NonNull
    public Task<Boolean> clearLastCheckedTime(@NonNull Executor executor) {
        // A failure while clearing is logged and reported as FALSE instead of failing the task, so
        // callers must check the value.
        return TasksCompat.INSTANCE.call(executor, () -> {
            try {
                dateService.clearLastCheckTimes(Provider.OUTLOOK_SDK);
                return Boolean.TRUE;
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
            return Boolean.FALSE;
        });
    }

    /**
     * The credential account associated with the current session.
     *
     * @param executor A custom executor service that defines the execution policy
     * @return Current logged in account.
     */
    @NonNull
    public Task<TokenCredentials> account(@NonNull Executor executor) {
        // Resolves to null rather than failing when there is no token, no Graph user, no principal
        // name, or any Throwable along the way.
        return TasksCompat.INSTANCE.call(executor, () -> {
            try {
                final String auth = ((MsalAuthenticator)outlookService).getAccessToken();
                if (!StringUtils.isNullOrEmpty(auth)) {
                    final GraphUser graphUser =
                            ((MsalAuthenticator) outlookService).getUser(auth);
                    // The Graph principal name becomes the email of the credentials; without it
                    // the session counts as not signed in.
                    if (graphUser != null && !StringUtils.isNullOrEmpty(graphUser.userPrincipalName())) {
                        final TokenCredentials tokenCredentials = new TokenCredentials(
                                graphUser.userPrincipalName(),
                                graphUser.name(),
                                auth
                        );
                        final PasswordCredentials passwordCredentials = Accounts.toPasswordCredentials(
                                tokenCredentials,
                                Provider.OUTLOOK_SDK
                        );
                        // Side effect of every successful lookup: the credentials are saved and
                        // made current, so account() also refreshes what the credential service
                        // stores.
                        credentialService.delete(passwordCredentials);
                        credentialService.save(passwordCredentials);
                        return tokenCredentials;
                    }
                }
            } catch (Throwable e) {
                LogcatManager.event().exception(() -> e);
            }
            return null;
        }).addOnFailureListener(new FailureLogger());
    }

    /**
     * The credential account associated with the current session.
     *
     * @return Current logged in account.
     */
    @NonNull
    public Task<TokenCredentials> account() {
        return account(ExecutorSupplier.getInstance().io());
    }

    /**
     * Launches the sign-in process.
     *
     * @param activity Used to launch the activity.
     * @return A task that produces a credential account.
     */
    @NonNull
    public Task<TokenCredentials> login(@NonNull Activity activity) {
        // The returned task completes only through this source: with an existing session it gets
        // that token; otherwise interactive sign-in runs and OutlookAuthCallback completes it.
        final TaskCompletionSource<TokenCredentials> source = new TaskCompletionSource<>();
        try {
            account()
                    .addOnSuccessListener(token -> {
                        // A null token means no usable session, so interactive sign-in is launched
                        // from the given activity.
                        if (token != null) {
                            try {
                                source.setResult(token);
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                                source.setException(e);
                            }
                        } else {
                            try {
                                ((MsalAuthenticator) outlookService).signIn(activity, new OutlookAuthCallback(source));
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                                source.setException(e);
                            }
                        }
                    }).addOnFailureListener(e -> {
                        // If the lookup itself fails, interactive sign-in is still attempted
                        // instead of failing the login straight away.
                        try {
                            LogcatManager.event().exception(() -> e);
                            ((MsalAuthenticator) outlookService).signIn(activity, new OutlookAuthCallback(source));
                        } catch (Exception error) {
                            LogcatManager.event().exception(() -> error);
                            source.setException(e);
                        }
            });
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask().addOnFailureListener(new FailureLogger());
    }

    /**
     * Clears the current authentication session.
     *
     * @return A task that signs you out when complete.
     */
    @NonNull
    public Task<Boolean> logout() {
        return logout(ExecutorSupplier.getInstance().io());
    }

    /**
     * Clears the current authentication session.
     *
     * @param executor A custom executor service that defines the execution policy
     * @return A task that signs you out when complete.
     */
    @NonNull
    public Task<Boolean> logout(@NonNull Executor executor) {
        // Stored credentials are cleared only after MSAL confirms sign-out; on onError the task
        // fails and the stored credentials are left untouched.
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try {
            ((MsalAuthenticator) outlookService).signOut(new SignOutCallback() {
                @Override
                public void onSignOut() {
                    try {
                        // Clearing runs on the executor and yields FALSE, not a failure, when it
                        // throws; that status becomes the logout result.
                        TasksCompat.INSTANCE.call(executor, () -> {
                            try {
                                credentialService.clearProviders(Provider.OUTLOOK_SDK);
                                return Boolean.TRUE;
                            } catch (Exception e) {
                                LogcatManager.event().exception(() -> e);
                            }
                            return Boolean.FALSE;
                        }).addOnSuccessListener(status -> {
                            LogcatManager.event().debug(() -> "sign out status: " + status);
                            source.setResult(status);
                        }).addOnFailureListener(e -> {
                            LogcatManager.event().exception(() -> e);
                            source.setException(e);
                        });
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        source.setException(e);
                    }
                }

                @Override
                public void onError(@NonNull MsalException e) {
                    source.setException(e);
                }
            });
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask().addOnFailureListener(new FailureLogger());
    }

    /**
     * Fetch the signed in microsoft account.
     *
     * @param executor A custom executor service that defines the execution policy
     * @return         A signed in account task to use.
     */
    @NonNull
    public Task<IAccount> signedInAccount(@NonNull Executor executor) {
        // Returns null instead of a failed task when the current account can't be read.
        return TasksCompat.INSTANCE.call(executor, () -> {
            try {
                return ((MsalAuthenticator) outlookService).getCurrentAccount().getCurrentAccount();
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
            return null;
        });
    }

    /**
     * Fetch the signed in microsoft account.
     *
     * @return A signed in account task to use.
     */
    @NonNull
    public Task<IAccount> signedInAccount() {
        return signedInAccount(ExecutorSupplier.getInstance().io());
    }

    @NonNull
    @Override
    public SyncJob searchService() {
        // Exposes the shared syncer to the base class; it is the same instance messages()
        // configures.
        return searchService;
    }

    /**
     * Reports whether MSAL created the single-account application; MsalAuthenticator's listener
     * hands each outcome on to it.
     */
    public interface SessionCallback extends IPublicClientApplication.ISingleAccountApplicationCreatedListener {
    }

    /**
     * Receives the outcome of MsalAuthenticator.signOut.
     */
    public interface SignOutCallback extends ISingleAccountPublicClientApplication.SignOutCallback {
    }

    /**
     * Bridges MSAL interactive sign-in to a TaskCompletionSource; each path completes the source
     * exactly once.
     */
    public final class OutlookAuthCallback implements AuthenticationCallback {
        @NonNull private final TaskCompletionSource<TokenCredentials> source;

        public OutlookAuthCallback(@NonNull TaskCompletionSource<TokenCredentials> token) {
            source = Objects.requireNonNull(token);
        }

        @Override
        public void onSuccess(IAuthenticationResult result) {
            try {
                if (result != null) {
                    // The token in the result is not used directly: account() reads it again from
                    // the authenticator and persists the credentials, and a null from that lookup
                    // becomes a null result.
                    account()
                            .addOnSuccessListener(source::setResult)
                            .addOnFailureListener(source::setException);
                } else {
                    source.setException(new Exception("Please sign in before accessing the graph!"));
                }
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                source.setException(e);
            }
        }

        @Override
        public void onError(MsalException exception) {
            source.setException(exception);
        }

        @Override
        public void onCancel() {
            // Cancelling sign-in fails the login task with a plain Exception.
            source.setException(new Exception("Sign In Cancelled!"));
        }
    }
}
