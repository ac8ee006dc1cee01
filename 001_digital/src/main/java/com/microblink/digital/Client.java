/*
 * An abstract base for mail clients that holds the application context, a CredentialStore of saved
 * password credentials, and search settings that callers set and subclasses read back. The
 * settings are country code, date overrides and cutoffs, a day cutoff, flags and the senders to
 * search. accounts() loads the stored credentials on an executor and converts each one. messages()
 * gets a job from the subclass's searchService(), applies some settings to it, and fetches one
 * synthetic message. activeMerchantSenders chooses which merchant set a search should use.
 */
package com.microblink.digital;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.TasksCompat;
import com.microblink.digital.internal.Accounts;
import com.microblink.digital.internal.NativeLibraryLoader;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.mail2.CredentialStore;
import com.microblink.digital.mail2.EmailMessage;
import com.microblink.digital.mail2.MailboxSyncer;
import com.microblink.digital.mail2.PasswordCredentialsStore;
import com.microblink.digital.mail2.SyncJob;
import com.microblink.logcat.LogcatManager;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

@Keep
public abstract class Client implements Closeable {

    /**
     * Label given to every merchant built from sendersToSearch.
     */
    private static final String SEARCHED_MERCHANT = "Searched Merchant";

    @NonNull
    protected final Context applicationContext;
    @NonNull
    protected final PasswordCredentialsStore credentialService;

    /**
     * Defaults are country "US", a 14-day cutoff and all flags false; a null override or date
     * means it is unset.
     */
    @NonNull
    private String countryCode = "US";
    @Nullable
    private String overrideEndpoint = null;
    @Nullable
    private Date overrideDate = null;
    /**
     * Kept separately from overrideDate, so the two can be set independently.
     */
    private Long overrideDateTime = null;
    private int dayCutoff = 14;
    private boolean filterSensitive = false;
    private boolean subProducts = false;
    @Nullable
    private Map<String, Merchant> sendersToSearch = null;
    private boolean useAggregation = false;
    @Nullable
    private Date dateCutoff = null;
    @Nullable
    private Date searchUntil = null;

    static {
        // Ensures the native library is loaded before any client exists.
        NativeLibraryLoader.loadNativeLibrary();
    }

    public Client(@NonNull Context applicationContext) {
        this.applicationContext = Objects.requireNonNull(applicationContext);
        // Every client gets its own credential store, built from the context it was given.
        this.credentialService = new CredentialStore(applicationContext);
    }

    @Nullable
    public String overrideEndpoint() {
        return overrideEndpoint;
    }

    @Nullable
    public Long overrideDateTime() {
        return overrideDateTime;
    }

    @Nullable
    public Date overrideDate() {
        return overrideDate;
    }

    @Nullable
    public Date searchUntil() {
        return searchUntil;
    }

    @Nullable
    public Date dateCutoff() {
        return dateCutoff;
    }

    public int dayCutoff() {
        return dayCutoff;
    }

    public boolean filterSensitive() {
        return filterSensitive;
    }

    public boolean subProducts() {
        return subProducts;
    }

    public void subProducts(boolean subProducts) {
        this.subProducts = subProducts;
    }

    public void filterSensitive(boolean filterSensitive) {
        this.filterSensitive = filterSensitive;
    }

    public void useAggregation(boolean useAggregation) {
        this.useAggregation = useAggregation;
    }

    public void sendersToSearch(@NonNull Map<String, Merchant> sendersToSearch) {
        this.sendersToSearch = sendersToSearch;
    }

    @Nullable
    public Map<String, Merchant> sendersToSearch() {
        return sendersToSearch;
    }

    /**
     * Returns this so that calls can be chained; the void setters cannot be chained.
     */
    @NonNull
    public Client overrideDateTime(@Nullable Long timestamp) {
        overrideDateTime = timestamp;

        LogcatManager.event().debug(() -> "client override timestamp: " + overrideDateTime);

        return this;
    }

    public void dayCutoff(int dayCutoff) {
        this.dayCutoff = dayCutoff;

        LogcatManager.event().debug(() -> "client day cutoff: " + this.dayCutoff);
    }

    @NonNull
    public Client overrideDate(@Nullable Date timestamp) {
        overrideDate = timestamp;

        if (timestamp != null) {
            LogcatManager.event().debug(() -> "client override date: " + overrideDate);
        } else {
            LogcatManager.event().debug(() -> "client override date was called with a null value");
        }

        return this;
    }

