/*
 * Migrates one stored password account by giving it a new linked-account id. It reports the link
 * and a verification operation to analytics, then saves the credentials again with that id
 * attached. runAsync returns the save result, or false after logging any exception thrown along
 * the way.
 */
package com.microblink.digital.internal

import com.microblink.digital.analytics.DigitalClientManager
import com.microblink.digital.analytics.DigitalParams.UserLinkedAccount
import com.microblink.digital.analytics.DigitalParams.VerifyAccountOperation
import com.microblink.digital.c.AccountSource
import com.microblink.digital.c.LinkedAccountId
import com.microblink.digital.email.LegacyImapScriptResolver
import com.microblink.digital.internal.services.ScriptServiceImpl
import com.microblink.logcat.LogcatManager
import java.util.UUID

internal class MigrateAccount(
  private val initialCredentials: PasswordCredentials,
  private val appWorker: AccountMigrationWorker,
  private val appSessionId: String,
  private val accountSource: AccountSource
) {

  suspend fun runAsync(): Boolean {
    LogcatManager.event().debug { migrationMessage(initialCredentials) }

    return runCatching {
      // verifyId names the analytics operation. Together with sessionId it forms the
      // LinkedAccountId whose id() ties both events to this account.
      val verifyId = UUID.randomUUID().toString()
      val sessionId = UUID.randomUUID().toString()
      val linkedAccount = LinkedAccountId(sessionId, verifyId)
      DigitalClientManager.client().send(
        UserLinkedAccount.Link(
          id = linkedAccount.id(),
          bannerId = initialCredentials.provider().id()
        )
      )

      // The OTA script version for this provider is recorded on the operation. Because it runs
      // inside runCatching, a failure here skips the save and yields false.
      val scriptVersion = ScriptServiceImpl(
        appWorker.context.applicationContext,
        initialCredentials.provider(),
        LegacyImapScriptResolver()
      ).otaVersion()

      DigitalClientManager.client().send(
        VerifyAccountOperation.Create(
          id = verifyId,
          appSessionId = appSessionId,
          bannerId = initialCredentials.provider().id(),
          startTime = System.currentTimeMillis(),
          otaVersion = scriptVersion,
          userLinkedAccountId = linkedAccount.id()
        )
      )

      // The operation is created and finished in one pass before the credentials are saved.
      DigitalClientManager.client().send(
        VerifyAccountOperation.Update(
          id = verifyId,
          appSessionId = appSessionId,
          success = true,
          endTime = System.currentTimeMillis()
        )
      )
      // The rebuilt credentials keep provider, username, password and type and add linkedAccount.
      // The Boolean that save returns becomes the result of runAsync.
      accountSource.save(
        PasswordCredentials.newBuilder(
          initialCredentials.provider(),
          initialCredentials.username(),
          initialCredentials.password(),
          initialCredentials.type(),
          linkedAccount
        ).build()
      )
    }.getOrElse { e ->
      LogcatManager.event().exception { e }
      false
    }
  }

  /**
   * The debug message includes only the username, never the password.
   */
  private fun migrationMessage(credentials: PasswordCredentials) =
    StringBuilder()
      .append("Migrating Account ")
      .append(credentials.username())
      .toString()
}
