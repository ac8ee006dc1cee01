/*
 * Supplies the Room database to AnalyticsConfigurator, building it on the first db() call.
 */
package com.microblink.digital.analytics.dao

import android.content.Context
import androidx.room.Room
import com.microblink.digital.analytics.internal.database.DigitalDatabase

internal class AnalyticsDependencies(private val context: Context) : AnalyticsConfigurator.DatabaseFactory {

    override fun db() = instance

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * database, stored under the file name below.
     */
    private val instance: DigitalDatabase by lazy {
        Room.databaseBuilder(
            context.applicationContext,
            DigitalDatabase::class.java,
            DIGITAL_DATABASE_NAME,
        ).build()
    }

    companion object {
        const val DIGITAL_DATABASE_NAME = "digital_database"
    }
}
