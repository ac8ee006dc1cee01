/*
 * Wraps IMAP mail accounts in asynchronous Task calls that link, verify and log out accounts and
 * search them for receipts, either on the device through a shared MailboxSyncer or remotely by
 * submitting a job through the job client. The constructor builds one set of long-lived services
 * (folder store, sync-time store, job client, search gateway, syncer, cookie manager) that every
 * later call reuses, and starts a background merchant fetch whose results are merged into the
 * shared merchant set. Each account operation first looks up credentials stored by link, so link
 * must succeed before verify, remoteMessages(account) or messages(account) can find anything. The
 * batch overloads load all linked accounts, fan out one task per supported account, wait for all
 * of them, then report once per account. close releases the job client, cookie manager and syncer
 * thread pool.
 */
package com.microblink.digital;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.InitializeCallback;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.WebCookiesManager;
import com.microblink.core.internal.services.ReceiptServiceImpl;
import com.microblink.digital.mail.CredentialCheckTask;
import com.microblink.digital.mail.MerchantSetFetcher;
import com.microblink.digital.mail.ProviderCallableFactory;
import com.microblink.digital.mail.ProviderFactory;
import com.microblink.digital.mail2.EmailRepository;
import com.microblink.digital.mail2.EndpointLogScheduler;
import com.microblink.digital.mail2.FolderStore;
import com.microblink.digital.mail2.ImapFolderStore;
import com.microblink.digital.mail2.ImapSession;
import com.microblink.digital.mail2.MailboxSyncer;
import com.microblink.digital.mail2.MerchantRepository;
import com.microblink.digital.mail2.RemoteSummaryService;
import com.microblink.digital.mail2.SharedPrefsSyncTimeStore;
import com.microblink.digital.mail2.SyncJob;
import com.microblink.digital.mail2.SyncTimeStore;
import com.microblink.digital.email.DefaultImapSearchGateway;
import com.microblink.digital.email.ImapConnector;
import com.microblink.digital.email.JobClient;
import com.microblink.digital.email.JobClientImpl;
import com.microblink.digital.email.ReceiptRequestMapper;
import com.microblink.digital.internal.Accounts;
import com.microblink.digital.internal.CredentialsType;
import com.microblink.digital.internal.MailboxServiceImpl;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.internal.Strings;
import com.microblink.logcat.LogEvent;
import com.microblink.logcat.LogcatManager;
import com.microblink.security.Protections;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.mail.Folder;

/**
 * A client for checking a IMAP server for e-receipt information.
 */
