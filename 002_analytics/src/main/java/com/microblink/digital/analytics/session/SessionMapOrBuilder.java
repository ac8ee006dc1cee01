package com.microblink.digital.analytics.session;

import com.google.protobuf.MessageLiteOrBuilder;
import com.microblink.digital.analytics.proto.Session;

import java.util.Map;

/**
 * Read-only view of the string-keyed Session map, shared by Sessions and its builder. A null key
 * throws; getMapOrThrow throws IllegalArgumentException for an absent key, and getMapMap returns
 * an unmodifiable view.
 */
public interface SessionMapOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */
    int getMapCount();
    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */
    boolean containsMap(
            String key);
    /**
     * Use {@link #getMapMap()} instead.
     */
    @Deprecated
    Map<String, Session>
    getMap();
    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */
    Map<String, Session>
    getMapMap();
    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */

    Session getMapOrDefault(
            String key,
            Session defaultValue);
    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */

    Session getMapOrThrow(
            String key);
}
