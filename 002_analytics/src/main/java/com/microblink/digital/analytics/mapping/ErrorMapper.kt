/*
 * Maps analytics errors between the model, the stored entity and the upload request. The model's
 * single operationId is written to one of two nullable entity columns, chosen by operation type.
 * On load, the id is read back from that same column.
 */
package com.microblink.digital.analytics.mapping

import com.microblink.digital.analytics.OperationType
import com.microblink.digital.analytics.internal.model.Error
import com.microblink.digital.analytics.internal.network.requests.PostErrorsRequest
import com.microblink.digital.analytics.model.ErrorEntity

// The entity keeps the operation id in a separate column per operation type.
internal fun Error.toEntity(): ErrorEntity {
    // Only VERIFY_ACCOUNT and GRAB_ORDERS fill a column. Any other type leaves both ids null, and
    // reading that entity back throws.
    return ErrorEntity(
        operationType = operationType,
        verifyOperationId = if (operationType == OperationType.VERIFY_ACCOUNT) operationId else null,
        ordersOperationId = if (operationType == OperationType.GRAB_ORDERS) operationId else null,
        errorCode = errorCode,
        errorMessage = errorMessage
    )
}

internal fun ErrorEntity.toModel(): Error {
    return Error(
        operationType = operationType,
        operationId = if (operationType == OperationType.VERIFY_ACCOUNT) {
            // Every type other than VERIFY_ACCOUNT reads ordersOperationId. A missing id throws
            // IllegalArgumentException rather than producing an Error with no id.
            verifyOperationId
                ?: throw IllegalArgumentException("Missing verifyOperationId for VERIFY_ACCOUNT operation")
        } else {
            ordersOperationId
                ?: throw IllegalArgumentException("Missing verifyOperationId for GRAB_ORDERS operation")
        },
        errorCode = errorCode,
        errorMessage = errorMessage
    )
}

/**
 * Arguments are positional, so their order must match the PostErrorsRequest constructor. The
 * operation type is sent as its value.
 */
internal fun Error.toPostRequest(): PostErrorsRequest {
    return PostErrorsRequest(
        operationType.value,
        operationId,
        errorCode,
        errorMessage
    )
}