@SuppressWarnings({"SameParameterValue", "WeakerAccess", "UnusedReturnValue"})
@Keep
public final class ImapClient
    extends Client
{

    // Default size of the syncer's fixed thread pool when the two-argument constructor is used.
    private static final int MAX_SEARCH_THREADS = 50;
    // One folder store shared by every EmailRepository that verify, link, logout and messages
    // create; it is not private, so other code in the package can reach it.
    @NonNull
    final FolderStore folderService;
    // Declared as SyncJob, but messages and close cast it to MailboxSyncer, so the constructor
    // must keep assigning a MailboxSyncer here.
    @NonNull
    private final SyncJob searchService;
    // The same SharedPrefsSyncTimeStore instance is handed to the syncer, so clearLastCheckedTime
    // resets the times the syncer was built with.
    @NonNull
    private final SyncTimeStore dateService;
    // Read at the start of each messages call to work out the merchant senders; entries merged in
    // by the constructor's background fetch only reach calls that start after the merge.
    @NonNull
    private final Set<Merchant> merchants;
    // remoteMessages and close cast this to JobClientImpl, so the constructor's concrete type is
    // relied on.
    @NonNull
    private final JobClient jobService;
    // Passed unchanged into each ProviderCallableFactory that messages builds.
    @NonNull
    private final ImapConnector mailSearchService;
    // logout uses it to remove cookies for one provider type, and close shuts it down.
    @NonNull
    private final WebCookiesManager.Compat webCookiesManager;
    // Defaults to false; messages reads it when it builds its ProviderCallableFactory, so a change
    // affects only searches that start afterwards.
    private boolean rawEmails;

    /**
     * Instantiates a new IMAP client.
     * <p>
     * Upon initialization, a small amount of work will be necessary, so an initialization
     * callback will be called when the initialization is finished.
     *
     * @param applicationContext the context
     * @param callback           the callback
     */
    public ImapClient(
        @NonNull final Context applicationContext,
        @NonNull final InitializeCallback callback )
    {
        // Delegates with MAX_SEARCH_THREADS, so the syncer pool gets 50 threads.
        this( applicationContext, MAX_SEARCH_THREADS, callback );
    }

    /**
     * Instantiates a new IMAP client.
     * <p>
     * Upon initialization, a small amount of work will be necessary, so an initialization
     * callback will be called when the initialization is finished.
     *
     * @param applicationContext the context
     * @param maxSearchThreads   the maximum number of search threads
     * @param callback           the callback
     */
    public ImapClient(
        @NonNull final Context applicationContext,
        final int maxSearchThreads,
        @NonNull final InitializeCallback callback )
    {
        super( applicationContext );
        // A null context fails here with NullPointerException before any service is created; the
        // services below get the application context so that none of them holds on to a
        // shorter-lived context.
        final Context context = Objects.requireNonNull( applicationContext ).getApplicationContext();
        // Unlike the other services, the cookie manager is built from the context exactly as
        // passed in.
        webCookiesManager = new WebCookiesManager.Compat( WebCookiesManager.get( applicationContext, LogEvent.NONE ) );
        folderService = new ImapFolderStore( context );
        // Kept in a local so one instance can be both the dateService field and the syncer's time
        // store.
        final SharedPrefsSyncTimeStore syncTimeStore = new SharedPrefsSyncTimeStore( context );
        dateService = syncTimeStore;
        jobService = new JobClientImpl();
        mailSearchService = new DefaultImapSearchGateway();
        // Executors.newFixedThreadPool throws IllegalArgumentException when maxSearchThreads is
        // zero or negative, so such a value makes the constructor fail before the merchant fetch
        // starts.
        searchService = new MailboxSyncer(
                context,
                Executors.newFixedThreadPool( maxSearchThreads ),
                syncTimeStore,
                new MailboxServiceImpl( context, new EndpointLogScheduler( context ) ),
                new RemoteSummaryService( new ReceiptRequestMapper( context ) ),
                new ReceiptServiceImpl()
        );
        // Collections.synchronizedSet wraps the default merchant set so that the background addAll
        // and later reads by messages go through one lock.
        merchants = Collections.synchronizedSet( MerchantRepository.DEFAULT_MERCHANTS );
        try
        {
            // The fetch runs on the shared io executor, and the constructor returns at once; the
            // callback reports completion later. Listeners registered without an executor run on
            // the main thread under the Tasks API.
            new MerchantSetFetcher( new MerchantRepository( context ) )
                .initialize( ExecutorSupplier.getInstance().io() )
                .addOnSuccessListener( taskResults -> {
                    // The listener's value is a list of sub-tasks, each of which may have finished
                    // or failed on its own.
                    final List<Task<?>> results = ( List<Task<?>> ) taskResults;
                    if ( !CollectionUtils.isNullOrEmpty( results ) )
                    {
                        for ( final Task<?> result : results )
                        {
                            try
                            {
                                // getResult throws when a sub-task failed; the per-task catch logs
                                // it and moves on, so one failing merchant source does not block
                                // merging the others.
                                final Object instance = result.getResult();
                                // Only non-empty Set results are merged; any other result type is
                                // silently ignored.
                                if ( instance instanceof Set<?> )
                                {
                                    final Set<?> collection = ( Set<?> ) instance;
                                    if ( !CollectionUtils.isNullOrEmpty( collection ) )
                                    {
                                        // Set semantics drop merchants that are already present,
                                        // so a source repeating the defaults adds nothing.
                                        merchants.addAll( ( Set<Merchant> ) collection );
                                    }
                                }
                            }
                            catch ( final Exception exception )
                            {
                                LogcatManager.event().exception( () -> exception );
                            }
                        }
                    }
                    // Called once after every sub-task has been inspected, including when some
                    // of them failed.
                    callback.onComplete();
                } )
                .addOnFailureListener( callback::onException );
        }
        catch ( final Exception exception )
        {
            // Catches failures thrown while starting the fetch; they reach the callback
            // synchronously, before the constructor returns.
            LogcatManager.event().exception( () -> exception );
            callback.onException( exception );
        }
    }

    /**
     * Sets if the full RAW email should be returned in the data field
     *
     * @param rawEmails true - yes / false - no
     * @return instance of client for builder pattern
     */
    @NonNull
    public ImapClient rawEmails( final boolean rawEmails )
    {
        // Returns this, so the setter can be chained right after construction.
        this.rawEmails = rawEmails;
        return this;
    }

    /**
     * Will verify provided credentials against the imap host to see that they are indeed correct.
     *
     * @param credentials the account credentials.
     * @return true if credentials are correct, otherwise the task fails
     */
    @NonNull
    public Task<Boolean> verify( @NonNull final Credentials.Password credentials )
    {
        // Uses the shared io executor from ExecutorSupplier.
        return verify( ExecutorSupplier.getInstance().io(), credentials );
    }

    /**
     * Will verify provided credentials against the imap host to see that they are indeed correct.
     *
     * @param executor    the executor to execute the input
     * @param credentials the account credentials.
     * @return true if credentials are correct, otherwise the task fails
     */
    @NonNull
    public Task<Boolean> verify( @NonNull final Executor executor, @NonNull final Credentials.Password credentials )
    {
        // The callable below either returns TRUE or throws; it never returns false.
        return TasksCompat.INSTANCE.call(
            executor,
            () -> {
                final Provider provider = Accounts.provider( credentials );
                // The return value is ignored, so only an exception thrown by this check stops
                // verification.
                Provider.checkIfImapProvider( provider, true );
                // The connection uses the credentials saved by link, looked up by username, not
                // the password in the passed object. An account that was never linked ends in
                // AuthenticationException.
                final PasswordCredentials stored = credentialService.load(
                    credentials.username()
                );
                if ( stored != null )
                {
                    final ImapSession session = new ImapSession();
                    final EmailRepository repository = new EmailRepository(
                        session,
                        credentialService,
                        folderService
                    );
                    // When connect returns false, the session is closed and IllegalAccessException
                    // reports that no connection could be made.
                    if ( session.connect( stored ) )
                    {
                        final Provider storedProvider = stored.provider();
                        boolean authorized = false;
                        // A null or empty folder list leaves authorized false, which is reported
                        // as an authentication failure rather than a connection failure.
                        try
                        {
                            final Folder[] folders = session.listFolders();
                            if ( folders != null && folders.length > 0 )
                            {
                                // The folder check uses the provider recorded in the stored
                                // credentials, which can differ from the one derived from the passed
                                // credentials.
                                authorized = repository.scopeResolver.saveFolders(
                                    storedProvider,
                                    folders
                                );
                            }
                        }
                        catch ( final Exception exception )
                        {
                            session.close();
                            throw exception;
                        }
                        if ( authorized )
                        {
                            // The session is closed before every exit on these paths, including
                            // the failing ones.
                            session.close();
                            return Boolean.TRUE;
                        }
                        session.close();
                        throw new IllegalAccessException( "unable to authenticate to imap service!" );
                    }
                    session.close();
                    throw new IllegalAccessException( "unable to connect to imap service!" );
                }
                // Reached when nothing is stored for the username.
                throw new AuthenticationException(
                    credentials.getUsername() + " must be linked before verify!"
                );
            }
        );
    }

    /**
     * Link stores the account authentication information securely on the device for
     * future use. The account information is used by all functions throughout the SDK.
     *
     * @param credentials the account credentials.
     * @return an object to indicate various linking results.
     */
    @NonNull
    public Task<ProviderSetupResults> link( @NonNull final Credentials.Password credentials )
    {
        // Uses the shared io executor from ExecutorSupplier.
        return link( ExecutorSupplier.getInstance().io(), credentials );
    }

    /**
     * Link stores the account authentication information securely on the device for
     * future use. The account information is used by all functions throughout the SDK.
     *
     * @param executor    the executor for the link
     * @param credentials the account credentials.
     * @return an object to indicate various linking results.
     */
    @NonNull
    public Task<ProviderSetupResults> link(
        @NonNull final Executor executor,
        @NonNull final Credentials.Password credentials )
    {
        return TasksCompat.INSTANCE.call(
            executor,
            () -> {
                // The username is checked before the password, so when both are empty the error
                // names the username.
                if ( !StringUtils.isNullOrEmpty( credentials.username() ) )
                {
                    if ( !StringUtils.isNullOrEmpty( credentials.password() ) )
                    {
                        LogcatManager.event().debug( () -> "checking the account provider" );
                        final Provider provider = Accounts.provider( credentials );
                        // Unsupported providers are rejected here only if this check throws; its
                        // return value is not used.
                        Provider.checkIfImapProvider( provider, true );
                        // Blocks this task until the linked-account list loads on the same
                        // executor.
                        final List<Credentials.Password> accounts = Tasks.await( accounts( executor ) );
                        if ( !CollectionUtils.isNullOrEmpty( accounts ) )
                        {
                            LogcatManager.event().debug( () -> "checking if account already exists (" + credentials.getUsername() + ")" );
                            // When an existing account matches, the method returns DUPLICATE_EMAIL
                            // without storing anything or opening a session.
                            if ( Accounts.account( accounts, credentials ) != null )
                            {
                                return ProviderSetupResults.DUPLICATE_EMAIL;
                            }
                        }
                        // The session is never connected in link; it exists only because
                        // EmailRepository needs one, and it is closed once the store call returns.
                        final ImapSession session = new ImapSession();
                        final EmailRepository repository = new EmailRepository(
                            session,
                            credentialService,
                            folderService
                        );
                        LogcatManager.event().debug( () -> "storing account (" + credentials.getUsername() + ")" );
                        // Credentials are saved with CredentialsType.HOST and the provider derived
                        // again from the input.
                        final PasswordCredentials imapCredentials = PasswordCredentials.newBuilder(
                            Accounts.provider(
                                credentials
                            ),
                            credentials.username(),
                            credentials.password(),
                            CredentialsType.HOST
                        ).build();
                        // Checks the built credentials' provider a second time before anything is
                        // written.
                        Provider.checkIfImapProvider( imapCredentials.provider(), true );
                        // The boolean from store is only logged. The outcome is decided by
                        // reloading the accounts below.
                        final boolean success = repository.providerStore.save(
                            imapCredentials
                        );
                        LogcatManager.event().debug( () -> "account stored (" + credentials.getUsername() + "): " + success );
                        session.close();
                        // Example: if store reported true but the reloaded list has no match for
                        // these credentials, the result is UNKNOWN, not CREATED_APP_PASSWORD.
                        final List<Credentials.Password> result = Tasks.await( accounts( executor ) );
                        final Credentials.Password account = Accounts.account( result, credentials );
                        if ( account != null )
                        {
                            LogcatManager.event().debug( () -> credentials.getUsername() + " app password stored" );
                            return ProviderSetupResults.CREATED_APP_PASSWORD;
                        }
                        LogcatManager.event().debug( () -> credentials.getUsername() + " app password not stored" );
                        return ProviderSetupResults.UNKNOWN;
                    }
                    else
                    {
                        LogcatManager.event().debug( () -> "account password not provided" );
                        throw new IllegalArgumentException( "account password not provided" );
                    }
                }
                else
                {
                    LogcatManager.event().debug( () -> "account username not provided" );
                    throw new IllegalArgumentException( "account username not provided" );
                }
            }
        );
    }

    // Clears the last-checked time of one provider on the shared io executor.
    @NonNull
    public Task<Boolean> clearLastCheckedTime( @NonNull final Provider provider )
    {
        return clearLastCheckedTime( ExecutorSupplier.getInstance().io(), provider );
    }

    /**
     * Will clear stored provider last checked times, not deleting the credentials.
     *
     * @return true if the times were cleared, otherwise false
     */
    @NonNull
    public Task<Boolean> clearLastCheckedTime()
    {
        // Clears only these three providers; times stored for any other provider are kept.
        return clearLastCheckedTime(
            ExecutorSupplier.getInstance().io(),
            Provider.GMAIL,
            Provider.AOL,
            Provider.YAHOO
        );
    }

    /**
     * Will clear stored provider last checked times.
     *
     * @param executor  the executor to execute the input
     * @param providers the providers to clear
     * @return true if the times were cleared, otherwise false
     */
    @NonNull
    public Task<Boolean> clearLastCheckedTime(
        @NonNull final Executor executor,
        @NonNull final Provider... providers )
    {
        return TasksCompat.INSTANCE.call(
            executor,
            () -> {
                try
                {
                    // Any exception becomes a false result, so the returned task succeeds with
                    // false instead of failing.
                    dateService.clearLastCheckTimes( providers );
                    return true;
                }
                catch ( final Exception exception )
                {
                    LogcatManager.event().exception( () -> exception );
                    return false;
                }
            }
        );
    }

    /**
     * Will log out of all accounts on the device.
     *
     * @return logout true / false
     */
    @NonNull
    public Task<Boolean> logout()
    {
        // A null account means every linked account is logged out and no cookies are removed.
        return logout( ExecutorSupplier.getInstance().io(), null );
    }

    /**
     * Will log out of the account on the device, clearing its stored provider cookies.
     *
     * @param account credentials to logout with
     * @return logout true / false
     */
    @NonNull
    public Task<Boolean> logout( @NonNull final Credentials.Password account )
    {
        return logout( ExecutorSupplier.getInstance().io(), account );
    }

    /**
     * Will log out of the account on the device, clearing its stored provider cookies.
     * When no account is given, all accounts are logged out.
     *
     * @param executor the executor to execute the input
     * @param account  credentials to logout with
     * @return logout true / false
     */
    @NonNull
    public Task<Boolean> logout(
        final @NonNull Executor executor,
        final @Nullable Credentials.Password account )
    {
        // A manual completion source is used because the result is put together from several tasks
        // inside listeners, not returned by one callable.
        final TaskCompletionSource<Boolean> completionSource = new TaskCompletionSource<>();
        if ( account != null )
        {
            final Provider provider = Accounts.provider( account );
            try
            {
                // The non-throwing form of the check is used; false ends the call at once with
                // AuthenticationException, and nothing is removed.
                if ( !Provider.checkIfImapProvider( provider, false ) )
                {
                    completionSource.setException(
                        new AuthenticationException( "unable to store this provider " + provider )
                    );
                    return completionSource.getTask();
                }
            }
            catch ( final Exception exception )
            {
                LogcatManager.event().exception( () -> exception );
                completionSource.setException( exception );
                return completionSource.getTask();
            }
        }
        // One repository serves the credential task and is disconnected by whichever listener
        // runs.
        final EmailRepository repository;
        try
        {
            repository = new EmailRepository(
                new ImapSession(),
                credentialService,
                folderService
            );
            // The provider is null exactly when no account was given, which selects the
            // all-accounts branch below.
            final Provider provider = account != null ? Accounts.provider( account ) : null;
            final Task<List<Task<?>>> result;
            if ( provider != null )
            {
                // Cookie removal is keyed by the provider's type and runs alongside the credential
                // task; it is started only when a specific account is given.
                final Task<?> cookiesTask =
                    webCookiesManager.remove(
                        provider.type(), true, new HashSet<>(), CollectionUtils.newArrayList( new kotlin.Pair[0] )
                    );
                // Runs CredentialCheckTask for this account's username on the given executor.
                final Task<?> accountTask = TasksCompat.INSTANCE.call(
                    executor,
                    new CredentialCheckTask(
                        repository,
                        account.username()
                    )
                );
                // whenAllComplete waits for both tasks and succeeds even when one of them failed;
                // such failures surface in the listener through getResult.
                result = Tasks.whenAllComplete(
                    CollectionUtils.newArrayList( new Task<?>[]{ cookiesTask, accountTask } )
                );
            }
            else
            {
                // A null username is passed so that CredentialCheckTask acts on all accounts.
                final Task<?> accountTask = TasksCompat.INSTANCE.call(
                    executor,
                    new CredentialCheckTask(
                        repository,
                        null
                    )
                );
                result = Tasks.whenAllComplete(
                    CollectionUtils.newArrayList( new Task<?>[]{ accountTask } )
                );
            }
            // Registered without an executor, so this listener runs on the main thread under the
            // Tasks API.
            result.addOnSuccessListener( taskResults -> {
                final List<Task<?>> results = ( List<Task<?>> ) taskResults;
                boolean successful = false;
                try
                {
                    if ( !CollectionUtils.isNullOrEmpty( results ) )
                    {
                        for ( final Task<?> task : results )
                        {
                            // getResult throws for a sub-task that failed, which moves to the
                            // catch and fails the whole logout.
                            final Object instance = task.getResult();
                            if ( instance instanceof Boolean )
                            {
                                // Each Boolean overwrites the last, so the final Boolean in list
                                // order decides. Example: results [true, false] give false,
                                // because the credential task follows the cookie task.
                                successful = ( boolean ) instance;
                            }
                        }
                        completionSource.setResult( successful );
                    }
                }
                catch ( final Exception exception )
                {
                    LogcatManager.event().exception( () -> exception );
                    completionSource.setException( exception );
                }
                // The repository is disconnected on both the success and the failure path, after
                // the result has been set.
                repository.disconnect();
            } ).addOnFailureListener( failure -> {
                LogcatManager.event().exception( () -> failure );
                completionSource.setException( failure );
                repository.disconnect();
            } );
        }
        catch ( final Exception exception )
        {
            // Catches failures from building the repository or starting the tasks; the returned
            // task then fails with that exception.
            LogcatManager.event().exception( () -> exception );
            completionSource.setException( exception );
        }

        return completionSource.getTask();
    }

    /**
     * Remote messages performs all the parts you would normally need to do to scan an account for
     * receipts on a remote server. Including giving the server your login information.
     * <p>
     * This is a batch method, calling back once for each of the linked accounts.
     * All searches are done in parallel.
     * <p>
     * This will search all currently logged in accounts on the device.
     *
     * @param callback the callback for remote message status updates
     */
    public void remoteMessages( @NonNull final JobResultsCallback callback )
    {
        // Uses the shared io executor from ExecutorSupplier.
        remoteMessages( ExecutorSupplier.getInstance().io(), callback );
    }

    /**
     * Remote messages performs all the parts you would normally need to do to scan an account for
     * receipts on a remote server. Including giving the server your login information.
     * <p>
     * This is a batch method, calling back once for each of the linked accounts.
     * All searches are done in parallel.
     * <p>
     * This will search all currently logged in accounts on the device.
     *
     * @param executor the executor for receipt search callbacks
     * @param callback the callback for remote message status updates
     */
    public void remoteMessages(
        @NonNull final Executor executor,
        @NonNull final JobResultsCallback callback )
    {
        try
        {
            TasksCompat.INSTANCE.call(
                executor,
                () -> {
                    // Starts from an empty list so that a failure to load accounts is logged and
                    // leads to the empty-list error below instead of a crash.
                    List<Credentials.Password> accounts = CollectionUtils.newArrayList();
                    try
                    {
                        // Blocks until the linked accounts load on the same executor, then keeps
                        // only IMAP accounts.
                        accounts = Accounts.filterNonImap( Tasks.await( accounts( executor ) ) );
                    }
                    catch ( final Throwable failure )
                    {
                        LogcatManager.event().exception( () -> failure );
                    }
                    return accounts;
                }
            ).continueWith(
                executor,
                task1 -> {
                    final List<Credentials.Password> accounts = task1.getResult();
                    // An empty list throws IllegalStateException, which fails the continuation and
                    // reaches callback.onException through the failure listener.
                    if ( !CollectionUtils.isNullOrEmpty( accounts ) )
                    {
                        final List<Task<Pair<Credentials.Password, JobResults>>> tasks = CollectionUtils.newArrayList();
                        if ( !CollectionUtils.isNullOrEmpty( accounts ) )
                        {
                            for ( final Credentials.Password account : accounts )
                            {
                                final Provider provider = Accounts.provider( account );
                                // Accounts whose provider fails the IMAP check are logged and
                                // skipped; they get no callback at all.
                                if ( !Provider.checkIfImapProvider( provider, false ) )
                                {
                                    LogcatManager.event().debug( () -> "provider is not supported for imap: " + provider );
                                }
                                else
                                {
                                    try
                                    {
                                        // Each account gets its own task on the executor, which
                                        // blocks on the single-account remoteMessages and pairs
                                        // the account with its JobResults.
                                        tasks.add(
                                            TasksCompat.INSTANCE.call(
                                                executor,
                                                () -> new Pair<>(
                                                    account, Tasks.await(
                                                    remoteMessages(
                                                        executor,
                                                        account
                                                    )
                                                )
                                                )
                                            )
                                        );
                                    }
                                    catch ( final Exception exception )
                                    {
                                        LogcatManager.event().exception( () -> exception );
                                    }
                                }
                            }
                            // Waits for every account task. whenAllComplete keeps the failed tasks
                            // in the list, so each account's outcome can still be reported.
                            return ( List ) Tasks.await( Tasks.whenAllComplete( tasks ) );
                        }
                        return ( List ) CollectionUtils.newArrayList( new Task[0] );
                    }
                    throw new IllegalStateException( "unable to find provider accounts" );
                }
            ).addOnSuccessListener(
                results -> {
                    // Listeners without an executor run on the main thread, so callbacks arrive
                    // there rather than on the executor passed in.
                    final List<Task<Pair<Credentials.Password, JobResults>>> accountResults = ( List<Task<Pair<Credentials.Password, JobResults>>> ) results;
                    try
                    {
                        if ( !CollectionUtils.isNullOrEmpty( accountResults ) )
                        {
                            for ( final Task<Pair<Credentials.Password, JobResults>> task : accountResults )
                            {
                                try
                                {
                                    // getResult throws for an account whose job failed; only that
                                    // account gets onException and the loop goes on. Example:
                                    // three accounts with one unsupported and one failing give one
                                    // onComplete, one onException and a log line.
                                    final Pair<Credentials.Password, JobResults> result = task.getResult();
                                    callback.onComplete(
                                        result.first,
                                        result.second
                                    );
                                }
                                catch ( final Exception exception )
                                {
                                    LogcatManager.event().exception( () -> exception );
                                    callback.onException( exception );
                                }
                            }
                        }
                        else
                        {
                            // An empty list here means every account was skipped as unsupported,
                            // which is reported as a single exception.
                            callback.onException(
                                new Exception( "unable to find provider accounts" )
                            );
                        }
                    }
                    catch ( final Exception exception )
                    {
                        LogcatManager.event().exception( () -> exception );
                        callback.onException( exception );
                    }
                }
            ).addOnFailureListener( failure -> {
                // Failures of the continuation, including the no-accounts case, reach the callback
                // here.
                LogcatManager.event().exception( () -> failure );
                callback.onException( failure );
            } );
        }
        catch ( final Throwable throwable )
        {
            // Catches anything thrown while setting up the task chain, so the callback always
            // hears about it.
            LogcatManager.event().exception( () -> throwable );
            callback.onException( throwable );
        }
    }

    /**
     * Submits a remote messages job for the given email address and provider.
     *
     * @param emailAddress the email address for the provider
     * @param provider     the provider
     * @param password     the password for the account
     * @return the results of the submitted job
     */
    @NonNull
    public Task<JobResults> remoteMessages(
        @NonNull final String emailAddress,
        @NonNull final Provider provider,
        @NonNull final String password
    )
    {
        // Uses the shared io executor from ExecutorSupplier.
        return remoteMessages( ExecutorSupplier.getInstance().io(), emailAddress, provider, password );
    }

    /**
     * Submits a remote messages job for the given email address and provider.
     *
     * @param executor     the executor for the task
     * @param emailAddress the email address for the provider
     * @param provider     the provider
     * @param password     the password for the account
     * @return the results of the submitted job
     */
    @NonNull
    public Task<JobResults> remoteMessages(
        @NonNull final Executor executor,
        @NonNull final String emailAddress,
        @NonNull final Provider provider,
        @NonNull final String password
    )
    {
        return TasksCompat.INSTANCE.call(
            executor,
            () -> {
                // A null or empty address fails with AuthenticationException before any job is
                // submitted.
                if ( !StringUtils.isNullOrEmpty( emailAddress ) )
                {
                    // Both override values are optional; they are logged either way and passed on
                    // as they are, null included.
                    final Date mailboxSearchStartDate = overrideDate();
                    if ( mailboxSearchStartDate != null )
                    {
                        LogcatManager.event().debug( () -> "imap remote messages override date: " + mailboxSearchStartDate );
                    }
                    else
                    {
                        LogcatManager.event().debug( () -> "imap remote messages override date is null" );
                    }
                    final Long mailboxSearchStartDateTime = overrideDateTime();
                    if ( mailboxSearchStartDateTime != null )
                    {
                        LogcatManager.event().debug( () -> "imap remote messages override date time: " + mailboxSearchStartDateTime );
                    }
                    else
                    {
                        LogcatManager.event().debug( () -> "imap remote messages override date time is null" );
                    }
                    // The job carries the address only as a SHA-256 hash, no encrypted credentials
                    // and the password as given. The provider is only mapped to its IMAP id here
                    // and is not checked for IMAP support.
                    return ( JobResults ) Tasks.await(
                        ( ( JobClientImpl ) jobService ).submitJob(
                            Provider.imapId( provider ),
                            Strings.toSha256( emailAddress ),
                            null,
                            BlinkReceiptDigitalSdk.clientUserId(),
                            overrideEndpoint(),
                            mailboxSearchStartDate,
                            mailboxSearchStartDateTime,
                            password,
                            countryCode()
                        ).addOnFailureListener( ( failure ) -> LogcatManager.event().exception( () -> failure ) )
                    );
                }
                throw new AuthenticationException( "email address can't be null or empty." );
            }
        );
    }

    /**
     * Remote messages performs all the parts you would normally need to do to scan an account for
     * receipts on a remote server. Including giving the server your login information.
     * <p>
     * This requires that the account has been previously linked for
     * authorization. Otherwise the retrieval of messages will fail.
     *
     * @param account the linked account authenticated against the imap host.
     * @return JobResults the results of the send message to the server
     */
    @NonNull
    public Task<JobResults> remoteMessages(
        @NonNull final Credentials.Password account
    )
    {
        // Uses the shared io executor from ExecutorSupplier.
        return remoteMessages( ExecutorSupplier.getInstance().io(), account );
    }

    /**
     * Remote messages performs all the parts you would normally need to do to scan an account for
     * receipts on a remote server. Including giving the server your login information.
     * <p>
     * This requires that the account has been previously linked for
     * authorization. Otherwise the retrieval of messages will fail.
     *
     * @param executor the executor for the task
     * @param account  the linked account authenticated against the imap host.
     * @return JobResults the results of the send message to the server
     */
    @NonNull
    public Task<JobResults> remoteMessages(
        @NonNull final Executor executor,
        @NonNull final Credentials.Password account
    )
    {
        return TasksCompat.INSTANCE.call(
            executor,
            () -> {
                final Provider provider = Accounts.provider( account );
                // Its return value is ignored, so only an exception thrown by this check stops the
                // call.
                Provider.checkIfImapProvider( provider, true );
                // Lookup by username of the credentials stored by link; when none are found the
                // call fails with AuthenticationException.
                final PasswordCredentials credentials = credentialService.load( account.username() );
                if ( credentials != null )
                {
                    // An empty result from encryption fails the call, so a job is never submitted
                    // without credentials.
                    final String encryptedCredentials = Accounts.encrypt( credentials );
                    if ( !StringUtils.isNullOrEmpty( encryptedCredentials ) )
                    {
                        // The hash is taken from the stored username, not the one passed in, as is
                        // the provider id below.
                        final String emailHash = Strings.toSha256( credentials.username() );
                        final Date mailboxSearchStartDate = overrideDate();
                        if ( mailboxSearchStartDate != null )
                        {
                            LogcatManager.event().debug( () -> "imap remote messages override date: " + mailboxSearchStartDate );
                        }
                        else
                        {
                            LogcatManager.event().debug( () -> "imap remote messages override date is null" );
                        }
                        final Long mailboxSearchStartDateTime = overrideDateTime();
                        if ( mailboxSearchStartDateTime != null )
                        {
                            LogcatManager.event().debug( () -> "imap remote messages override date time: " + mailboxSearchStartDateTime );
                        }
                        else
                        {
                            LogcatManager.event().debug( () -> "imap remote messages override date time is null" );
                        }
                        // This job sends the encrypted stored credentials and a null password, the
                        // reverse of the address-and-password overload.
                        return ( JobResults ) Tasks.await(
                            ( ( JobClientImpl ) jobService ).submitJob(
                                Provider.imapId( credentials.provider() ),
                                emailHash,
                                encryptedCredentials,
                                BlinkReceiptDigitalSdk.clientUserId(),
                                overrideEndpoint(),
                                mailboxSearchStartDate,
                                mailboxSearchStartDateTime,
                                null,
                                countryCode()
                            )
                        );
                    }
                    else
                    {
                        throw new AuthenticationException(
                            "Unable to encrypt credentials " + credentials.username()
                        );
                    }
                }
                else
                {
                    throw new AuthenticationException(
                        account.getUsername() + " must be linked before remote messages!"
                    );
                }
            }
        );
    }

    /**
     * Messages performs the complete mailbox search for receipts on the device, using the
     * linked account's credentials against the imap host.
     * <p>
     * This is a batch method, calling back once for each of the linked accounts.
     * All searches are done in parallel.
     * <p>
     * This will search all currently logged in accounts on the device.
     *
     * @param callback the callback for receipt search results.
     */
    public void messages( @NonNull final MessagesCallback callback )
    {
        // Uses the shared io executor from ExecutorSupplier.
        messages( ExecutorSupplier.getInstance().io(), callback );
    }

    /**
     * Messages performs the complete mailbox search for receipts on the device, using the
     * linked account's credentials against the imap host.
     * <p>
     * This is a batch method, calling back once for each of the linked accounts.
     * All searches are done in parallel.
     * <p>
     * This will search all currently logged in accounts on the device.
     *
     * @param executor the executor for receipt search results.
     * @param callback the callback for receipt search results.
     */
    public void messages(
        @NonNull final Executor executor,
        @NonNull final MessagesCallback callback )
    {
        try
        {
            TasksCompat.INSTANCE.call(
                executor,
                () -> {
                    List<Credentials.Password> accounts = CollectionUtils.newArrayList();
                    try
                    {
                        // Same flow as the batch remoteMessages, except that the accounts are
                        // loaded with the no-argument accounts() call.
                        accounts = Accounts.filterNonImap( Tasks.await( accounts() ) );
                    }
                    catch ( final Throwable failure )
                    {
                        LogcatManager.event().exception( () -> failure );
                    }
                    return accounts;
                }
            ).continueWith(
                executor,
                task1 -> {
                    final List<Credentials.Password> accounts = task1.getResult();
                    // An empty account list fails the continuation with IllegalStateException,
                    // which reaches callback.onException.
                    if ( !CollectionUtils.isNullOrEmpty( accounts ) )
                    {
                        final List<Task<Pair<Credentials.Password, List<ScanResults>>>> tasks = CollectionUtils.newArrayList();
                        if ( !CollectionUtils.isNullOrEmpty( accounts ) )
                        {
                            for ( final Credentials.Password account : accounts )
                            {
                                final Provider provider = Accounts.provider( account );
                                // Unsupported providers are logged and skipped with no callback.
                                if ( !Provider.checkIfImapProvider( provider, false ) )
                                {
                                    LogcatManager.event().debug( () -> "provider is not supported for imap: " + provider );
                                }
                                else
                                {
                                    try
                                    {
                                        // Each supported account gets its own task, which blocks
                                        // on the single-account messages and pairs the account
                                        // with its scan results.
                                        tasks.add(
                                            TasksCompat.INSTANCE.call(
                                                executor,
                                                () -> new Pair<>(
                                                    account, Tasks.await(
                                                    messages(
                                                        executor,
                                                        account
                                                    )
                                                )
                                                )
                                            )
                                        );
                                    }
                                    catch ( final Exception exception )
                                    {
                                        LogcatManager.event().exception( () -> exception );
                                    }
                                }
                            }
                            // whenAllComplete keeps failed account tasks, so each can be reported
                            // separately below.
                            return ( List ) Tasks.await( Tasks.whenAllComplete( tasks ) );
                        }
                        return ( List ) CollectionUtils.newArrayList( new Task[0] );
                    }
                    throw new IllegalStateException( "unable to find provider accounts" );
                }
            ).addOnSuccessListener(
                results -> {
                    final List<Task<Pair<Credentials.Password, List<ScanResults>>>> accountResults = ( List<Task<Pair<Credentials.Password, List<ScanResults>>>> ) results;
                    try
                    {
                        if ( !CollectionUtils.isNullOrEmpty( accountResults ) )
                        {
                            for ( final Task<Pair<Credentials.Password, List<ScanResults>>> task : accountResults )
                            {
                                try
                                {
                                    // A failed account search throws from getResult and produces
                                    // onException for that account only.
                                    final Pair<Credentials.Password, List<ScanResults>> result = task.getResult();
                                    callback.onComplete(
                                        result.first,
                                        result.second
                                    );
                                }
                                catch ( final Exception exception )
                                {
                                    LogcatManager.event().exception( () -> exception );
                                    callback.onException( exception );
                                }
                            }
                        }
                        else
                        {
                            // Reached when every account was skipped as unsupported.
                            callback.onException(
                                new Exception( "unable to find provider accounts" )
                            );
                        }
                    }
                    catch ( final Exception exception )
                    {
                        LogcatManager.event().exception( () -> exception );
                        callback.onException( exception );
                    }
                }
            ).addOnFailureListener( failure -> {
                // Failures of the continuation, including the no-accounts case, reach the callback
                // here.
                LogcatManager.event().exception( () -> failure );
                callback.onException( failure );
            } );
        }
        catch ( final Throwable throwable )
        {
            // Catches anything thrown while setting up the task chain.
            LogcatManager.event().exception( () -> throwable );
            callback.onException( throwable );
        }
    }

    /**
     * Messages performs the complete mailbox search for receipts on the device, using the
     * linked account's credentials against the imap host.
     * <p>
     * This requires that the account has been previously linked for
     * authorization. Otherwise the retrieval of messages will fail.
     *
     * @param account the linked account authenticated against the imap host.
     * @return the results of the search
     */
    @NonNull
    public Task<List<ScanResults>> messages(
        @NonNull final Credentials.Password account )
    {
        // Uses the shared io executor from ExecutorSupplier.
        return messages( ExecutorSupplier.getInstance().io(), account );
    }

    /**
     * Messages performs the complete mailbox search for receipts on the device, using the
     * linked account's credentials against the imap host.
     * <p>
     * This requires that the account has been previously linked for
     * authorization. Otherwise the retrieval of messages will fail.
     *
     * @param executor the executor for the task
     * @param account  the linked account authenticated against the imap host.
     * @return the results of the search
     */
    @NonNull
    public Task<List<ScanResults>> messages(
        @NonNull final Executor executor,
        @NonNull final Credentials.Password account )
    {
        return TasksCompat.INSTANCE.call(
            executor,
            () -> {
                final Provider provider = Accounts.provider( account );
                // Its return value is ignored, so only an exception thrown by this check stops the
                // search.
                Provider.checkIfImapProvider( provider, true );
                // Credentials saved by link are required; without them the call fails with
                // AuthenticationException.
                final PasswordCredentials credentials = credentialService.load( account.username() );
                if ( credentials != null )
                {
                    final Provider accountProvider = credentials.provider();
                    // The search runs only when the protection check passes for the application
                    // context and SDK key; otherwise it fails with AuthenticationException naming
                    // the provider type.
                    if ( Protections.checkProductIntel( Objects.requireNonNull( applicationContext ), BlinkReceiptDigitalSdk.productIntelligenceKey() ) )
                    {
                        final int dayCutoff = dayCutoff();
                        final int supportedImapPageSize;
                        // The page size depends on the stored provider: GMAIL uses 50 and AOL uses
                        // 75. The same value goes to both the syncer and the callable factory.
                        switch ( accountProvider )
                        {
                            case GMAIL:
                            {
                                supportedImapPageSize = 50;
                                break;
                            }
                            case AOL:
                            {
                                supportedImapPageSize = 75;
                                break;
                            }
                            default:
                            {
                                // Every other provider gets Integer.MAX_VALUE, so this switch sets
                                // no cap for them.
                                supportedImapPageSize = Integer.MAX_VALUE;
                                break;
                            }
                        }
                        List<ScanResults> scanResults = null;
                        // Sender addresses are worked out from the merchant set as it stands when
                        // this call runs.
                        final Set<Merchant> merchantSenders = activeMerchantSenders( this.merchants );
                        // Each search gets a fresh session, closed once the search ends.
                        final EmailRepository mailboxService = new EmailRepository(
                            new ImapSession(),
                            credentialService,
                            folderService
                        );
                        // The try also covers the settings below, so a null countryCode() fails
                        // through requireNonNull and fails the task, as a failed search does.
                        try
                        {
                            // apply the client's current search settings before searching
                            final MailboxSyncer syncer = ( MailboxSyncer ) searchService;
                            // These values are written onto the one shared syncer before each
                            // search, so it uses the client's settings as they are at call time.
                            syncer.countryCode = Objects.requireNonNull( countryCode() );
                            syncer.forceSync = filterSensitive();
                            syncer.skipCache = subProducts();
                            syncer.verbose = useAggregation();
                            syncer.merchantsByEmail = sendersToSearch();
                            scanResults = ( List<ScanResults> ) Tasks.await(
                                syncer.fetchMerchantMailboxes(
                                    executor,
                                    accountProvider,
                                    ProviderFactory.createMerchantCallable( merchantSenders, accountProvider ),
                                    supportedImapPageSize,
                                    new ProviderCallableFactory(
                                        executor,
                                        this.dateService,
                                        this.mailSearchService,
                                        mailboxService,
                                        credentials,
                                        accountProvider,
                                        dayCutoff,
                                        supportedImapPageSize,
                                        rawEmails,
                                        dateCutoff(),
                                        dateCutoff() != null ? searchUntil() : null
                                    )
                                )
                            );
                        }
                        catch ( final Throwable throwable )
                        {
                            // Any failure during the search is logged and fails the task, so
                            // callers do not take it for a search that found nothing.
                            LogcatManager.event().exception( () -> throwable );
                            throw throwable;
                        }
                        finally
                        {
                            // The session is closed on success and failure alike.
                            mailboxService.session.close();
                        }
                        // Null results become an empty list, so callers never receive null.
                        return scanResults != null ? scanResults : CollectionUtils.newArrayList( new ScanResults[0] );
                    }
                    throw new AuthenticationException(
                        "unauthorized access to " + accountProvider.type() + " e-receipts!"
                    );
                }
                throw new AuthenticationException(
                    account.getUsername() + " must be linked before messages!"
                );
            }
        );
    }


    // Closes the job client and then the cookie manager, each in its own try so that one failure
    // does not skip the rest; the syncer is shut down last, outside any try.
    @Override
    public void close()
    {
        try
        {
            ( ( JobClientImpl ) jobService ).close();
        }
        catch ( final Exception exception )
        {
            LogcatManager.event().exception( () -> exception );
        }
        try
        {
            webCookiesManager.close();
        }
        catch ( final Exception exception )
        {
            LogcatManager.event().exception( () -> exception );
        }
        ( ( MailboxSyncer ) searchService ).shutdown();
    }

    // Returns the shared syncer that messages configures and close shuts down.
    @NonNull
    @Override
    public SyncJob searchService()
    {
        return searchService;
    }

}
