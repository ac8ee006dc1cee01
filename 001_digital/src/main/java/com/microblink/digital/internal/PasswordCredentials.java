/*
 * Holds an immutable username, password, provider and credential type, serialized by Gson under
 * fixed JSON keys. The constructor takes a Builder, which rejects a null username, password or
 * provider and turns a null type into CredentialsType.HOST. The constructor copies the builder's
 * fields and passes the finished object to Accounts.validate. Equality and hashing look at the
 * username alone.
 */
package com.microblink.digital.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.digital.Provider;
import com.microblink.digital.c.LinkedAccountId;

import java.util.Objects;

/**
 * Data class which holds the credentials of an account.
 */

@Keep
public final class PasswordCredentials {
    @SerializedName(value = "username")
    @NonNull
    private final String username;

    @SerializedName(value = "password")
    @NonNull
    private final String password;

    @SerializedName(value = "provider")
    @NonNull
    private final Provider provider;

    /**
     * Builder never leaves it null, but an instance deserialized from JSON without a type key has
     * null here.
     */
    @SerializedName(value = "type")
    @Nullable
    private final CredentialsType type;

    /**
     * The linked-account id the account was saved with; null for an account stored before it had
     * one, which the account migration then links.
     */
    @SerializedName(value = "metadata")
    @Nullable
    private final String metadata;

    public PasswordCredentials(@NonNull Builder builder) {
        this.username = builder.username;
        this.password = builder.password;
        this.provider = builder.provider;
        this.type = builder.type;
        this.metadata = builder.metadata;

        // Validation runs after every field is assigned, so it sees the complete object; any
        // exception from it propagates out of build().
        Accounts.validate(this);
    }

    @NonNull
    public static Builder newBuilder(@NonNull Provider provider, @NonNull String username, @NonNull String password, @Nullable CredentialsType type) {
        return new Builder(provider, username, password, type);
    }

    @NonNull
    public static Builder newBuilder(@NonNull Provider provider, @NonNull String username, @NonNull String password, @Nullable CredentialsType type, @NonNull LinkedAccountId linkedAccount) {
        Builder builder = new Builder(provider, username, password, type);
        builder.metadata = linkedAccount.id();
        return builder;
    }

    @NonNull
    public String username() {
        return username;
    }

    @NonNull
    public Provider provider() {
        return provider;
    }

    @NonNull
    public String password() {
        return password;
    }

    @Nullable
    public CredentialsType type() {
        return type;
    }

    @Nullable
    public String metadata() {
        return metadata;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PasswordCredentials that = (PasswordCredentials) o;
        // Only the username is compared: two credentials with the same username but different
        // passwords or providers are equal, and a HashSet keeps only one of them.
        return username.equals(that.username);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the equals/hashCode contract.
        return Objects.hash(username);
    }

    @Keep
    public static final class Builder {
        @NonNull
        private final String username;

        @NonNull
        private final Provider provider;

        @NonNull
        private final String password;

        @NonNull
        private final CredentialsType type;

        @Nullable
        private String metadata;

        public Builder(@NonNull Provider provider, @NonNull String username, @NonNull String password, @Nullable CredentialsType type) {
            // A missing value fails here with NullPointerException, before any field is assigned.
            Objects.requireNonNull(username);
            Objects.requireNonNull(password);
            Objects.requireNonNull(provider);
            this.username = username;
            this.password = password;
            this.provider = provider;
            // A null type becomes CredentialsType.HOST, so built credentials always carry a type.
            this.type = type == null ? CredentialsType.HOST : type;
        }

        @NonNull
        public PasswordCredentials build() {
            return new PasswordCredentials(this);
        }
    }
}
