/*
 * Gson-mapped body of a Microsoft Graph message: content holds the text and contentType names its
 * format, both null when absent. The empty public constructor lets Gson instantiate it.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Data container for Microsoft email message body.
 */

public final class GraphMessageBody {

    @SerializedName(value = "contentType")
    @Nullable
    private String contentType;

    @SerializedName(value = "content")
    @Nullable
    private String content;

    public GraphMessageBody() {
    }

    @Nullable
    public String contentType() {
        return contentType;
    }

    @Nullable
    public String content() {
        return content;
    }
}
