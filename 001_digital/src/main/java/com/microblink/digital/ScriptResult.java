/*
 * Holds the JSON object that the injected page script returns, with each field bound to its JSON
 * key through SerializedName, so a Java name can differ from its key, as message does for msg.
 * Gson fills the fields; the web client reads the success flag first and then the error, message,
 * value or otherEmail field that the page in question uses.
 */
package com.microblink.digital;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

final class ScriptResult {

    /**
     * The json response was successful.
     */
    @SerializedName("success")
    private boolean success;

    /**
     * The response error message if present.
     */
    @Nullable
    @SerializedName("msg")
    private String message;

    /**
     * The response error if present.
     */
    @Nullable
    @SerializedName("error")
    private String error;

    /**
     * The additional parameter if present.
     */
    @Nullable
    @SerializedName("value")
    private String value;

    /**
     * An additional parameter in the json response
     */
    @Nullable
    @SerializedName("otherEmail")
    private String otherEmail;

    /**
     * The password if present.
     */
    @Nullable
    @SerializedName("password")
    private String password;

    /**
     * Used by Gson; a key missing from the JSON keeps its default, so an absent success counts as
     * a failure and absent strings stay null.
     */
    public ScriptResult() {}

    /**
     * Builds a failed result that carries only an error, with all other fields null.
     */
    public ScriptResult(@Nullable final String error) {
        this.success = false;
        this.error = error;
    }

    @Nullable
    public final String getError() {
        return error;
    }

    @Nullable
    public final String getOtherEmail() {
        return otherEmail;
    }

    @Nullable
    public final String getValue() {
        return value;
    }

    public final boolean isSuccess() {
        return success;
    }

    @Nullable
    public final String getMessage() {
        return message;
    }

    @Nullable
    public final String getPassword() {
        return password;
    }
}
