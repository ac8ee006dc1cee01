/*
 * Runs the account migration once at app startup through AndroidX App Startup. Any exception from
 * the migration is logged and swallowed, so startup continues either way.
 */
package com.microblink.digital.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer
import com.microblink.digital.analytics.internal.DigitalAnalyticsInitializer
import com.microblink.digital.c.AccountMigrator
import com.microblink.logcat.LogcatManager
import com.microblink.logcat.internal.LoggingInitializer

@Keep
class AccountMigrationInitializer : Initializer<Unit> {

  override fun create(context: Context) {
    runCatching {
      AccountMigrator(context).migrate()
    }.onFailure { e -> LogcatManager.event().exception { e } }
  }

  /**
   * App Startup initializes these before create runs, so WorkManager, analytics and logging are
   * ready for the migration.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> =
    listOf(
      WorkManagerInitializer::class.java,
      DigitalAnalyticsInitializer::class.java,
      LoggingInitializer::class.java
    )
}
