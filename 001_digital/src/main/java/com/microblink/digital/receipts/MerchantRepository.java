package com.microblink.digital.receipts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.Merchant;
import com.microblink.logcat.LogcatManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Class fetches the list of merchants whose emails can be processed,
 * caches them to shared preferences, and loads them when requested.
 * <p>
 *     If the list of merchants can't be fetched
 *     or if it cannot be loaded from shared preferences, default merchant list will be returned.
 * </p>
 */
public final class MerchantRepository implements TaskScheduler {

    /**
     * Fallback set, built once in the static block. It is returned whenever fetching, caching or
     * loading yields nothing usable.
     */
    public static final Set<Merchant> defaultMerchants;

    static {
        Merchant instacart = new Merchant("Instacart", "orders@instacart.com");
        Merchant walmart = new Merchant("Walmart", "help@walmart.com");
        Merchant samsClub = new Merchant("Sam's Club", "transaction@samsclub.com");
        Merchant peapod = new Merchant("Peapod", "yourfriends@peapod.com");
        Merchant jet = new Merchant("Jet", "orders@jet.com");
        Merchant costco = new Merchant("Costco", "orderstatus@costco.com");
        Merchant target = new Merchant("Target", "orders@oe.target.com");
        Merchant walmartGrocery = new Merchant("Walmart Grocery", "grocery-wmt@walmart.com");

        // Hash set: order is not kept, and duplicates collapse by Merchant equality.
        defaultMerchants = CollectionUtils.newHashSet(instacart, walmart, samsClub, peapod, jet, costco, target, walmartGrocery);
    }

    @NonNull
    public final Context context;

    /**
     * Create new instance.
     *
     * @param context Context used to access shared preferences.
     */
    public MerchantRepository(@NonNull Context context) {
        // Keeps only the application context, so a long-lived repository holds no Activity. A null
        // context fails here at once.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    @Override
    @NonNull
    public Task<List<Task<?>>> scheduleTasks(@NonNull Executor executor) {
        // Load and fetch start independently on the same executor. The load does not wait for the
        // fetch, so it can return the previous cache or the defaults.
        Task<Set<Merchant>> load = loadCachedMerchants(executor);
        Task<Set<Merchant>> cache = cacheMerchants(executor);
        // whenAllComplete succeeds even when either task fails. The result lists the tasks in
        // load, cache order, and callers inspect each one.
        return Tasks.whenAllComplete(CollectionUtils.newArrayList(load, cache));
    }

    /**
     * Fetch merchants and cache them to shared preferences.
     * All exceptions are consumed and <i>default</i> merchants are returned,
     * as they are when the fetched merchants are empty.
     *
     * @param executor Executor on which the loading will be performed.
     */
    @SuppressLint("ApplySharedPref")
    @NonNull
    public final Task<Set<Merchant>> cacheMerchants(@NonNull Executor executor) {
        // A failure inside MerchantListFetcher resurfaces from getResult() below and ends in the
        // default set.
        return Tasks.call(executor, new MerchantListFetcher())
                .continueWith(task -> {
                    try {
                        Set<Merchant> merchants = task.getResult();
                        // A null or empty fetch, or the defaults a failed fetch gives, writes
                        // nothing, so any earlier cache stays in place.
                        if (!CollectionUtils.isNullOrEmpty(merchants) && merchants != defaultMerchants) {
                            Type type = new SaveMerchantsType(this).getType();
                            String merchantsJson = SerializationUtils.gson.toJson(merchants, type);
                            if (!StringUtils.isNullOrEmpty(merchantsJson)) {
                                // commit() writes synchronously, hence the lint suppression.
                                // continueWith has no executor argument here, so this runs on the
                                // Tasks default callback thread.
                                preferences().edit().putString("MERCHANTS", merchantsJson).commit();
                            }

                            // The fetched set is returned even when serialization gave an empty
                            // string and nothing was stored.
                            return merchants;
                        }
                    } catch (final Exception e) {
                        LogcatManager.event().exception(() -> e);
                    }

                    // Reached on an empty fetch or on any exception.
                    return defaultMerchants;
                });
    }

    /**
     * Load merchants from shared preferences.
     * All exceptions are consumed and <i>default</i> merchants are returned.
     *
     * @param executor Executor on which the loading will be performed.
     * @return cached merchants.
     */
    @NonNull
    public final Task<Set<Merchant>> loadCachedMerchants(@NonNull Executor executor) {
        return Tasks.call(executor, () -> {
            try {
                // The key must match the one written in cacheMerchants.
                String merchantsJson = preferences().getString("MERCHANTS", null);
                if (!StringUtils.isNullOrEmpty(merchantsJson)) {
                    Type type = new LoadMerchantsType(this).getType();
                    return SerializationUtils.gson.fromJson(merchantsJson, type);
                }
            } catch (final Exception e) {
                LogcatManager.event().exception(() -> e);
            }

            // Returned when nothing is cached yet or the stored JSON cannot be parsed.
            return defaultMerchants;
        });
    }

    /**
     * Return shared preferences object used for caching.
     *
     * @return shared preferences.
     */
    public final SharedPreferences preferences() {
        // This preferences file name is separate from the "MERCHANTS" key stored inside it.
        return PrefsProvider.getPreferences(context, "com.microblink.digital.MERCHANTS");
    }

}
