/*
 * Builds provider page addresses by putting Provider.type() into fixed login-host templates. It
 * matches ProviderLoginUrls except that it has no home page and adds an app-password add page. It
 * is open for subclassing, and formatUrl is public but final.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.microblink.digital.Provider;

import java.util.Locale;

public class ExtendedProviderLoginUrls extends ProviderPages {

    @NonNull
    public final Provider provider;

    public ExtendedProviderLoginUrls(@NonNull Provider provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    public String getMessagesUrl() {
        // Yields the same address as getCreateAppPasswordUrl, so a client that loads the messages
        // page lands on the page it matches as the app-password page.
        return formatUrl("https://login.%s.com/myaccount/security/app-password");
    }

    @NonNull
    @Override
    public String getCaptchaUrl() {
        return formatUrl("https://login.%s.com/account/challenge/recaptcha");
    }

    @NonNull
    @Override
    public String getLoginUrl() {
        return formatUrl("https://login.%s.com/?done");
    }

    @NonNull
    @Override
    public String getPasswordsUrl() {
        return formatUrl("https://login.%s.com/account/challenge/password");
    }

    @NonNull
    @Override
    public String getTwoFactorUrl() {
        return formatUrl("https://login.%s.com/account/challenge/challenge-selector");
    }

    @NonNull
    @Override
    public String getPushUrl() {
        return formatUrl("https://login.%s.com/account/challenge/push");
    }

    @NonNull
    @Override
    public String getTokenUrl() {
        return formatUrl("https://login.%s.com/account/challenge/web-authn");
    }

    @NonNull
    @Override
    public String getCreateAppPasswordUrl() {
        return formatUrl("https://login.%s.com/myaccount/security/app-password");
    }

    @NonNull
    @Override
    public String getAppPasswordUrl() {
        return formatUrl("https://login.%s.com/account/security/app-passwords/add");
    }

    @NonNull
    public final String formatUrl(@NonNull String urlTemplate) {
        return String.format(Locale.US, urlTemplate, this.provider.type());
    }

}
