// Stand-in for the maker's com.microblink.core library (not served by any registry): the licence
// service. The maker's licences cannot be verified here, so every request is refused (no token),
// without any network call; nothing makes it pass.
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.License;
import com.microblink.core.internal.LicenseResponse;

public final class LicenseServiceImpl {

    /** Always refused: not successful, no token. */
    @WorkerThread
    @NonNull
    public LicenseResponse checkLicense(@NonNull License license) {
        return new LicenseResponse(false, null, 0);
    }
}
