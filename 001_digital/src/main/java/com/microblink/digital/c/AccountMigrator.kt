package com.microblink.digital.c

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.microblink.digital.internal.AccountMigrationWorker

/**
 * Hands the migration of the stored accounts to WorkManager; a migration already waiting or
 * running is kept.
 */
internal class AccountMigrator(private val context: Context) {

    fun migrate() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NAME,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<AccountMigrationWorker>().build()
        )
    }

    internal companion object {
        const val WORK_NAME = "com.microblink.digital.account-migration"
    }
}
