/*
 * Records app sessions and analytics params in the local store and sends each record to the
 * analytics API. startSession and endSession read their ids at once, and every public call queues
 * a suspend job on an unbounded channel. One coroutine in the application scope drains that
 * channel on the IO dispatcher. Create methods write the row before posting it. Update and
 * end-session methods write the changes and then read the row back, so the request carries the
 * full stored state rather than only the values passed in.
 */
package com.microblink.digital.analytics.internal

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.microblink.core.AccessTokenManager
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.digital.analytics.DigitalClient
import com.microblink.digital.analytics.DigitalParams
import com.microblink.digital.analytics.internal.model.Error
import com.microblink.digital.analytics.internal.model.GrabOrdersOperation
import com.microblink.digital.analytics.internal.model.VerifyAccountOperation
import com.microblink.digital.analytics.internal.model.toPostRequest
import com.microblink.digital.analytics.internal.model.toPostRequestOrdersData
import com.microblink.digital.analytics.internal.model.toPutRequest
import com.microblink.digital.analytics.mapping.toModel
import com.microblink.digital.analytics.mapping.toPostRequest
import com.microblink.digital.analytics.mapping.toPutRequest
import com.microblink.digital.analytics.storage.AnalyticsApi
import com.microblink.digital.analytics.storage.toPostRequest
import com.microblink.digital.analytics.storage.toPutRequest
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Stores each session and param in the analytics database, then syncs it to the analytics API.
 * Work runs one job at a time in the order it was handed in, so a row is stored before the rows
 * that refer to it. A failed job is logged and leaves what it stored in place.
 */
@Keep
internal class DigitalClientImpl(private val context: Context) : DigitalClient {

    internal val digitalStore = DigitalClientStoreImpl()

    /**
     * Built once when the client is constructed; every request goes through this service.
     */
    internal val remote: AnalyticsApi = ServiceGenerator.getInstance(context).createService(AnalyticsApi::class.java)

    /**
     * With UNLIMITED capacity, trySend never suspends and never drops a job while the channel is
     * open, so public calls return at once.
     */
    private val jobs = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    init {
        Scopes.applicationScope.launch(Dispatchers.IO) {
            for (job in jobs) {
                // Catching each job's failure keeps the loop alive; without it, one thrown request
                // would end the for loop and every later job would stay in the channel unrun.
                runCatching { job() }.onFailure { LogcatManager.event().exception { it } }
            }
        }
    }

    override fun startSession() {
        // The id and start time are taken when startSession is called, not when the job runs, so a
        // job delayed behind others still records the call's time.
        val session = AppSession(id = AppSessionIdManager.get(), startTime = System.currentTimeMillis())
        enqueue {
            digitalStore.createAppSession(session)
            // The package name goes out as the bundle id, and deviceId() is read when the job runs
            // rather than at call time.
            remote.postAppSessions(session.toPostRequest(context.packageName, deviceId(), DEVICE_TYPE, Build.VERSION.RELEASE))
        }
    }

    override fun send(vararg params: DigitalParams) {
        // The spread copies the vararg array, so the queued job keeps the params as passed even if
        // the caller reuses its array.
        val all = arrayOf(*params)
        enqueue { syncParams(all) }
    }

    override fun endSession(success: Boolean, endTime: Long) {
        // The id is read before invalidate, so the queued job updates and sends the session being
        // ended, whatever id later calls get.
        val id = AppSessionIdManager.get()
        AppSessionIdManager.invalidate()
        enqueue {
            digitalStore.updateAppSession(id, success, endTime)
            // Reading the row back after the update makes the PUT carry the full stored session;
            // with no stored row nothing is sent.
            digitalStore.fetchAppSession(id)?.let {
                remote.putAppSessions(id, it.toPutRequest(DEVICE_TYPE, Build.VERSION.RELEASE))
            }
        }
    }

    internal suspend fun syncUserLinkedAccount(id: String) {
        // With no stored account nothing is sent.
        val account = digitalStore.fetchUserLinkedAccount(id) ?: return
        // The stored orders replace whatever accountOrders the fetched account holds, so the link
        // request lists every order stored for this account.
        val orders = digitalStore.accountOrderDao.getAllByUserLinkedAccountId(id).map { it.toModel() }
        remote.postLink(account.copy(accountOrders = orders).toPostRequest(context.packageName, deviceId()))
    }

    internal suspend fun syncExpireRetailerAuth(id: String) {
        remote.putExpire(id)
    }

    /**
     * The stored account, with what refers to it, goes only after the API accepted the unlink.
     */
    internal suspend fun syncUnlinkAccount(id: String) {
        remote.deleteUnlink(id)
        digitalStore.removeUserLinkedAccount(id)
    }

