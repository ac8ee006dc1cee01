/*
 * Declares the Room database for the analytics module. It lists nine entity tables and exposes one
 * abstract DAO accessor per table, which Room implements. The schema is at version 3 and is
 * exported. Room upgrades older database files automatically, one step at a time: from 1 to 2,
 * then from 2 to 3.
 */
package com.microblink.digital.analytics.internal.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import com.microblink.digital.analytics.migration.AnalyticsPostMigrationSpec
import com.microblink.digital.analytics.dao.AccountOrderDao
import com.microblink.digital.analytics.dao.AppSessionDao
import com.microblink.digital.analytics.dao.ErrorDao
import com.microblink.digital.analytics.dao.GrabOrdersOperationDao
import com.microblink.digital.analytics.dao.OrderDao
import com.microblink.digital.analytics.dao.ProductDao
import com.microblink.digital.analytics.dao.ShipmentDao
import com.microblink.digital.analytics.dao.UserLinkedAccountDao
import com.microblink.digital.analytics.dao.VerifyAccountOperationDao
import com.microblink.digital.analytics.model.AccountOrderEntity
import com.microblink.digital.analytics.model.AppSessionEntity
import com.microblink.digital.analytics.model.ErrorEntity
import com.microblink.digital.analytics.model.GrabOrdersOperationEntity
import com.microblink.digital.analytics.model.OrderEntity
import com.microblink.digital.analytics.model.ProductEntity
import com.microblink.digital.analytics.model.ShipmentEntity
import com.microblink.digital.analytics.model.UserLinkedAccountEntity
import com.microblink.digital.analytics.model.VerifyAccountOperationEntity

/**
 * A file at version 1 runs both auto migrations in order. The 2 to 3 step also applies
 * AnalyticsPostMigrationSpec. Raising the version needs a matching migration entry here so that
 * existing files can be upgraded.
 */
@Database(
    entities = [
        AppSessionEntity::class,
        ErrorEntity::class,
        GrabOrdersOperationEntity::class,
        OrderEntity::class,
        ProductEntity::class,
        ShipmentEntity::class,
        UserLinkedAccountEntity::class,
        VerifyAccountOperationEntity::class,
        AccountOrderEntity::class
    ],
    version = DigitalDatabase.DATABASE_VERSION,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3, spec = AnalyticsPostMigrationSpec::class)
    ]
)
internal abstract class DigitalDatabase : RoomDatabase() {

    abstract fun appSessionDao(): AppSessionDao

    abstract fun errorDao(): ErrorDao

    abstract fun grabOrdersOperationDao(): GrabOrdersOperationDao

    abstract fun orderDao(): OrderDao

    abstract fun productDao(): ProductDao

    abstract fun shipmentDao(): ShipmentDao

    abstract fun userLinkedAccountDao(): UserLinkedAccountDao

    abstract fun verifyAccountOperationDao(): VerifyAccountOperationDao

    abstract fun accountOrderDao(): AccountOrderDao

    companion object {
        private const val DATABASE_VERSION = 3
    }
}
