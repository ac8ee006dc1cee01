/*
 * Holds the search result the server returns as JSON, read through Gson field names; a default
 * instance reports no success and no uids.
 */
package com.microblink.digital.email;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class ImapSearchResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("folder")
    private String folder;

    /**
     * Null when the server sends no uid list.
     */
    @SerializedName("uids")
    @Nullable
    private List<String> uids;

    @SerializedName("error")
    private String error;

    public boolean getSuccess() {
        return success;
    }

    @Nullable
    public List<String> getUids() {
        return uids;
    }
}
