/*
 * Downloads the list of supported merchant sender addresses and turns it into Merchant objects. It
 * falls back to MerchantRepository's defaults whenever the download fails or returns nothing. call
 * lets the fetch run as a task on an executor.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.digital.Merchant;
import com.microblink.digital.internal.services.MerchantInfo;
import com.microblink.digital.internal.services.MerchantRemoteService;
import com.microblink.logcat.LogcatManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import retrofit2.Response;

public final class SupportedMerchantsFetcher implements Callable<Set<Merchant>> {

    @NonNull
    @WorkerThread
    public static HashSet<Merchant> fetchSupportedMerchants() {
        try {
            // execute blocks, so this must run on a worker thread.
            final MerchantRemoteService service = ServiceGenerator.getInstance().createShortService(MerchantRemoteService.class);
            final Response<List<MerchantInfo>> result = service.merchants("https://licensing.vendor.example/api/emails/supported_emails").execute();
            if (result.isSuccessful()) {
                final List<MerchantInfo> response = result.body();
                // A non-empty response always returns its own set, even when every entry is
                // filtered out. The defaults are used only for a failed request, an empty or null
                // body, or an exception.
                if (!CollectionUtils.isNullOrEmpty(response)) {
                    final HashSet<Merchant> merchantSet = CollectionUtils.newHashSet();
                    for (final MerchantInfo mi : response) {
                        if (mi != null) {
                            final String name = mi.merchant();
                            final String email = mi.email();
                            // Entries missing a name or email are dropped, and duplicates collapse
                            // in the HashSet by Merchant equality.
                            if (!StringUtils.isNullOrEmpty(name) && !StringUtils.isNullOrEmpty(email)) {
                                merchantSet.add(new Merchant(name, email));
                            }
                        }
                    }
                    return merchantSet;
                }
            } else {
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(result.errorBody()));
            }
        } catch (final Exception exc) {
            LogcatManager.event().exception(() -> exc);
        }
        // Returns the shared default set itself, not a copy.
        return MerchantRepository.DEFAULT_MERCHANTS;
    }

    @NonNull
    @Override
    @WorkerThread
    public final Set<Merchant> call() throws Exception {
        return fetchSupportedMerchants();
    }

}
