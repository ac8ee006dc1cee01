/*
 * Handles a JSON authentication result from the web flow. If its error code parses to
 * CREATED_APP_PASSWORD, it tracks success, logs in with the returned Gmail username and password,
 * emits any login results and returns while leaving the web view open. Any other error code is
 * tracked with status 400 and emitted as provider results built from the client credentials. A
 * missing error code, or any thrown failure, closes the client on error. Every path except the
 * app-password one ends by destroying the client on the main dispatcher.
 */
package com.microblink.digital

import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.analytics.Track
import com.microblink.digital.fetch.ProviderResultsFactory
import com.microblink.digital.model.AuthenticationResult
import com.microblink.digital.WebLinkingClient.Companion.parseResult
import com.microblink.digital.receipts.messageToJson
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
			val wrapper = errorCode.parseResult()

			if (wrapper == ProviderSetupResults.CREATED_APP_PASSWORD) {
				val email = result.username
				val pass = result.password

				// A null or empty value makes check throw IllegalStateException, which the catch
				// below turns into closeOnError followed by destroy.
				check(!email.isNullOrEmpty())
				check(!pass.isNullOrEmpty())

				client.tracking.send(
					Track(
						name = "VerifyAccount Completed",
						userInfo = messageToJson("BRSetupIMAPResultCreatedAppPassword", 200),
						uuid = client.sessionId.id,
					),
				)

				val results = client.accountService.login(
					Credentials.Password.Gmail(
						username = email,
						password = pass,
					),
				)
				// A null login result emits nothing, yet the return below still skips destroy.
				if (results != null) {
					client._results.emit(results)
				}
				// the web view is left as is after logging in with the app password
				return
			} else {
				client.tracking.send(
					Track(
						name = "VerifyAccount Completed",
						userInfo = messageToJson(errorCode, 400),
						uuid = client.sessionId.id,
					),
				)

				client._results.emit(ProviderResultsFactory.create(wrapper, client.credentials))
			}
		} else {
			client.closeOnError()
		}
	} catch (throwable: Throwable) {
		LogcatManager.event().exception(ThrowableProvider(throwable))

		client.closeOnError()
	}

	// Main.immediate runs destroy without re-dispatching when the caller is already on the main
	// thread.
	withContext(Dispatchers.Main.immediate) { client.destroy() }
}
