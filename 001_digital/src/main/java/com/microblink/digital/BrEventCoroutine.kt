package com.microblink.digital

import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.analytics.Track
import com.microblink.digital.model.Event
import com.microblink.logcat.LogcatManager

/**
 * Tracks an event the page reports through brEvent: its userInfo, under the client's session. A
 * malformed event is logged and dropped; it does not end the linking.
 */
internal fun brEventCoroutine(
	json: String,
	client: WebLinkingClient,
) {
	try {
		val event = SerializationUtils.gson.fromJson(json, Event::class.java)

		client.tracking.send(Track(name = "brEvent", userInfo = event.userInfo, uuid = client.sessionId.id))
	} catch (throwable: Throwable) {
		LogcatManager.event().exception(ThrowableProvider(throwable))
	}
}
