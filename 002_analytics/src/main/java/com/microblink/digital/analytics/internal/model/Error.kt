/*
 * Describes one failed operation by its type, id and error code; the message may be left out.
 */
package com.microblink.digital.analytics.internal.model

import androidx.annotation.Keep
import com.microblink.digital.analytics.OperationType

@Keep
data class Error @JvmOverloads constructor(
    val operationType: OperationType,
    val operationId: String,
    val errorCode: String,
    val errorMessage: String? = null
)