    internal suspend fun syncCreateVerifyAccountOperation(param: DigitalParams.VerifyAccountOperation.Create) {
        val operation = with(param) {
            VerifyAccountOperation(
                id, appSessionId, bannerId, startTime, otaVersion, userLinkedAccountId, pushNotificationId,
                isNewSession, success, endTime, null, startedWebViewLink, userAccountIdSaved, cookiesCaptured,
                lastSyncTime, lastSyncCode
            )
        }
        // The POST is addressed by the operation's session id, the same id under which later
        // updates send their PUT.
        digitalStore.createVerifyAccountOperation(operation)
        remote.postVerifyAccountOperations(operation.appSessionId, operation.toPostRequest())
    }

    /**
     * Stores the given values over the stored ones, then sends the whole stored operation.
     */
    internal suspend fun syncUpdateVerifyAccountOperation(param: DigitalParams.VerifyAccountOperation.Update) {
        with(param) {
            digitalStore.updateVerifyAccountOperation(
                id, appSessionId, success, endTime, userLinkedAccountId, startedWebViewLink, userAccountIdSaved,
                lastSyncTime, lastSyncCode,
                VerifyAccountOperation.Metadata(
                    alpVersion, signInPageFailed, credentialsEntered, signInButtonPressed, invalidCredentials,
                    twoFactorPresented, nonSignInButtonPressed
                )
            )
        }
        // If the row was removed in the meantime the job ends here and nothing is sent.
        val operation = digitalStore.fetchVerifyAccountOperation(param.id) ?: return
        remote.putVerifyAccountOperations(operation.appSessionId, operation.id, operation.toPutRequest())
    }

    internal suspend fun syncCreateGrabOrdersOperation(param: DigitalParams.GrabOrdersOperation.Create) {
        val operation = with(param) {
            GrabOrdersOperation(
                id, appSessionId, userLinkedAccountId, verifyAccountOperationId, bannerId, otaVersion, startTime,
                alpVersion, pushNotificationId, priorGrabOrdersOperationId, retailerSessionExpired, success,
                remoteScrapeJobId, oldestOrderDateReturned, oldestOrderInAccountDate, newestOrderDateReturned,
                parsingStoppedPointer, historicalOrdersComplete, endTime, lastSyncTime, lastSyncCode, source, isNewSession
            )
        }
        digitalStore.createGrabOrdersOperation(operation)
        remote.postGrabOrdersOperations(operation.appSessionId, operation.toPostRequest())
    }

    /**
     * Stores the given values over the stored ones, then sends the whole stored operation.
     */
    internal suspend fun syncUpdateGrabOrdersOperation(param: DigitalParams.GrabOrdersOperation.Update) {
        with(param) {
            digitalStore.updateGrabOrdersOperation(
                id, appSessionId, pushNotificationId, alpVersion, retailerSessionExpired, success,
                oldestOrderDateReturned, oldestOrderInAccountDate, newestOrderDateReturned, parsingStoppedPointer,
                priorGrabOrdersOperationId, historicalOrdersComplete, endTime, lastSyncTime, lastSyncCode, source,
                isNewSession, remoteScrapeJobId
            )
        }
        val operation = digitalStore.fetchGrabOrdersOperation(param.id) ?: return
        remote.putGrabOrdersOperations(operation.appSessionId, operation.id, operation.toPutRequest())
    }

    /**
     * Sends the stored orders of the operation as one batch, then the raw data of each order that
     * has some.
     */
    internal suspend fun syncOrders(grabOrdersOperationId: String) {
        // Without the stored operation there is no session or account id for the batch, so nothing
        // is sent; the same holds when no orders are stored.
        val operation = digitalStore.fetchGrabOrdersOperation(grabOrdersOperationId) ?: return
        val orders = digitalStore.fetchStoredOrders(grabOrdersOperationId)
        if (orders.isEmpty()) return
        postOrdersBatch(grabOrdersOperationId, orders, operation.appSessionId, operation.userLinkedAccountId)
        for (order in orders) {
            // An order without raw data yields null here and gets no data request; a receipt
            // carrying raw HTML, for example, is posted under its own order id.
            order.toPostRequestOrdersData()?.let { postOrderData(order, it) }
        }
    }

    /**
     * The error is stored first and removed once the API accepted it.
     */
    internal suspend fun syncError(param: DigitalParams.Error) {
        val error = Error(param.operationType, param.operationId, param.errorCode, param.errorMessage)
        digitalStore.createError(error)
        // If the POST throws, removeError is skipped and the stored row stays; removal is keyed by
        // operation id, so it drops the error stored for that operation.
        remote.postErrors(error.toPostRequest())
        digitalStore.removeError(error.operationId)
    }

    private fun enqueue(job: suspend () -> Unit) {
        // The send result is ignored; on an unlimited channel it fails only once the channel is
        // closed, and nothing here closes it.
        jobs.trySend(job)
    }

    /**
     * The uid of the current access token, or 0 when there is none.
     */
    private fun deviceId(): Int = AccessTokenManager.getInstance(context).currentAccessToken()?.uid() ?: 0

    private companion object {
        /**
         * Sent as the device type in both the session POST and the session PUT.
         */
        const val DEVICE_TYPE = "android"
    }
}
