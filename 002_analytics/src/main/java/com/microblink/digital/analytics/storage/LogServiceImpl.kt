/*
 * Sends an account-linking log message to a remote error API and returns its String reply, or null
 * if building the service or the call throws; failures are logged, not rethrown.
 */
package com.microblink.digital.analytics.storage

import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.digital.analytics.internal.LogMessage
import com.microblink.logcat.LogcatManager

internal class LogServiceImpl(private val versionName: String?) : LogSender {
    override suspend fun logs(data: LogMessage): String? {
        return runCatching {
            LogcatManager.event().debug { "account linking logging id=${data.uuid}" }
            // A null message, html, url or version name is sent as an empty string; the other
            // fields pass through unchanged.
            ServiceGenerator.getInstance().createService(AccountLinkingErrorApi::class.java)
                .error(
                    retailerId = data.retailerId,
                    message = data.message ?: "",
                    type = data.type,
                    html = data.html ?: "",
                    url = data.url ?: "",
                    pageNumber = data.pageNumber,
                    sdkVersion = versionName ?: "",
                    uuid = data.uuid)
        }.onFailure { e -> LogcatManager.event().exception { e } }
            .getOrNull()
    }
}
