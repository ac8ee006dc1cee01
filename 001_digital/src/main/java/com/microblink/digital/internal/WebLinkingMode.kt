/*
 * Declares an internal two-value enum, HOST or WEB.
 */
package com.microblink.digital.internal

import androidx.annotation.Keep

/**
 * Keeps shrinkers from removing or renaming these constants.
 */
@Keep
internal enum class WebLinkingMode { HOST, WEB }
