/*
 * Serializable pair of merchant name and contact email under the keys merchant_name and email. The
 * no-argument constructor serves Gson and leaves both fields null until filled, while the
 * two-argument constructor sets them directly. The getters may still return null for deserialized
 * instances.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Data container for receipt contact info.
 */
public final class MerchantInfo {

    @SerializedName(value = "merchant_name")
    private String merchantName;

    @SerializedName(value = "email")
    private String email;

    public MerchantInfo() {
    }

    public MerchantInfo(@NonNull String merchantName, @NonNull String email) {
        this.merchantName = merchantName;
        this.email = email;
    }

    @Nullable
    public String merchant() {
        return merchantName;
    }

    @Nullable
    public String email() {
        return email;
    }
}
