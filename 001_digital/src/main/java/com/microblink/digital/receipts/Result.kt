/*
 * Two-way outcome: success carrying string data, or a failure with none.
 */
package com.microblink.digital.receipts

internal sealed class Result {

  data class Success(val data: String) : Result()

  data object Failure : Result()
}
