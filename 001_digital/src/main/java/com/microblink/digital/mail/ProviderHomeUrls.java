package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.microblink.digital.Provider;

import java.util.Locale;

public final class ProviderHomeUrls extends UrlTemplates {

    @NonNull
    public final Provider provider;

    public ProviderHomeUrls(@NonNull final Provider provider) {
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

    @NonNull
    @Override
    public String createAppPasswordUrl() {
        return formatUrl("https://login.%s.com/myaccount/security/app-password");
    }

    @NonNull
    @Override
    public String homeUrl() {
        return formatUrl("https://www.%s.com/?");
    }

    @NonNull
    @Override
    public String appPasswordsUrl() {
        return formatUrl("https://login.%s.com/myaccount/security/app-password");
    }

    /**
     * Uses Locale.US so the output does not vary with the device locale. Each pattern here has one
     * %s, which receives provider.type().
     */
    @NonNull
    public String formatUrl(final @NonNull String pattern) {
        return String.format(Locale.US, pattern, provider.type());
    }

}
