/*
 * Builds login and account-security URLs for one provider by putting the provider's type() into
 * host patterns of the form login.<type>.com. Every override passes its fixed pattern through
 * formatUrl, so the Provider given at construction decides every result. homeUrl, accountUrl and
 * enrollmentUrl are not overridden, so they still throw IllegalAccessError from UrlTemplates.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.microblink.digital.Provider;

import java.util.Locale;

public final class ProviderLoginUrls extends UrlTemplates {

    @NonNull
    public final Provider provider;

    public ProviderLoginUrls(@NonNull final Provider provider) {
        this.provider = provider;
    }

    @Override
    @NonNull
    public String captchaUrl() {
        return formatUrl("https://login.%s.com/account/challenge/recaptcha");
    }

    @Override
    @NonNull
    public String loginUrl() {
        return formatUrl("https://login.%s.com/?done");
    }

    @Override
    @NonNull
    public String passwordsUrl() {
        return formatUrl("https://login.%s.com/account/challenge/password");
    }

    @Override
    @NonNull
    public String twoFactorUrl() {
        return formatUrl("https://login.%s.com/account/challenge/challenge-selector");
    }

    @Override
    @NonNull
    public String pushUrl() {
        return formatUrl("https://login.%s.com/account/challenge/push");
    }

    @Override
    @NonNull
    public String tokenUrl() {
        return formatUrl("https://login.%s.com/account/challenge/web-authn");
    }

    /**
     * Returns the same address as appPasswordsUrl, because both use the
     * myaccount/security/app-password path. addAppPasswordUrl uses the
     * account/security/app-passwords/add path instead.
     */
    @NonNull
    @Override
    public String createAppPasswordUrl() {
        return formatUrl("https://login.%s.com/myaccount/security/app-password");
    }

    @Override
    @NonNull
    public String addAppPasswordUrl() {
        return formatUrl("https://login.%s.com/account/security/app-passwords/add");
    }

    @Override
    @NonNull
    public String appPasswordsUrl() {
        return formatUrl("https://login.%s.com/myaccount/security/app-password");
    }

    @NonNull
    public String formatUrl(@NonNull final String pattern) {
        return String.format(Locale.US, pattern, provider.type());
    }
}
