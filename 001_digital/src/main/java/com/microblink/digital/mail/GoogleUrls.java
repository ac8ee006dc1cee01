/*
 * Fixed Google account URLs for app passwords, two-step enrollment and the account page. Any other
 * UrlTemplates method still throws IllegalAccessError.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

public final class GoogleUrls extends UrlTemplates {

    @Override
    @NonNull
    public String appPasswordsUrl() {
        return "https://myaccount.google.com/apppasswords";
    }

    @Override
    @NonNull
    public String enrollmentUrl() {
        return "https://myaccount.google.com/signinoptions/two-step-verification/enroll-prompt";
    }

    @Override
    @NonNull
    public String accountUrl() {
        return "https://myaccount.google.com/";
    }
}