    @NonNull
    public Client dateCutoff(@Nullable Date timestamp) {
        dateCutoff = timestamp;

        if (timestamp != null) {
            LogcatManager.event().debug(() -> "client date cutoff: " + dateCutoff);
        } else {
            LogcatManager.event().debug(() -> "client date cutoff was called with a null value");
        }

        return this;
    }

    @NonNull
    public Client overrideEndpoint(@Nullable String uri) {
        overrideEndpoint = uri;
        return this;
    }

    @NonNull
    public Client searchUntil(@Nullable Date timestamp) {
        searchUntil = timestamp;

        if (timestamp != null) {
            LogcatManager.event().debug(() -> "client search until: " + searchUntil);
        } else {
            LogcatManager.event().debug(() -> "client search until was called with a null value");
        }


        return this;
    }

    @NonNull
    public String countryCode() {
        return countryCode;
    }

    public void countryCode(@NonNull String country) {
        countryCode = country;
    }

    public boolean useAggregation() {
        return useAggregation;
    }

    @NonNull
    public Task<List<Credentials.Password>> accounts() {
        return accounts(ExecutorSupplier.getInstance().io());
    }

    @NonNull
    public Task<List<Credentials.Password>> accounts(@NonNull Executor executor) {
        // A fresh list is built on each call; with no stored credentials the task completes with
        // an empty list.
        return TasksCompat.INSTANCE.call(executor, () -> {
            ArrayList<Credentials.Password> out = new ArrayList<>();
            for (PasswordCredentials credentials : credentialService.loadAll()) {
                out.add(Accounts.toCredentials(credentials));
            }
            return out;
        });
    }

    /**
     * messages casts the returned job to MailboxSyncer, so an implementation that returns anything
     * else makes messages throw ClassCastException.
     */
    @NonNull
    public abstract SyncJob searchService();

    @NonNull
    public Task<List<ScanResults>> messages(
            @NonNull Provider provider,
            @NonNull String emailId,
            @NonNull String subject
    ) {
        return messages(ExecutorSupplier.getInstance().io(), provider, emailId, subject);
    }

    @NonNull
    public Task<List<ScanResults>> messages(
            @NonNull Executor executor,
            @NonNull Provider provider,
            @NonNull String emailId,
            @NonNull String subject
    ) {
        SyncJob sv = searchService();
        // setCountryCode returns the syncer that is used for the rest of the call.
        MailboxSyncer syncer = ((MailboxSyncer) sv).setCountryCode(countryCode());
        // Only the country code and these two flags are passed on: filterSensitive goes to
        // forceSync and subProducts goes to skipCache.
        syncer.forceSync = filterSensitive();
        syncer.skipCache = subProducts();

        // A new random blink receipt id gives each call a distinct message around the caller's
        // email id and subject; the null and zero arguments are passed as they are.
        EmailMessage emailMessage = new EmailMessage(
                UUID.randomUUID().toString(),
                null,
                null,
                subject,
                emailId,
                provider,
                null,
                0
        );
        // The single message is wrapped in a list; the results arrive through the returned task on
        // the given executor.
        return syncer.fetchMailboxes(
                executor,
                provider,
                CollectionUtils.newArrayList(emailMessage)
        );
    }

    /**
     * With no senders configured, the input set is returned unchanged. Otherwise one Merchant is
     * built per map key from SEARCHED_MERCHANT and that key, ignoring both the map values and the
     * input. For example, keys "a" and "b" give two merchants. Any exception is logged, and the
     * input set is returned.
     */
    @NonNull
    public Set<Merchant> activeMerchantSenders(@NonNull Set<Merchant> merchants) {
        try {
            if (CollectionUtils.isNullOrEmpty(sendersToSearch)) {
                return merchants;
            }
            Set<Merchant> out = new HashSet<>();
            for (Map.Entry<String, Merchant> e : sendersToSearch.entrySet()) {
                out.add(new Merchant(SEARCHED_MERCHANT, e.getKey()));
            }
            // Falls back to the input set whenever nothing was built.
            return CollectionUtils.isNullOrEmpty(out) ? merchants : out;
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return merchants;
        }
    }
}
