/*
 * Result of an operation: success carrying a string, or a failure with no detail.
 */
package com.microblink.digital.mail2

internal sealed class ResultState {
    data class Success(val data: String) : ResultState()

    data object Failure : ResultState()
}
