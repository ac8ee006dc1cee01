/*
 * Pairs password credentials with the URL templates for their provider, chosen once at
 * construction.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;

import com.microblink.digital.internal.PasswordCredentials;

import java.util.Objects;

public final class CredentialsHandler {
    @NonNull
    public final PasswordCredentials credentials;

    @NonNull
    public final UrlTemplates handler;

    public CredentialsHandler(@NonNull PasswordCredentials credentials) {
        this.credentials = Objects.requireNonNull(credentials);
        // Resolved after the null check, so a provider with no templates makes this constructor
        // throw IllegalStateException.
        this.handler = ProviderFactory.createProviderHandler(this.credentials.provider());
    }
}
