/*
 * A DataStore serializer for the Sessions protobuf. It reads and writes the plain binary encoding
 * and supplies the empty message as the default.
 */
package com.microblink.digital.analytics.internal

import androidx.annotation.Keep
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.microblink.digital.analytics.proto.Sessions
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Keep
internal object SessionsSerializer : Serializer<Sessions> {
    /**
     * DataStore returns this empty instance when no stored file exists yet.
     */
    override val defaultValue: Sessions = Sessions.getDefaultInstance()

    /**
     * Parses the whole stream as one message with no length prefix, which matches what writeTo
     * emits.
     */
    override suspend fun readFrom(input: InputStream): Sessions {
        try {
            return Sessions.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw IOException("can not read proto.", exception)
        }
    }

    override suspend fun writeTo(t: Sessions, output: OutputStream) {
        t.writeTo(output)
    }
}
