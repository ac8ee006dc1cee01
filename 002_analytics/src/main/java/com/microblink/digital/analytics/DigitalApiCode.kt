package com.microblink.digital.analytics

import kotlin.annotation.AnnotationRetention

/**
 * Marks values that are API result codes, see [DigitalApiCodes]
 */
@Retention(AnnotationRetention.SOURCE)
@Suppress("unused")
annotation class DigitalApiCode
