/*
 * Gson-mapped Microsoft Graph user holding userPrincipalName and displayName; name() returns
 * displayName, and both getters return null when the JSON lacks the key.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents Microsoft user.
 */
public final class GraphUser {

    @SerializedName(value = "userPrincipalName")
    private String userPrincipalName;
    @SerializedName(value = "displayName")
    private String displayName;

    public GraphUser() {
    }

    @Nullable
    public String userPrincipalName() {
        return userPrincipalName;
    }

    @Nullable
    public String name() {
        return displayName;
    }
}
