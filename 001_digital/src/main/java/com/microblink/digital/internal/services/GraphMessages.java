/*
 * Gson-mapped page of Microsoft Graph messages: value holds this page's messages, and
 * @odata.nextLink, when present, points at the next page.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.internal.StringUtils;

import java.util.List;

/**
 * Data container for Microsoft email messages.
 */
public final class GraphMessages {
    @SerializedName(value = "@odata.context")
    @Nullable
    private String context;
    @SerializedName(value = "@odata.nextLink")
    @Nullable
    private String nextLink;
    @SerializedName(value = "value")
    @Nullable
    private List<GraphMessage> messages;

    @Nullable
    public String context() {
        return context;
    }

    @Nullable
    public String nextLink() {
        return nextLink;
    }

    @Nullable
    public List<GraphMessage> messages() {
        return messages;
    }

    /**
     * True when nextLink is non-null and non-empty; a missing or empty link means this is the last
     * page.
     */
    public boolean nextPage() {
        return !StringUtils.isNullOrEmpty(nextLink);
    }
}
