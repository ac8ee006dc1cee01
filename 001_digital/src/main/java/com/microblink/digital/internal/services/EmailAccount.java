/*
 * Gson-mapped holder for the emailAddress object of a message sender; emailAddress() returns null
 * when the JSON has no such field.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents an email account.
 */
public class EmailAccount {

    @SerializedName(value = "emailAddress")
    private EmailAddress emailAddress;

    @Nullable
    public EmailAddress emailAddress() {
        return emailAddress;
    }

}
