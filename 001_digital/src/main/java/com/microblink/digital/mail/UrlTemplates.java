/*
 * Declares every provider URL a setup flow can ask for. Each method has a default that throws
 * IllegalAccessError, so a subclass supplies only the URLs its provider has. Only appPasswordsUrl
 * is abstract, so every subclass must implement it.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

public abstract class UrlTemplates {

    @NonNull
    public String accountUrl() {
        // IllegalAccessError is an Error, not an Exception, so callers that catch Exception will
        // not stop it. Call only the URLs that a given subclass overrides.
        throw new IllegalAccessError("account should be overridden in subclass");
    }

    @NonNull
    public String enrollmentUrl() {
        throw new IllegalAccessError("enrollment should be overridden in subclass");
    }

    @NonNull
    public String createAppPasswordUrl() {
        throw new IllegalAccessError("create app password should be overridden in subclass");
    }

    public String captchaUrl() {
        throw new IllegalAccessError("captcha should be overridden in subclass");
    }

    @NonNull
    public String loginUrl() {
        throw new IllegalAccessError("login should be overridden in subclass");
    }

    @NonNull
    public String passwordsUrl() {
        throw new IllegalAccessError("passwords should be overridden in subclass");
    }

    @NonNull
    public String twoFactorUrl() {
        throw new IllegalAccessError("two factor should be overridden in subclass");
    }

    @NonNull
    public String pushUrl() {
        throw new IllegalAccessError("push should be overridden in subclass");
    }

    @NonNull
    public String tokenUrl() {
        throw new IllegalAccessError("token should be overridden in subclass");
    }

    @NonNull
    public String addAppPasswordUrl() {
        throw new IllegalAccessError("app password should be overridden in subclass");
    }

    /**
     * The one abstract member, so every subclass, including GoogleUrls, must return an
     * app-passwords address.
     */
    @NonNull
    public abstract String appPasswordsUrl();

    @NonNull
    public String homeUrl() {
        throw new IllegalAccessError("home should be overridden in subclass");
    }
}
