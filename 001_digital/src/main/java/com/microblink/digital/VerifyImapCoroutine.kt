/*
 * Checks IMAP credentials once the web flow sends JSON holding a URL. A missing URL, or
 * credentials that are not Credentials.Password, close the client on error. Otherwise verification
 * runs on the main dispatcher. A failed check reloads the web view at that URL. A passed check
 * destroys the client and emits LSA_ENABLED results. Cancellation is logged but does not close the
 * client.
 */
package com.microblink.digital

import com.microblink.core.internal.SerializationUtils
import com.microblink.digital.fetch.ProviderResultsFactory
import com.microblink.digital.model.Url
import com.microblink.logcat.LogcatManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.verifyImapCoroutine(
	json: String,
	client: WebLinkingClient,
) {
	try {
		val result = SerializationUtils.gson.fromJson(json, Url::class.java)

		val url = result.url
		if (url == null) {
			LogcatManager.event().debug { "verifyImapAccount url null" }
			client.closeOnError()
			return
		}

		if (client.credentials !is Credentials.Password) {
			LogcatManager.event().debug { "verifyImapAccount called on Credentials.None" }
			client.closeOnError()
			return
		}

		// null when the web view is already gone
		val handled: Unit? = withContext(Dispatchers.Main.immediate) {
			// await suspends until the verify task finishes, and a failed task throws into the
			// catch below.
			val success = client.imapClient.verify(client.credentials as Credentials.Password).await()

			// The if/else is the block's value, so only a null _webView on this branch leaves
			// handled null.
			if (!success) {
				client._webView?.loadUrl(url)
			} else {
				client.destroy()
				client._results.emit(
					ProviderResultsFactory.create(ProviderSetupResults.LSA_ENABLED, client.credentials),
				)
			}
		}

		if (handled == null) {
			LogcatManager.event().debug { "verifyImapAccount url null" }
			client.closeOnError()
		}
	} catch (throwable: Throwable) {
		LogcatManager.event().exception(ThrowableProvider(throwable))

		// Returning here stops a cancelled verification from being treated as an error.
		if (throwable is CancellationException) return

		client.closeOnError()
	}
}
