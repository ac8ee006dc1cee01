// Stand-in for the maker's com.microblink.core library (not served by any registry): what a licence
// check is asked about (app, key, device), built through License.newBuilder().
package com.microblink.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class License {

    private final String name;
    private final String token;
    private final String type;
    private final String idfv;
    private final String os;
    private final String sdkVersion;
    private final String deviceModel;
    private final String deviceName;
    private final String manufacturer;
    private final String androidRelease;
    private final int apiLevel;

    private License(@NonNull Builder builder) {
        name = builder.name;
        token = builder.token;
        type = builder.type;
        idfv = builder.idfv;
        os = builder.os;
        sdkVersion = builder.sdkVersion;
        deviceModel = builder.deviceModel;
        deviceName = builder.deviceName;
        manufacturer = builder.manufacturer;
        androidRelease = builder.androidRelease;
        apiLevel = builder.apiLevel;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private String name;
        private String token;
        private String type;
        private String idfv;
        private String os;
        private String sdkVersion;
        private String deviceModel;
        private String deviceName;
        private String manufacturer;
        private String androidRelease;
        private int apiLevel;

        private Builder() {
        }

        @NonNull
        public Builder name(@Nullable String name) {
            this.name = name;
            return this;
        }

        @NonNull
        public Builder token(@Nullable String token) {
            this.token = token;
            return this;
        }

        @NonNull
        public Builder type(@Nullable String type) {
            this.type = type;
            return this;
        }

        @NonNull
        public Builder idfv(@Nullable String idfv) {
            this.idfv = idfv;
            return this;
        }

        @NonNull
        public Builder os(@Nullable String os) {
            this.os = os;
            return this;
        }

        @NonNull
        public Builder sdkVersion(@Nullable String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @NonNull
        public Builder deviceModel(@Nullable String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        @NonNull
        public Builder deviceName(@Nullable String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        @NonNull
        public Builder manufacturer(@Nullable String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        @NonNull
        public Builder androidRelease(@Nullable String androidRelease) {
            this.androidRelease = androidRelease;
            return this;
        }

        @NonNull
        public Builder apiLevel(int apiLevel) {
            this.apiLevel = apiLevel;
            return this;
        }

        @NonNull
        public License build() {
            return new License(this);
        }
    }
}
