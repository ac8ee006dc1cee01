/*
 * Records a failed operation; @JvmOverloads lets Java callers omit errorMessage.
 */
package com.microblink.digital.analytics

import androidx.annotation.Keep

@Keep
data class Error @JvmOverloads constructor(
  val operationType: OperationType,
  val operationId: String,
  val errorCode: String,
  val errorMessage: String? = null,
)
