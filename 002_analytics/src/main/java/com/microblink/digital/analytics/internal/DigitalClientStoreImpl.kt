/*
 * Room-backed store for the analytics records: linked accounts, app sessions, verify-account and
 * grab-orders operations, orders with their shipments and products, and errors. Every public
 * method switches to Dispatchers.IO before touching the database. Reads turn entities into models
 * with toModel. Multi-step writes are handed to transaction objects that receive this store and
 * run inside database.withTransaction, so their steps commit or roll back together. DAO handles
 * are created lazily from the one database, which is either passed in or taken from
 * AnalyticsConfigurator.db(). Error rows are looked up by operation id across both operation
 * kinds.
 */
package com.microblink.digital.analytics.internal

import androidx.annotation.Keep
import androidx.room.withTransaction
import com.microblink.digital.analytics.AccountOrder
import com.microblink.digital.analytics.dao.AnalyticsConfigurator
import com.microblink.digital.analytics.model.ProductEntity
import com.microblink.digital.analytics.internal.database.DigitalDatabase
import com.microblink.digital.analytics.internal.model.Error
import com.microblink.digital.analytics.internal.model.GrabOrdersOperation
import com.microblink.digital.analytics.internal.model.StoreOrders
import com.microblink.digital.analytics.internal.model.UserLinkedAccount
import com.microblink.digital.analytics.internal.model.VerifyAccountOperation
import com.microblink.digital.analytics.internal.model.toEntity
import com.microblink.digital.analytics.internal.model.toModel
import com.microblink.digital.analytics.mapping.toEntity
import com.microblink.digital.analytics.mapping.toModel
import com.microblink.digital.analytics.storage.AnalyticsDao
import com.microblink.digital.analytics.storage.toEntity
import com.microblink.digital.analytics.storage.toModel
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
internal class DigitalClientStoreImpl(
    private val database: DigitalDatabase = AnalyticsConfigurator.db(),
) : AnalyticsDao {
    /**
     * These DAO handles are public, so the transaction objects given this store can reach them.
     * Each is built on first use and reused after that.
     */
    val userLinkedAccountDao by lazy { database.userLinkedAccountDao() }
    val accountOrderDao by lazy { database.accountOrderDao() }
    val appSessionDao by lazy { database.appSessionDao() }
    val verifyAccountOperationDao by lazy { database.verifyAccountOperationDao() }
    val grabOrdersOperationDao by lazy { database.grabOrdersOperationDao() }
    val orderDao by lazy { database.orderDao() }
    val shipmentDao by lazy { database.shipmentDao() }
    val productDao by lazy { database.productDao() }
    /**
     * Only the error methods of this class use this handle, so it stays private.
     */
    private val errorDao by lazy { database.errorDao() }

    override suspend fun fetchUserLinkedAccount(id: String): UserLinkedAccount? =
        withContext(Dispatchers.IO) {
            // Returns null when no row has this id.
            userLinkedAccountDao.getById(id)?.toModel()
        }

    override suspend fun upsertUserLinkedAccount(account: UserLinkedAccount) = withContext(Dispatchers.IO) {
        // The transaction object gets this store and the account, and all of its writes share one
        // Room transaction.
        database.withTransaction(UpsertUserLinkedAccountTransaction(this@DigitalClientStoreImpl, account))
    }

    override suspend fun updateUserLinkedAccount(
        id: String,
        bannerId: Int,
        accountGuidHash: String?,
        accountEmailHash: String?,
        cutoffDate: Long?,
        cutoffDays: Int?,
        lastSyncTime: Long?,
        lastSyncCode: Int?,
        accountOrders: List<AccountOrder>,
    ) = withContext(Dispatchers.IO) {
        // The arguments are positional, so their order must match the transaction's constructor
        // exactly. Swapping two nullable values of the same type would still compile.
        database.withTransaction(
            UpdateUserLinkedAccountTransaction(
                this@DigitalClientStoreImpl,
                id,
                bannerId,
                accountGuidHash,
                accountEmailHash,
                cutoffDate,
                cutoffDays,
                lastSyncTime,
                lastSyncCode,
                accountOrders
            )
        )
    }

    override suspend fun removeUserLinkedAccount(id: String) {
        withContext(Dispatchers.IO) {
            // This is a single delete with no transaction. Whether dependent rows go with it is
            // decided by the schema, not here.
            userLinkedAccountDao.deleteById(id)
        }
    }

    override suspend fun fetchAppSession(id: String): AppSession? = withContext(Dispatchers.IO) {
        appSessionDao.getById(id)?.toModel()
    }

    override suspend fun createAppSession(newSession: AppSession) {
        withContext(Dispatchers.IO) {
            // This is a plain insert. What happens when the id already exists depends on the DAO's
            // conflict strategy.
            appSessionDao.insert(newSession.toEntity())
        }
    }

    override suspend fun updateAppSession(appSessionId: String, success: Boolean, endTime: Long) {
        withContext(Dispatchers.IO) {
            // Named arguments bind each value to its parameter, so the order of the constructor
            // does not matter here.
            database.withTransaction(
                UpdateAppSessionTransaction(
                    storeDao = this@DigitalClientStoreImpl,
                    appSessionId = appSessionId,
                    success = success,
                    endTime = endTime,
                )
            )
        }
    }

    override suspend fun fetchVerifyAccountOperation(id: String): VerifyAccountOperation? =
        withContext(Dispatchers.IO) {
            // Returns null when no verify-account operation has this id.
            verifyAccountOperationDao.getById(id)?.toModel()
        }

    override suspend fun createVerifyAccountOperation(operation: VerifyAccountOperation) = withContext(Dispatchers.IO) {
        verifyAccountOperationDao.insert(operation.toEntity())
    }

    override suspend fun updateVerifyAccountOperation(
        id: String,
        appSessionId: String,
        success: Boolean?,
        endTime: Long?,
        userLinkedAccountId: String?,
        startedWebViewLink: Long?,
        userAccountIdSaved: Long?,
        lastSyncTime: Long?,
        lastSyncCode: Int?,
        metadata: VerifyAccountOperation.Metadata?
    ) = withContext(Dispatchers.IO) {
        // The arguments are positional, as in updateUserLinkedAccount, so their order must follow
        // the constructor of UpdateVerifyAccountOperationTransaction.
        database.withTransaction(
            UpdateVerifyAccountOperationTransaction(
                this@DigitalClientStoreImpl,
                id,
                appSessionId,
                success,
                endTime,
                userLinkedAccountId,
                startedWebViewLink,
                userAccountIdSaved,
                lastSyncTime,
                lastSyncCode,
                metadata
            )
        )
    }


    override suspend fun fetchGrabOrdersOperation(id: String): GrabOrdersOperation? = withContext(Dispatchers.IO) {
        grabOrdersOperationDao.getById(id)?.toModel()
    }

    override suspend fun createGrabOrdersOperation(operation: GrabOrdersOperation) = withContext(Dispatchers.IO) {
        // This is a single insert with no transaction. It relies on the entity mapping to carry
        // every field.
        grabOrdersOperationDao.insert(operation.toEntity())
    }

    override suspend fun updateGrabOrdersOperation(
        id: String,
        appSessionId: String,
        pushNotificationId: String?,
        alpVersion: String?,
        retailerSessionExpired: Boolean?,
        success: Boolean?,
        oldestOrderDateReturned: Long?,
        oldestOrderInAccountDate: Long?,
        newestOrderDateReturned: Long?,
        parsingStoppedPointer: String?,
        priorGrabOrdersOperationId: String?,
        historicalOrdersComplete: Boolean?,
        endTime: Long?,
        lastSyncTime: Long?,
        lastSyncCode: Int?,
        source: String?,
        isNewSession: Boolean?,
        remoteScrapeJobId: Long?
    ) =
        withContext(Dispatchers.IO) {
            // Eighteen positional values follow the store. Several are adjacent nullable Longs or
            // Booleans, so a reordering would compile without any error.
            database.withTransaction(
                UpdateGrabOrdersOperationTransaction(
                    this@DigitalClientStoreImpl,
                    id,
                    appSessionId,
                    pushNotificationId,
                    alpVersion,
                    retailerSessionExpired,
                    success,
                    oldestOrderDateReturned,
                    oldestOrderInAccountDate,
                    newestOrderDateReturned,
                    parsingStoppedPointer,
                    priorGrabOrdersOperationId,
                    historicalOrdersComplete,
                    endTime,
                    lastSyncTime,
                    lastSyncCode,
                    source,
                    isNewSession,
                    remoteScrapeJobId
                )
            )
        }

    override suspend fun fetchStoredOrders(grabOrdersOperationId: String): List<StoreOrders> = withContext(Dispatchers.IO) {
        // The order graph is built with separate queries and no transaction. Each order costs one
        // query for its products and one for its shipments, and each shipment costs one more for
        // its own products. For example, 2 orders with 3 shipments each take 1 + 2×2 + 6 = 11
        // queries. Products are loaded once by order id and once more by shipment id.
        orderDao.getAllByGrabOrdersOperation(grabOrdersOperationId).map { order ->
            order.toModel().copy(
                products = productDao.getAllByOrderId(order.id).map { it.toModel() },
                shipments = shipmentDao.getAllByOrderId(order.id).map { shipment ->
                    shipment.toModel().copy(
                        products = productDao.getAllByShipmentId(shipment.id).map(ProductEntity::toModel),
                    )
                }
            )
        }
    }

    override suspend fun storeOrdersGrabOrdersOperation(operation: StoreOrders) = withContext(Dispatchers.IO) {
        // Orders, shipments and products for the operation are written together in one
        // transaction, so a failure leaves none of them stored.
        database.withTransaction(StoreOrdersGrabOrdersOperationTransaction(this@DigitalClientStoreImpl, operation))
    }

    override suspend fun fetchError(operationId: String): Error? =
        withContext(Dispatchers.IO) {
            // Any exception is logged and turned into null, so the caller cannot tell a failed
            // read from a missing row. Verify-account errors come first in the combined list, so
            // one of those wins over a grab-orders error with the same id.
            runCatching {
                errorsOf(operationId).firstOrNull()?.toModel()
            }.onFailure { e ->
                LogcatManager.event().exception { e }
            }.getOrNull()
        }

    override suspend fun createError(error: Error) =
        withContext(Dispatchers.IO) {
            // Returns whatever the DAO insert returns. The row id is the entity's own
            // autoincrement key.
            errorDao.insert(error.toEntity())
        }

    override suspend fun removeError(operationId: String) =
        withContext(Dispatchers.IO) {
            // Each matching row is deleted one at a time by its numeric id, turned into a string.
            // This runs outside a transaction. When nothing matches, nothing is deleted.
            errorsOf(operationId).forEach { errorDao.deleteById(it.id.toString()) }
        }

    /**
     * Error rows keep the operation id in the column of their operation type; the row id is their
     * own autoincrement key.
     */
    private suspend fun errorsOf(operationId: String) =
        errorDao.getAllByVerifyAccountOperationId(operationId) + errorDao.getAllByGrabOrdersOperationId(operationId)

    /**
     * Only the app session DAO is called. Which rows count as unused and older than cutoffTime is
     * decided by its deleteUnused query.
     */
    override suspend fun purge(cutoffTime: Long) = withContext(Dispatchers.IO) {
        appSessionDao.deleteUnused(cutoffTime)
    }

}
