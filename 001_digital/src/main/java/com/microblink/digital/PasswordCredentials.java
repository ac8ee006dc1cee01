/*
 * Holds a provider, username and password for one account, created through Builder, which rejects
 * nulls, and then passed to Credentials.validate. Instances can be written to and rebuilt from an
 * Android Parcel, with the fields written and read in the same order. Equality and hash code
 * depend only on the username, and both toString methods mask the password.
 */
package com.microblink.digital;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.digital.internal.Credentials;

import java.util.Objects;

/**
 * Allows to specify password credentials for a provider account.
 */
@Keep
public final class PasswordCredentials implements Parcelable {

    @NonNull
    private final Provider provider;

    @NonNull
    private final String username;

    @NonNull
    private final String password;

    /**
     * Create password credentials with {@link Builder}.
     *
     * @param builder builder.
     */
    public PasswordCredentials(@NonNull Builder builder) {
        // All three fields are assigned before Credentials.validate receives this, so the
        // validator sees a fully populated object; calling it earlier would hand it unset fields.
        username = builder.username;
        password = builder.password;
        provider = builder.provider;
        Credentials.validate(this);
    }

    @NonNull
    public static Builder newBuilder(@NonNull Provider provider, @NonNull String username, @NonNull String password) {
        // Shortcut for the Builder constructor, which throws NullPointerException if any argument
        // is null.
        return new Builder(provider, username, password);
    }

    /**
     * Get username from provided credentials.
     *
     * @return account username.
     */
    @NonNull
    public String username() {
        return username;
    }

    /**
     * Get provider from provided credentials.
     *
     * @return account provider.
     */
    @NonNull
    public Provider provider() {
        return provider;
    }

    /**
     * Get password from provided credentials.
     *
     * @return account password.
     */
    @NonNull
    public String password() {
        return password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order username, password, provider must match the read order in the Parcel
        // constructor; provider goes through Java serialization, so Provider must be Serializable.
        dest.writeString(username);
        dest.writeString(password);
        dest.writeSerializable(provider);
    }

    public PasswordCredentials(Parcel in) {
        // Reads fields in the order writeToParcel wrote them; this path assigns them directly and
        // does not call Credentials.validate.
        username = in.readString();
        password = in.readString();
        this.provider = (Provider) in.readSerializable();
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<PasswordCredentials> CREATOR = new Creator<PasswordCredentials>() {
        @Override
        public PasswordCredentials createFromParcel(Parcel in) {
            return new PasswordCredentials(in);
        }

        @Override
        public PasswordCredentials[] newArray(int size) {
            return new PasswordCredentials[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PasswordCredentials that = (PasswordCredentials) o;
        // Only username is compared, so two credentials with the same username but a different
        // password or provider are equal.
        return username.equals(that.username);
    }

    @Override
    public int hashCode() {
        // Hashes only username to stay consistent with equals.
        return Objects.hash(username);
    }

    @Override
    public String toString() {
        // The password is replaced by a fixed mask so its value never appears in this string.
        return "PasswordCredentials{" +
                "username='" + username + '\'' +
                ", password='****'" +
                ", provider=" + provider +
                '}';
    }

    /**
     * Builder to construct password based {@link PasswordCredentials}.
     */
    @Keep
    public static final class Builder {

        @NonNull
        private final Provider provider;

        @NonNull
        private final String username;

        @NonNull
        private final String password;

        /**
         * Default constructor.
         *
         * @param provider account provider.
         * @param username account username.
         * @param password account password.
         */
        public Builder(@NonNull Provider provider, @NonNull String username, @NonNull String password) {
            // Checks run username, password, provider in that order, so the first null among them
            // raises the NullPointerException.
            this.username = Objects.requireNonNull(username);
            this.password = Objects.requireNonNull(password);
            this.provider = Objects.requireNonNull(provider);
        }

        /**
         * Build password credentials.
         *
         * @return password credentials containing provided username and password.
         */
        @NonNull
        public PasswordCredentials build() {
            // Each call creates a new instance and runs the validation again.
            return new PasswordCredentials(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                    "username='" + username + '\'' +
                    ", password='****'" +
                    ", provider=" + provider +
                    '}';
        }
    }
}
