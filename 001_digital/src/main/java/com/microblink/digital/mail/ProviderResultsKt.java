/*
 * Builds ProviderResults from a setup result and credentials, rejecting one inconsistent pairing.
 */
package com.microblink.digital.mail;

import com.microblink.digital.Credentials;
import com.microblink.digital.ProviderResults;
import com.microblink.digital.ProviderSetupResults;
import com.microblink.logcat.LogcatManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class ProviderResultsKt {
    @JvmStatic
    @NotNull
    public static final ProviderResults createProviderResults(
            @NotNull ProviderSetupResults results,
            @NotNull Credentials credentials) {
        // CREATED_APP_PASSWORD together with Credentials.None reports a password while carrying
        // none. That pairing is logged and downgraded to UNKNOWN, with the credentials kept; every
        // other pairing passes through unchanged.
        if (results == ProviderSetupResults.CREATED_APP_PASSWORD && credentials instanceof Credentials.None) {
            LogcatManager.event().debug(() -> "Invalid argument combination for ProviderResults: " +
                    results + ", " + credentials);
            return new ProviderResults(ProviderSetupResults.UNKNOWN, credentials);
        }
        return new ProviderResults(results, credentials);
    }
}
