/*
 * Gson-mapped Microsoft Graph mail message. Timestamps, identifiers, subject, preview and
 * importance stay raw JSON strings, the body maps to GraphMessageBody and the sender to
 * EmailAccount. Every field is null when its key is missing, and there are no setters, so values
 * come only from deserialization. fromToString flattens the nested sender down to a plain address
 * string.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Data container for Microsoft email message.
 */
public final class GraphMessage {
    @SerializedName(value = "id")
    @Nullable
    private String id;
    /**
     * Date-time values are kept as unparsed strings; any conversion is left to callers.
     */
    @SerializedName(value = "createdDateTime")
    @Nullable
    private String createdDateTime;
    @SerializedName(value = "lastModifiedDateTime")
    @Nullable
    private String lastModifiedDateTime;
    @SerializedName(value = "receivedDateTime")
    @Nullable
    private String receivedDateTime;
    @SerializedName(value = "sentDateTime")
    @Nullable
    private String sentDateTime;
    /**
     * internetMessageId is the message's mail header identifier, separate from id, which
     * identifies the Graph item.
     */
    @SerializedName(value = "internetMessageId")
    @Nullable
    private String internetMessageId;
    @SerializedName(value = "subject")
    @Nullable
    private String subject;
    @SerializedName(value = "bodyPreview")
    @Nullable
    private String bodyPreview;
    @SerializedName(value = "importance")
    @Nullable
    private String importance;

    @Nullable
    @SerializedName(value = "body")
    private GraphMessageBody body;

    @Nullable
    @SerializedName(value = "from")
    private EmailAccount from;

    @Nullable
    public String id() {
        return id;
    }

    @Nullable
    public String createdDateTime() {
        return createdDateTime;
    }

    @Nullable
    public String lastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    @Nullable
    public String receivedDateTime() {
        return receivedDateTime;
    }

    @Nullable
    public String sentDateTime() {
        return sentDateTime;
    }

    @Nullable
    public String internetMessageId() {
        return internetMessageId;
    }

    @Nullable
    public String subject() {
        return subject;
    }

    @Nullable
    public String bodyPreview() {
        return bodyPreview;
    }

    @Nullable
    public String importance() {
        return importance;
    }

    @Nullable
    public GraphMessageBody body() {
        return body;
    }

    @Nullable
    public EmailAccount from() {
        return from;
    }

    /**
     * Walks from, then emailAddress, then address, and returns null at the first missing link, so
     * callers get either the sender address or null, never an exception. For JSON
     * {"from":{"emailAddress":{"name":"N"}}} it returns null because address is absent.
     */
    @Nullable
    public String fromToString() {
        EmailAccount account = from;
        if (account == null) {
            return null;
        }

        EmailAddress emailAddress = account.emailAddress();
        if (emailAddress == null) {
            return null;
        }

        return emailAddress.address();
    }
}
