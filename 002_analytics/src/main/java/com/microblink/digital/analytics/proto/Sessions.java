package com.microblink.digital.analytics.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import com.microblink.digital.analytics.session.SessionMapOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class Sessions extends
        GeneratedMessageLite<
                Sessions, Sessions.SessionMapBuilder> implements
        SessionMapOrBuilder {

    public static final int MAP_FIELD_NUMBER = 1;
    private static final Sessions DEFAULT_INSTANCE;
    private static volatile Parser<Sessions> PARSER;

    static {
        Sessions defaultInstance = new Sessions();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Sessions.class, defaultInstance);
    }

    private MapFieldLite<
            String, Session> map_ =
            MapFieldLite.emptyMapField();

    private Sessions() {
    }

    private MapFieldLite<String, Session>
    internalGetMap() {
        return map_;
    }

    private MapFieldLite<String, Session>
    internalGetMutableMap() {
        if (!map_.isMutable()) {
            map_ = map_.mutableCopy();
        }
        return map_;
    }

    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */
    @Override
    public int getMapCount() {
        return internalGetMap().size();
    }

    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */
    @Override
    public boolean containsMap(
            String key) {
        key.getClass();
        return internalGetMap().containsKey(key);
    }

    /**
     * Use {@link #getMapMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, Session> getMap() {
        return getMapMap();
    }

    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */
    @Override
    public Map<String, Session> getMapMap() {
        return Collections.unmodifiableMap(
                internalGetMap());
    }

    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */
    @Override
    public Session getMapOrDefault(
            String key,
            Session defaultValue) {
        key.getClass();
        Map<String, Session> map =
                internalGetMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * <code>map&lt;string, Session&gt; map = 1;</code>
     */
    @Override
    public Session getMapOrThrow(
            String key) {
        key.getClass();
        Map<String, Session> map =
                internalGetMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public static Sessions parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Sessions parseFrom(ByteBuffer data,
                                     ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static final class SessionMapBuilder extends
            GeneratedMessageLite.Builder<
                    Sessions, SessionMapBuilder> implements
            SessionMapOrBuilder {
        // Construct using Sessions.newBuilder()
        private SessionMapBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>map&lt;string, Session&gt; map = 1;</code>
         */
        @Override
        public int getMapCount() {
            return instance.getMapMap().size();
        }

        /**
         * <code>map&lt;string, Session&gt; map = 1;</code>
         */
        @Override
        public boolean containsMap(
                String key) {
            key.getClass();
            return instance.getMapMap().containsKey(key);
        }

        public SessionMapBuilder clearMap() {
            copyOnWrite();
            instance.getMutableMapMap().clear();
            return this;
        }

        /**
         * <code>map&lt;string, Session&gt; map = 1;</code>
         */

        public SessionMapBuilder removeMap(
                String key) {
            key.getClass();
            copyOnWrite();
            instance.getMutableMapMap().remove(key);
            return this;
        }

        /**
         * Use {@link #getMapMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, Session> getMap() {
            return getMapMap();
        }

        /**
         * <code>map&lt;string, Session&gt; map = 1;</code>
         */
        @Override
        public Map<String, Session> getMapMap() {
            return Collections.unmodifiableMap(
                    instance.getMapMap());
        }

        /**
         * <code>map&lt;string, Session&gt; map = 1;</code>
         */
        @Override

        public Session getMapOrDefault(
                String key,

                Session defaultValue) {
            key.getClass();
            Map<String, Session> map =
                    instance.getMapMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * <code>map&lt;string, Session&gt; map = 1;</code>
         */
        @Override

        public Session getMapOrThrow(
                String key) {
            key.getClass();
            Map<String, Session> map =
                    instance.getMapMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * <code>map&lt;string, Session&gt; map = 1;</code>
         */

        public SessionMapBuilder putMap(
                String key,
                Session value) {
            key.getClass();
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.getMutableMapMap().put(key, value);
            return this;
        }

        /**
         * <code>map&lt;string, Session&gt; map = 1;</code>
         */

        public SessionMapBuilder putAllMap(
                Map<String, Session> values) {
            copyOnWrite();
            instance.getMutableMapMap().putAll(values);
            return this;
        }
    }

    public static Sessions parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Sessions parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Sessions parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Sessions parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Sessions parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Sessions parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Sessions parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Sessions parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Sessions parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Sessions parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SessionMapBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static SessionMapBuilder newBuilder(Sessions prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Sessions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Sessions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private Map<String, Session> getMutableMapMap() {
        return internalGetMutableMap();
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Sessions();
            }
            case NEW_BUILDER: {
                return new SessionMapBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "map_",
                        MapEntryDefaults.defaultEntry,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000" +
                                "\u00012";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Sessions> parser = PARSER;
                if (parser == null) {
                    synchronized (Sessions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser<Sessions>(
                                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    public static final class MapEntryDefaults {
        static final MapEntryLite<
                String, Session> defaultEntry =
                MapEntryLite
                        .<String, Session>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.MESSAGE,
                                Session.getDefaultInstance());

        private MapEntryDefaults() {
        }
    }
}
