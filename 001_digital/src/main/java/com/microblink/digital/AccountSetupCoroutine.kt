package com.microblink.digital

import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.analytics.Track
import com.microblink.digital.fetch.ProviderResultsFactory
import com.microblink.digital.model.AuthenticationResult
import com.microblink.digital.receipts.DigitalJson
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.accountSetupCoroutine(
	json: String,
	client: WebLinkingClient,
) {
	try {
		val result = SerializationUtils.gson.fromJson(json, AuthenticationResult::class.java)

		val errorCode = result.error

		if (errorCode != null) {
			val wrapper = WebLinkingClient.parseResult(errorCode)

			if (wrapper == ProviderSetupResults.CREATED_APP_PASSWORD) {
				val email = result.username
				val pass = result.password

				// A failed check throws IllegalStateException, which the catch below turns into
				// closeOnError.
				check(!email.isNullOrEmpty())
				check(!pass.isNullOrEmpty())

				// Tracked with 200 before login runs; any other error code is tracked with 400.
				client.tracking.send(
					track = Track(
						message = "VerifyAccount Completed",
						properties = DigitalJson.messageToJson("BRSetupIMAPResultCreatedAppPassword", 200),
						sessionId = client.sessionId,
					),
				)

				val results = client.accountService.login(
					Credentials.Password.Gmail(
						alias = email,
						password = pass,
					),
				)
				// A null login result emits nothing.
				if (results != null) {
					client._results.emit(results)
				}
				// the web view is left as is after logging in with the app password
				return
			} else {
				client.tracking.send(
					track = Track(
						message = "VerifyAccount Completed",
						properties = DigitalJson.messageToJson(errorCode, 400),
						sessionId = client.sessionId,
					),
				)

				client._results.emit(ProviderResultsFactory.create(wrapper, client.credentials))
			}
		} else {
			// A result without an error code is treated as a failure.
			client.closeOnError()
		}
	} catch (throwable: Throwable) {
		LogcatManager.event().exception(ThrowableProvider(throwable))

		client.closeOnError()
	}

	// Runs on every path except the app-password return, including after the catch.
	withContext(Dispatchers.Main.immediate) { client.destroy() }
}
