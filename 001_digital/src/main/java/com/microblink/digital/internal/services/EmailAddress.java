/*
 * Gson-mapped display name and address of an email account; both are null when absent from the
 * JSON, and GraphMessage.fromToString reads only the address.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * An email address associated with an email account.
 */
public final class EmailAddress {

    @SerializedName(value = "name")
    @Nullable
    private String name;

    @SerializedName(value = "address")
    @Nullable
    private String address;

    @Nullable
    public String name() {
        return name;
    }

    @Nullable
    public String address() {
        return address;
    }

}
