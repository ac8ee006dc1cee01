/*
 * Builds provider page addresses by putting Provider.type() into fixed templates, covering the
 * home, login, challenge and app-password pages. The class is final and keeps formatUrl private.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

import com.microblink.digital.Provider;

import java.util.Locale;

public final class ProviderLoginUrls extends ProviderPages {

    @NonNull
    public final Provider provider;

    public ProviderLoginUrls(@NonNull Provider provider) {
        this.provider = provider;
    }

    @NonNull
    private String formatUrl(@NonNull String urlTemplate) {
        return String.format(Locale.US, urlTemplate, this.provider.type());
    }

    @NonNull
    @Override
    public String getHomeUrl() {
        // This is the only address on the www host; every other address here uses the login host.
        return formatUrl("https://www.%s.com/?");
    }

    @NonNull
    @Override
    public String getMessagesUrl() {
        // Identical to getCreateAppPasswordUrl, so when a YahooLoginClient uses these addresses,
        // its home branch loads the page that its app-password branch then handles.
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

}
