/*
 * Fixed Google account page addresses for the app-password, two-step-verification enrollment and
 * account screens; none of them depend on a provider value.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

public class GoogleProviderUrls extends ProviderPages {

    @NonNull
    @Override
    public String getMessagesUrl() {
        return "https://myaccount.google.com/apppasswords";
    }

    @NonNull
    @Override
    public String getEnrollmentUrl() {
        return "https://myaccount.google.com/signinoptions/two-step-verification/enroll-prompt";
    }

    @NonNull
    @Override
    public String getAccountUrl() {
        return "https://myaccount.google.com/";
    }

}
