/*
 * Hashes the string's UTF-8 bytes with SHA-256 through Okio and returns the digest as hex.
 */
@file:JvmName("Strings")

package com.microblink.digital.internal

import okio.ByteString.Companion.encodeUtf8

fun String.toSha256() = this
    .encodeUtf8()
    .sha256()
    .hex()
