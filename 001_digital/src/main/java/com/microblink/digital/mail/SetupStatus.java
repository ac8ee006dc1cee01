/*
 * Immutable record of one provider setup attempt: the account, a created flag, and the setup
 * result.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.microblink.digital.ProviderSetupResults;

import java.util.Objects;

public final class SetupStatus {
    @NonNull
    public final ProviderSetupResults result;

    @NonNull
    public final String account;

    public final boolean created;

    public SetupStatus(
            @NonNull String account,
            boolean created,
            @NonNull ProviderSetupResults results) {
        // Account and result reject null; no link between created and result is enforced here.
        this.account = Objects.requireNonNull(account);
        this.created = created;
        this.result = Objects.requireNonNull(results);
    }
}
