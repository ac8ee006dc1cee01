package com.microblink.digital.analytics.internal.model

import androidx.annotation.Keep

import com.microblink.digital.analytics.OperationType

import java.util.UUID

import kotlinx.datetime.Clock

/**
 * Represents a single event inside an operation.
 *
 * @property id          ID of this event. Generated with [UUID.randomUUID].
 * @property appSessionId ID of the mobile app session in which this event was created in.
 * @property operationId ID of the parent operation in which this event is being dispatched in.
 * @property operationType Optional type of operation.
 * @property eventName   Name of the event.
 * @property userInfo    Key-value dictionary (the payload) of the event.
 * @property timeStamp   Event timestamp in epoch milliseconds.
 * @property hasFile     Whether the event has a file attached.
 */
@Keep
internal data class OperationEvent(
    val id: String = UUID.randomUUID().toString(),
    val appSessionId: String,
    val operationId: String,
    val operationType: OperationType? = null,
    val eventName: String,
    val userInfo: Map<String, String> = mapOf(),
    val timeStamp: Long = Clock.System.now().toEpochMilliseconds(),
    val hasFile: Boolean = false,
)
