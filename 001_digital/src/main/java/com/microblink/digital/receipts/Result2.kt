package com.microblink.digital.receipts

internal sealed class Result2 {

  data class Success(val data: String) : Result2()

  /**
   * Failure carries no detail; only Success holds a string payload.
   */
  data object Failure : Result2()
}
