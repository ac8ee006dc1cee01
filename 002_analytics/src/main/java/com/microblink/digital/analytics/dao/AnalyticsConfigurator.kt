/*
 * Holds one process-wide database factory that callers reach through db(). initialize must run
 * first, since reading the unset lateinit field throws.
 */
package com.microblink.digital.analytics.dao

import com.microblink.digital.analytics.internal.database.DigitalDatabase

internal class AnalyticsConfigurator {

    interface DatabaseFactory {
        fun db(): DigitalDatabase
    }

    companion object {
        private lateinit var instance: DatabaseFactory

        internal fun initialize(factory: DatabaseFactory) {
            instance = factory
        }

        fun db(): DigitalDatabase {
            return instance.db()
        }
    }
}
