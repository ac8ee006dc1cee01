package com.microblink.digital.analytics.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.microblink.digital.analytics.session.SessionOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Session extends
        GeneratedMessageLite<
                Session, Session.SessionBuilder> implements
        SessionOrBuilder {

    private Session() {
    }

    public static final int RETAILERID_FIELD_NUMBER = 1;

    private int retailerId_;

    /**
     * <code>int32 retailerId = 1;</code>
     *
     * @return The retailerId.
     */
    @Override
    public int getRetailerId() {
        return retailerId_;
    }

    /**
     * <code>int32 retailerId = 1;</code>
     *
     * @param value The retailerId to set.
     */
    private void setRetailerId(int value) {

        retailerId_ = value;
    }

    /**
     * <code>int32 retailerId = 1;</code>
     */
    private void clearRetailerId() {

        retailerId_ = 0;
    }

    public static final int SESSIONID_FIELD_NUMBER = 2;

    private String sessionId_ = "";

    /**
     * <code>string sessionId = 2;</code>
     *
     * @return The sessionId.
     */
    @Override
    public String getSessionId() {
        return sessionId_;
    }

    /**
     * <code>string sessionId = 2;</code>
     *
     * @return The bytes for sessionId.
     */
    @Override
    public ByteString
    getSessionIdBytes() {
        return ByteString.copyFromUtf8(sessionId_);
    }

    /**
     * <code>string sessionId = 2;</code>
     *
     * @param value The sessionId to set.
     */
    private void setSessionId(
            String value) {
        value.getClass();

        sessionId_ = value;
    }

    /**
     * <code>string sessionId = 2;</code>
     */
    private void clearSessionId() {

        sessionId_ = getDefaultInstance().getSessionId();
    }

    /**
     * <code>string sessionId = 2;</code>
     *
     * @param value The bytes for sessionId to set.
     */
    private void setSessionIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);

        sessionId_ = value.toStringUtf8();
    }

    public static final int SDKVERSION_FIELD_NUMBER = 3;

    private String sdkVersion_ = "";

    /**
     * <code>string sdkVersion = 3;</code>
     *
     * @return The sdkVersion.
     */
    @Override
    public String getSdkVersion() {
        return sdkVersion_;
    }

    /**
     * <code>string sdkVersion = 3;</code>
     *
     * @return The bytes for sdkVersion.
     */
    @Override
    public ByteString
    getSdkVersionBytes() {
        return ByteString.copyFromUtf8(sdkVersion_);
    }

    /**
     * <code>string sdkVersion = 3;</code>
     *
     * @param value The sdkVersion to set.
     */
    private void setSdkVersion(
            String value) {
        value.getClass();

        sdkVersion_ = value;
    }

    /**
     * <code>string sdkVersion = 3;</code>
     */
    private void clearSdkVersion() {

        sdkVersion_ = getDefaultInstance().getSdkVersion();
    }

    /**
     * <code>string sdkVersion = 3;</code>
     *
     * @param value The bytes for sdkVersion to set.
     */
    private void setSdkVersionBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);

        sdkVersion_ = value.toStringUtf8();
    }

    public static final int TRACKS_FIELD_NUMBER = 4;

    private Internal.ProtobufList<String> tracks_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * <code>repeated string tracks = 4;</code>
     *
     * @return A list containing the tracks.
     */
    @Override
    public List<String>
    getTracksList() {
        return tracks_;
    }

    /**
     * <code>repeated string tracks = 4;</code>
     *
     * @return The count of tracks.
     */
    @Override
    public int getTracksCount() {
        return tracks_.size();
    }

    /**
     * <code>repeated string tracks = 4;</code>
     *
     * @param index The index of the element to return.
     * @return The tracks at the given index.
     */
    @Override
    public String getTracks(int index) {
        return tracks_.get(index);
    }

    /**
     * <code>repeated string tracks = 4;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the tracks at the given index.
     */
    @Override
    public ByteString
    getTracksBytes(int index) {
        return ByteString.copyFromUtf8(tracks_.get(index));
    }

    private void ensureTracksIsMutable() {
        Internal.ProtobufList<String> tmp = tracks_;
        if (!tmp.isModifiable()) {
            tracks_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated string tracks = 4;</code>
     *
     * @param index The index to set the value at.
     * @param value The tracks to set.
     */
    private void setTracks(
            int index, String value) {
        value.getClass();
        ensureTracksIsMutable();
        tracks_.set(index, value);
    }

    /**
     * <code>repeated string tracks = 4;</code>
     *
     * @param value The tracks to add.
     */
    private void addTracks(
            String value) {
        value.getClass();
        ensureTracksIsMutable();
        tracks_.add(value);
    }

    /**
     * <code>repeated string tracks = 4;</code>
     *
     * @param values The tracks to add.
     */
    private void addAllTracks(
            Iterable<String> values) {
        ensureTracksIsMutable();
        AbstractMessageLite.addAll(
                values, tracks_);
    }

    /**
     * <code>repeated string tracks = 4;</code>
     */
    private void clearTracks() {
        tracks_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * <code>repeated string tracks = 4;</code>
     *
     * @param value The bytes of the tracks to add.
     */
    private void addTracksBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        ensureTracksIsMutable();
        tracks_.add(value.toStringUtf8());
    }

    public static Session parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Session parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Session parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Session parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Session parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Session parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Session parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Session parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Session parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Session parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Session parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Session parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SessionBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static SessionBuilder newBuilder(Session prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class SessionBuilder extends
            GeneratedMessageLite.Builder<
                    Session, SessionBuilder> implements
            SessionOrBuilder {
        // Construct using Session.newBuilder()
        private SessionBuilder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int32 retailerId = 1;</code>
         *
         * @return The retailerId.
         */
        @Override
        public int getRetailerId() {
            return instance.getRetailerId();
        }

        /**
         * <code>int32 retailerId = 1;</code>
         *
         * @param value The retailerId to set.
         * @return This builder for chaining.
         */
        public SessionBuilder setRetailerId(int value) {
            copyOnWrite();
            instance.setRetailerId(value);
            return this;
        }

        /**
         * <code>int32 retailerId = 1;</code>
         *
         * @return This builder for chaining.
         */
        public SessionBuilder clearRetailerId() {
            copyOnWrite();
            instance.clearRetailerId();
            return this;
        }

        /**
         * <code>string sessionId = 2;</code>
         *
         * @return The sessionId.
         */
        @Override
        public String getSessionId() {
            return instance.getSessionId();
        }

        /**
         * <code>string sessionId = 2;</code>
         *
         * @return The bytes for sessionId.
         */
        @Override
        public ByteString
        getSessionIdBytes() {
            return instance.getSessionIdBytes();
        }

        /**
         * <code>string sessionId = 2;</code>
         *
         * @param value The sessionId to set.
         * @return This builder for chaining.
         */
        public SessionBuilder setSessionId(
                String value) {
            copyOnWrite();
            instance.setSessionId(value);
            return this;
        }

        /**
         * <code>string sessionId = 2;</code>
         *
         * @return This builder for chaining.
         */
        public SessionBuilder clearSessionId() {
            copyOnWrite();
            instance.clearSessionId();
            return this;
        }

        /**
         * <code>string sessionId = 2;</code>
         *
         * @param value The bytes for sessionId to set.
         * @return This builder for chaining.
         */
        public SessionBuilder setSessionIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSessionIdBytes(value);
            return this;
        }

        /**
         * <code>string sdkVersion = 3;</code>
         *
         * @return The sdkVersion.
         */
        @Override
        public String getSdkVersion() {
            return instance.getSdkVersion();
        }

        /**
         * <code>string sdkVersion = 3;</code>
         *
         * @return The bytes for sdkVersion.
         */
        @Override
        public ByteString
        getSdkVersionBytes() {
            return instance.getSdkVersionBytes();
        }

        /**
         * <code>string sdkVersion = 3;</code>
         *
         * @param value The sdkVersion to set.
         * @return This builder for chaining.
         */
        public SessionBuilder setSdkVersion(
                String value) {
            copyOnWrite();
            instance.setSdkVersion(value);
            return this;
        }

        /**
         * <code>string sdkVersion = 3;</code>
         *
         * @return This builder for chaining.
         */
        public SessionBuilder clearSdkVersion() {
            copyOnWrite();
            instance.clearSdkVersion();
            return this;
        }

        /**
         * <code>string sdkVersion = 3;</code>
         *
         * @param value The bytes for sdkVersion to set.
         * @return This builder for chaining.
         */
        public SessionBuilder setSdkVersionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSdkVersionBytes(value);
            return this;
        }

        /**
         * <code>repeated string tracks = 4;</code>
         *
         * @return A list containing the tracks.
         */
        @Override
        public List<String>
        getTracksList() {
            return Collections.unmodifiableList(
                    instance.getTracksList());
        }

        /**
         * <code>repeated string tracks = 4;</code>
         *
         * @return The count of tracks.
         */
        @Override
        public int getTracksCount() {
            return instance.getTracksCount();
        }

        /**
         * <code>repeated string tracks = 4;</code>
         *
         * @param index The index of the element to return.
         * @return The tracks at the given index.
         */
        @Override
        public String getTracks(int index) {
            return instance.getTracks(index);
        }

        /**
         * <code>repeated string tracks = 4;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the tracks at the given index.
         */
        @Override
        public ByteString
        getTracksBytes(int index) {
            return instance.getTracksBytes(index);
        }

        /**
         * <code>repeated string tracks = 4;</code>
         *
         * @param index The index to set the value at.
         * @param value The tracks to set.
         * @return This builder for chaining.
         */
        public SessionBuilder setTracks(
                int index, String value) {
            copyOnWrite();
            instance.setTracks(index, value);
            return this;
        }

        /**
         * <code>repeated string tracks = 4;</code>
         *
         * @param value The tracks to add.
         * @return This builder for chaining.
         */
        public SessionBuilder addTracks(
                String value) {
            copyOnWrite();
            instance.addTracks(value);
            return this;
        }

        /**
         * <code>repeated string tracks = 4;</code>
         *
         * @param values The tracks to add.
         * @return This builder for chaining.
         */
        public SessionBuilder addAllTracks(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllTracks(values);
            return this;
        }

        /**
         * <code>repeated string tracks = 4;</code>
         *
         * @return This builder for chaining.
         */
        public SessionBuilder clearTracks() {
            copyOnWrite();
            instance.clearTracks();
            return this;
        }

        /**
         * <code>repeated string tracks = 4;</code>
         *
         * @param value The bytes of the tracks to add.
         * @return This builder for chaining.
         */
        public SessionBuilder addTracksBytes(
                ByteString value) {
            copyOnWrite();
            instance.addTracksBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Session();
            }
            case NEW_BUILDER: {
                return new SessionBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "retailerId_",
                        "sessionId_",
                        "sdkVersion_",
                        "tracks_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000" +
                                "\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u021a";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Session> parser = PARSER;
                if (parser == null) {
                    synchronized (Session.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser<Session>(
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


    private static final Session DEFAULT_INSTANCE;

    static {
        Session defaultInstance = new Session();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Session.class, defaultInstance);
    }

    public static Session getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Session> PARSER;

    public static Parser<Session> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
