/*
 * Keeps the merchant list in SharedPreferences and refreshes it from the remote
 * supported-merchants endpoint. syncAll starts a cache read and a remote fetch in parallel. A
 * fetched list is written back to the cache; the defaults, which the fetch gives when it yields
 * nothing, are not. Every path that finds nothing falls back to DEFAULT_MERCHANTS.
 */
package com.microblink.digital.mail2;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.digital.Merchant;
import com.microblink.logcat.LogcatManager;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class MerchantRepository implements MerchantSource {

    @NonNull
    public final Context context;

    public MerchantRepository(@NonNull final Context context) {
        // Keeps the application context, so the repository does not hold an activity or other
        // short-lived context.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    /**
     * Shared fallback set returned by reading, caching and the remote fetcher whenever they find
     * nothing; callers receive this same instance.
     */
    @SuppressWarnings({"SpellCheckingInspection", "_DEBUG"})
    public static final HashSet<Merchant> DEFAULT_MERCHANTS = CollectionUtils.newHashSet(
            new Merchant("Instacart", "orders@instacart.com"),
            new Merchant("Walmart", "help@walmart.com"),
            new Merchant("Sam's Club", "transaction@samsclub.com"),
            new Merchant("Peapod", "yourfriends@peapod.com"),
            new Merchant("Jet", "orders@jet.com"),
            new Merchant("Costco", "orderstatus@costco.com"),
            new Merchant("Target", "orders@oe.target.com"),
            new Merchant("Walmart Grocery", "grocery-wmt@walmart.com")
    );

    @Override
    @NonNull
    public final Task<List<Task<?>>> syncAll(@NonNull final Executor executor) {
        final Task<Set<Merchant>> loadTask = loadCachedMerchants(executor);
        final Task<Set<Merchant>> fetchTask = fetchRemoteMerchants(executor);
        // The result list holds the cache read first, then the remote fetch. whenAllComplete
        // succeeds even when either fails, so callers must check each sub-task.
        return Tasks.whenAllComplete(CollectionUtils.newArrayList(loadTask, fetchTask));
    }

    @NonNull
    @SuppressLint("ApplySharedPref")
    public final Task<Set<Merchant>> fetchRemoteMerchants(@NonNull final Executor executor) {
        // cacheMerchants runs after the fetch. The fetcher returns the defaults on failure, and
        // those are not written, so an earlier cached list stays.
        return TasksCompat.INSTANCE.call(executor, new SupportedMerchantsFetcher())
                .continueWith(this::cacheMerchants);
    }

    @NonNull
    public final Task<Set<Merchant>> loadCachedMerchants(@NonNull final Executor executor) {
        return TasksCompat.INSTANCE.call(executor, this::readCachedMerchants);
    }

    /**
     * Reads the JSON stored under MERCHANTS in a private preferences file; a missing or empty
     * value or a parse error returns the defaults.
     */
    public final Set readCachedMerchants() throws Exception {
        try {
            final String json = context
                    .getSharedPreferences("com.microblink.digital.MERCHANTS", Context.MODE_PRIVATE)
                    .getString("MERCHANTS", null);
            if (!StringUtils.isNullOrEmpty(json)) {
                final Set<Merchant> merchants = SerializationUtils.gson.fromJson(json, new MerchantSetReadToken().getType());
                return merchants;
            }
        } catch (final Exception exception) {
            LogcatManager.event().exception(() -> exception);
        }
        return DEFAULT_MERCHANTS;
    }

    /**
     * Writes only a non-empty set other than the defaults, using commit so the write finishes
     * before returning. A failed fetch task throws from getResult and yields the defaults without
     * writing.
     */
    public final Set cacheMerchants(final Task task) throws Exception {
        try {
            final Set<Merchant> merchants = (Set<Merchant>) task.getResult();
            if (!CollectionUtils.isNullOrEmpty(merchants) && merchants != DEFAULT_MERCHANTS) {
                final String json = SerializationUtils.gson.toJson(merchants, new MerchantSetWriteToken().getType());
                if (!StringUtils.isNullOrEmpty(json)) {
                    context
                            .getSharedPreferences("com.microblink.digital.MERCHANTS", Context.MODE_PRIVATE)
                            .edit()
                            .putString("MERCHANTS", json)
                            .commit();
                }
                return merchants;
            }
        } catch (final Exception exception) {
            LogcatManager.event().exception(() -> exception);
        }
        return DEFAULT_MERCHANTS;
    }

}
