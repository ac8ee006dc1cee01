/*
 * Immutable pair of a merchant name and a sender email, used as members of GmailClient's merchant
 * set.
 */
package com.microblink.digital;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class Merchant {
    @NonNull public final String merchant;
    @NonNull public final String email;

    public Merchant(@NonNull String merchant, @NonNull String email) {
        this.merchant = Objects.requireNonNull(merchant);
        this.email = Objects.requireNonNull(email);
    }

    @NonNull
    public String merchant() {
        return merchant;
    }

    @NonNull
    public String email() {
        return email;
    }

    /**
     * Equality and the hash use only the email: two Merchants named A and B with the same email
     * are equal, so a set keeps only the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Merchant merchant1 = (Merchant) o;
        return email.equals(merchant1.email);
    }

    @Override
    public int hashCode() {
        return Objects.hash(email);
    }
}
