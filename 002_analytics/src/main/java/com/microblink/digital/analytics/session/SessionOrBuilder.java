package com.microblink.digital.analytics.session;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by Session and its builder, so fields 1 to 4 can be read from either.
 * Unset strings read as empty and tracks as an empty list. Each Bytes getter re-encodes the string
 * as UTF-8 on every call, and an index at or past getTracksCount() throws.
 */
public interface SessionOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int32 retailerId = 1;</code>
     * @return The retailerId.
     */
    int getRetailerId();

    /**
     * <code>string sessionId = 2;</code>
     * @return The sessionId.
     */
    String getSessionId();
    /**
     * <code>string sessionId = 2;</code>
     * @return The bytes for sessionId.
     */
    ByteString
    getSessionIdBytes();

    /**
     * <code>string sdkVersion = 3;</code>
     * @return The sdkVersion.
     */
    String getSdkVersion();
    /**
     * <code>string sdkVersion = 3;</code>
     * @return The bytes for sdkVersion.
     */
    ByteString
    getSdkVersionBytes();

    /**
     * <code>repeated string tracks = 4;</code>
     * @return A list containing the tracks.
     */
    List<String>
    getTracksList();
    /**
     * <code>repeated string tracks = 4;</code>
     * @return The count of tracks.
     */
    int getTracksCount();
    /**
     * <code>repeated string tracks = 4;</code>
     * @param index The index of the element to return.
     * @return The tracks at the given index.
     */
    String getTracks(int index);
    /**
     * <code>repeated string tracks = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the tracks at the given index.
     */
    ByteString
    getTracksBytes(int index);
}
