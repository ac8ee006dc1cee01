/*
 * Gson model for the JSON object the injected scripts return, with each field mapped by its
 * @SerializedName key. Absent keys leave the strings null and success false, so callers null-check
 * the text fields before using them.
 */
package com.microblink.digital;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

final class ScriptResults {

    @SerializedName("success")
    private boolean success;

    @SerializedName("msg")
    @Nullable
    private String message;

    @SerializedName("error")
    @Nullable
    private String error;

    @SerializedName("value")
    @Nullable
    private String value;

    @SerializedName("otherEmail")
    @Nullable
    private String otherEmail;

    @SerializedName("password")
    @Nullable
    private String password;

    /**
     * Gson uses this no-argument constructor, so any key missing from the JSON keeps its field
     * default.
     */
    public ScriptResults() {
    }

    public ScriptResults(final boolean result, final @Nullable String error) {
        this.success = result;
        this.error = error;
    }

    @Nullable
    public String getError() {
        return error;
    }

    @Nullable
    public String getOtherEmail() {
        return otherEmail;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    public boolean isSuccess() {
        return success;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // A present password prints as *** so that logging a result does not reveal it; the other
        // fields print as they are, with null shown as null.
        return "ScriptResults{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", error='" + error + '\'' +
                ", value='" + value + '\'' +
                ", otherEmail='" + otherEmail + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                '}';
    }
}
