package com.microblink.digital

import androidx.annotation.Keep

/*
 * Represents provider status and credential parameters
 */
@Keep
data class ProviderResults(
    @get:JvmName("results")
    val results: ProviderSetupResults,
    @get:JvmName("credentials")
    val credentials: Credentials
)
