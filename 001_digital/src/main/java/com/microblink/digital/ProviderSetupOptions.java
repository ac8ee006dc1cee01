package com.microblink.digital;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Options for provider setup.
 */
@Keep
public final class ProviderSetupOptions implements Parcelable {

    private final boolean debug;

    private final boolean clearCache;

    @NonNull
    private final PasswordCredentials credentials;

    /**
     * Private, so instances come only from Builder or from a Parcel.
     */
    private ProviderSetupOptions(@NonNull Builder builder) {
        debug = builder.debug;
        clearCache = builder.clearCache;
        credentials = builder.credentials;
    }

    @NonNull
    public static Builder newBuilder(@NonNull PasswordCredentials credentials) {
        return new Builder(credentials);
    }

    /**
     * Get debug flag from {@link ProviderSetupOptions}.
     *
     * @return true if debugging is enabled, false otherwise.
     */
    public boolean debug() {
        return debug;
    }

    /**
     * Get clear cache flag from {@link ProviderSetupOptions}.
     *
     * @return true if cache should be cleared, false otherwise.
     */
    public boolean clearCache() {
        return clearCache;
    }

    /**
     * Get {@link PasswordCredentials} from options.
     *
     * @return credentials.
     */
    @NonNull
    public PasswordCredentials credentials() {
        return credentials;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Each flag is written as one byte, 1 for true and 0 for false. Debug, clearCache and
        // credentials must be read back in this same order.
        dest.writeByte((byte) (debug ? 1 : 0));
        dest.writeByte((byte) (clearCache ? 1 : 0));
        // Credentials are nested through their own writeToParcel, with the same flags passed on.
        dest.writeParcelable(credentials, flags);
    }

    public ProviderSetupOptions(@NonNull Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 written above.
        debug = in.readByte() != 0;
        clearCache = in.readByte() != 0;
        // The PasswordCredentials class loader lets the Parcel find that class and its CREATOR
        // when unpacking the nested object.
        credentials = in.readParcelable(PasswordCredentials.class.getClassLoader());
    }

    public static final Creator<ProviderSetupOptions> CREATOR = new Creator<ProviderSetupOptions>() {
        @Override
        public ProviderSetupOptions createFromParcel(Parcel in) {
            return new ProviderSetupOptions(in);
        }

        @Override
        public ProviderSetupOptions[] newArray(int size) {
            return new ProviderSetupOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProviderSetupOptions that = (ProviderSetupOptions) o;
        // Only credentials take part in equality, so options that differ only in debug or
        // clearCache compare equal. hashCode uses the same field.
        return credentials.equals(that.credentials);
    }

    @Override
    public int hashCode() {
        return Objects.hash(credentials);
    }

    /**
     * Builder to construct {@link ProviderSetupOptions} data.
     */
    @Keep
    public static final class Builder {

        private boolean debug;

        private boolean clearCache;

        @NonNull
        private final PasswordCredentials credentials;

        public Builder(@NonNull PasswordCredentials credentials) {
            // Defaults: debugging is off, and the cache is cleared unless clearCache(false) is
            // called.
            this.debug = false;
            this.clearCache = true;
            // A null is rejected here, so build() always has credentials to pass on.
            this.credentials = Objects.requireNonNull(credentials);
        }

        /**
         * Set debug flag for options.
         *
         * @param debug true if debug is enabled, false otherwise.
         * @return {@link Builder} instance.
         */
        @NonNull
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Set clear cache flag for options.
         *
         * @param clearCache true if cache should be cleared, false otherwise.
         * @return {@link Builder} instance.
         */
        @NonNull
        public Builder clearCache(boolean clearCache) {
            this.clearCache = clearCache;
            return this;
        }

        /**
         * Build options.
         *
         * @return {@link ProviderSetupOptions} for provider.
         */
        @NonNull
        public ProviderSetupOptions build() {
            return new ProviderSetupOptions(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                    "debug=" + debug +
                    ", clearCache=" + clearCache +
                    ", credentials=" + credentials +
                    '}';
        }
    }
}
