/*
 * Maps a Provider to its lowercase name and back; valueOf throws IllegalArgumentException when the
 * name is unknown.
 */
@file:JvmName("Providers")

package com.microblink.digital.internal

import com.microblink.digital.Provider
import java.util.Locale

fun Provider.toKey() = name.lowercase(Locale.US)

fun String.toProvider() = Provider.valueOf(uppercase(Locale.US))
