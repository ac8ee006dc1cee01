/*
 * Downloads the list of supported merchants and turns it into a set of merchant name and email
 * pairs. It falls back to the repository's default set when the download yields nothing usable.
 * The request runs synchronously, so call blocks and belongs on a worker thread.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.digital.Merchant;
import com.microblink.digital.internal.services.MerchantInfo;
import com.microblink.digital.internal.services.MerchantRemoteService;
import com.microblink.logcat.LogcatManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * Task for fetching list of supported merchants.
 */
public final class MerchantListFetcher implements Callable<Set<Merchant>> {

    @Override
    @NonNull
    @WorkerThread
    public Set<Merchant> call() {
        try {
            MerchantRemoteService merchantRemoteService = ServiceGenerator.getInstance()
                    .createShortService(MerchantRemoteService.class);
            // execute sends the request on the calling thread and blocks until a response arrives
            // or an exception is thrown.
            Response<List<MerchantInfo>> merchantsResponse = merchantRemoteService.merchants(
                    "https://licensing.service.example/api/emails/supported_emails").execute();
            if (merchantsResponse.isSuccessful()) {
                List<MerchantInfo> merchants = merchantsResponse.body();
                if (!CollectionUtils.isNullOrEmpty(merchants)) {
                    Set<Merchant> merchantSet = CollectionUtils.newHashSet();
                    for (MerchantInfo merchantInfo : merchants) {
                        if (merchantInfo != null) {
                            String name = merchantInfo.merchant();
                            String email = merchantInfo.email();
                            // Entries with a missing name or email are dropped.
                            if (!StringUtils.isNullOrEmpty(name)
                                    && !StringUtils.isNullOrEmpty(email)) {
                                merchantSet.add(new Merchant(name, email));
                            }
                        }
                    }

                    // Returned even if every entry was dropped, so an empty set can come back from
                    // here. The defaults apply only when the body is null or empty, the response
                    // failed, or an exception was thrown.
                    return merchantSet;
                }
            } else {
                // Only the error body is logged, at debug level; control then falls through to the
                // defaults.
                LogcatManager.event().debug(
                        () -> ServiceGenerator.getInstance().errorMessage(merchantsResponse.errorBody()));
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return MerchantRepository.defaultMerchants;
    }
}
