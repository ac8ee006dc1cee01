package com.microblink.digital.email;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response returned from mail searchers.
 */
public final class MailMessages {

    /**
     * Gson fills these fields from the response JSON. An instance built with the no-argument
     * constructor has success false and null uids, and the searcher returns one on every failure.
     */
    @SerializedName("success")
    private boolean success;

    /**
     * This is null when the response omits the key and on every failure result.
     */
    @SerializedName("uids")
    @Nullable
    private List<String> uids;

    @SerializedName("folder")
    private String folder;

    @SerializedName("error")
    private String error;

    /**
     * @return <code>true</code> if the initial fetching of mail messages was successful, <code>false</code> otherwise.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * @return List of uids of the messages that were fetched.
     */
    @Nullable
    public List<String> getUids() {
        return uids;
    }

    @Override
    public String toString() {
        return "MailMessages{" +
                "success=" + success +
                ", uids=" + uids +
                ", folder='" + folder + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
