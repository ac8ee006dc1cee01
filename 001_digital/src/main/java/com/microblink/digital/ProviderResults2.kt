/*
 * Two-case outcome: Failure holds the thrown error; Success pairs password credentials with
 * JobResults.
 */
package com.microblink.digital

internal sealed interface ProviderResults2 {

    data class Failure(
        val throwable: Throwable
    ) : ProviderResults2

    data class Success(
        val credentials: Credentials.Password,
        val result: JobResults
    ) : ProviderResults2
}
