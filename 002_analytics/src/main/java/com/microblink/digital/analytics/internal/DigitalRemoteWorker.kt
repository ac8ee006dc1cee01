package com.microblink.digital.analytics.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.core.AccessTokenManager
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.digital.analytics.a.c as RemoteApi
import com.microblink.digital.analytics.b.f as DatabaseProvider
import com.microblink.digital.analytics.c.c as RequestMapper
import com.microblink.digital.analytics.internal.network.requests.PostOrdersDataRequest
import com.microblink.digital.analytics.internal.network.requests.PostOrdersRequest
import com.microblink.digital.analytics.internal.network.requests.PutDevicesRequest
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Background worker that handles remote calls.
 * First it requests data from database, transforms them and makes list packet.
 * After that it calls [RemoteApi] and executes the request to the backend.
 * If the call throws an [IOException], the worker is retried later.
 */
@Keep
internal class DigitalRemoteWorker(
    private val context: Context,
    private val parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {

    private val remote = ServiceGenerator.getInstance(context)
        .createService(RemoteApi::class.java)

    /**
     * @throws IOException which triggers worker restart
     */
    private suspend fun devices(token: String): Result {
        // Without a current access token there is no uid to address the device. The work then
        // fails instead of retrying.
        val uid = AccessTokenManager.getInstance(context).currentAccessToken()?.uid() ?: run {
            LogcatManager.event().debug { "Error: putDevices device ID not found" }
            return Result.failure()
        }

        // For this type the input data carries a token rather than a row ID.
        val request = PutDevicesRequest(token)

        val response = remote.a(uid.toString(), request)

        return if (response.isSuccessful) Result.success() else Result.failure()
    }

    /**
     * @throws IOException which triggers worker restart
     *
     * @param ids ID of the account link row in the DB
     */
    private suspend fun linkAccount(ids: String): Result {
        /**
         * Fetch the row and its related rows from the DB and map them to a request
         */
        val visitSite = DatabaseProvider.a.a().h().a(ids) ?: run {
            LogcatManager.event().debug { "Error: linkAccount ID not found in DB" }
            return Result.failure()
        }
        val caCache = DatabaseProvider.a.a().a().a(ids)
        val request = RequestMapper.a(visitSite, caCache)

        val response = remote.a(request)

        return if (response.isSuccessful) Result.success() else Result.failure()
    }

    private suspend fun unlinkAccount(ids: String): Result {
        val response = remote.a(ids)

        // The local row is removed only after the backend accepted the unlink, so a failed call
        // leaves it in place.
        if (!response.isSuccessful) {
            return Result.failure()
        }

        DatabaseProvider.a.a().h().b(ids)
        return Result.success()
    }

    /**
     * @throws IOException which triggers worker restart
     *
     * @param ids ID of the app session row in the DB
     */
    private suspend fun createAppSession(ids: String): Result {
        /**
         * Fetch ID, map it to object and convert it to JSON
         */
        val appSession = DatabaseProvider.a.a().b().a(ids) ?: run {
            LogcatManager.event().debug { "Error: createAppSession ID not found in DB" }
            return Result.failure()
        }
        val postAppSessionRequest = RequestMapper.a(appSession)

        val response = remote.a(postAppSessionRequest)

        return if (response.isSuccessful) Result.success() else Result.failure()
    }

    /**
     * @throws IOException which triggers worker restart
     *
     * @param ids ID of the app session row in the DB
     */
    private suspend fun finishAppSession(ids: String): Result {
        /**
         * Fetch ID, map it to object and convert it to JSON
         */
        val appSession = DatabaseProvider.a.a().b().a(ids) ?: run {
            LogcatManager.event().debug { "Error: updateAppSession ID not found in DB" }
            return Result.failure()
        }
        // The remote session is addressed by the value read from the row, not by the row key
        // passed in.
        val appSessionId = appSession.f()
        val putAppSessionRequest = RequestMapper.b(appSession)

        val response = remote.a(appSessionId, putAppSessionRequest)

        return if (response.isSuccessful) Result.success() else Result.failure()
    }

    /**
     * @throws IOException which triggers worker restart
     *
     * @param ids ID of the verify account operation row in the DB
     */
    private suspend fun verifyAccountOperations(ids: String): Result {
        /**
         * Grab data from the DB and fill out the object model
         */
        val vaoStorage = DatabaseProvider.a.a().i()
        val vao = vaoStorage.a(ids) ?: run {
            LogcatManager.event().debug { "Error: verifyAccountOperations ID not found in DB" }
            return Result.failure()
        }

        /**
         * Post vao
         */
        val postVAOResponse = remote.a(vao.b(), RequestMapper.a(vao))
        // The finish call is made only after the post was accepted. Both calls are keyed by the
        // same value from vao.b().
        if (!postVAOResponse.isSuccessful) {
            return Result.failure()
        }

        /**
         * Finish vao
         */
        val putVAOResponse =
            remote.a(vao.b(), vao.g(), RequestMapper.b(vao))
        if (!putVAOResponse.isSuccessful) {
            return Result.failure()
        }

        /**
         * Post errors
         */
        val files = DatabaseProvider.a.a().c().b(vao.g())
        // A rejected error upload fails the whole operation here and keeps the row.
        for (file in files) {
            val uploadFileResponse = remote.a(
                RequestMapper.a(
                    file,
                    vao.g()
                )
            )
            if (!uploadFileResponse.isSuccessful) {
                return Result.failure()
            }
        }

        // The row is removed only after both the post and the finish calls were accepted.
        DatabaseProvider.a.a().i().b(ids)

        return Result.success()
    }

    /**
     * @throws IOException which triggers worker restart
     *
     * @param ids ID of the grab orders operation row in the DB
     */
    @Suppress("NAME_SHADOWING")
    private suspend fun grabOrdersOperations(ids: String): Result {
        /**
         * Grab data from the DB and fill out the object model
         */
        val postRequest = DatabaseProvider.a.a().d().a(ids) ?: run {
            LogcatManager.event().debug { "Error: grabOrdersOperations ID not found in DB" }
            return Result.failure()
        }

        /**
         * Post grab orders operation
         */
        val postGPOResponse = remote.a(postRequest.b(), RequestMapper.a(postRequest))
        if (!postGPOResponse.isSuccessful) {
            return Result.failure()
        }

        /**
         * Finish grab orders operation
         */
        val putGPOResponse = remote.a(
            postRequest.b(),
            postRequest.f(),
            RequestMapper.b(postRequest)
        )
        if (!putGPOResponse.isSuccessful) {
            return Result.failure()
        }

        /**
         * Post errors
         */
        val files = DatabaseProvider.a.a().c().a(postRequest.f())
        for (file in files) {
            val uploadFileResponse = remote.a(
                RequestMapper.a(
                    file,
                    postRequest.f()
                )
            )
            // A rejected error upload fails the whole operation here, and the later order requests
            // are not sent.
            if (!uploadFileResponse.isSuccessful) {
                return Result.failure()
            }
        }

        val posts: MutableList<Pair<String?, PostOrdersDataRequest>> = mutableListOf()
        val postOrdersRequests: MutableList<Any> = ArrayList()
        val orders = DatabaseProvider.a.a().e().a(postRequest.b(), postRequest.t())
        for (orderEntity in orders) {
            val onlineItemsClone = DatabaseProvider.a.a().f().a(orderEntity.f())
            val onlineItems: MutableList<Any> = ArrayList()
            for (onlineItem in onlineItemsClone) {
                onlineItems.add(RequestMapper.a(
                    onlineItem
                ))
            }

            val productsClone = DatabaseProvider.a.a().g().a(orderEntity.f())
            val products: MutableList<Any> = ArrayList()
            for (product in productsClone) {
                val onlineItemsClone2 = DatabaseProvider.a.a().f().b(product.a())
                products.add(RequestMapper.a(
                    product,
                    onlineItemsClone2
                ))
            }

            val postOrdersData = RequestMapper.a(orderEntity)
            // Only orders whose mapping returns a value get a per-order data request, while every
            // order still goes into the batch.
            postOrdersData?.let { posts.add(Pair(orderEntity.f(), it)) }

            postOrdersRequests.add(RequestMapper.a(orderEntity, onlineItems, products))
        }

        // When no orders are stored, both order requests are skipped, yet the operation row is
        // still deleted below.
        if (postOrdersRequests.isNotEmpty()) {
            val postOrdersResponse = remote.a(
                postRequest.f(),
                PostOrdersRequest(
                    postOrdersRequests,
                    postRequest.b(),
                    postRequest.t()
                )
            )
            if (!postOrdersResponse.isSuccessful) {
                return Result.failure()
            }

            // Per-order data is sent only after the batch of orders was accepted. The first
            // rejected item stops the loop and fails the work.
            for (post in posts) {
                val postOrderDataResponse = remote.a(post.first, post.second)
                if (!postOrderDataResponse.isSuccessful) {
                    return Result.failure()
                }
            }
        }

        // The operation row is deleted only after every call above succeeded, so any early failure
        // keeps it. A retry after an IOException runs all steps again from the start, so requests
        // that already went through can be sent twice.
        DatabaseProvider.a.a().d().b(ids)

        return Result.success()
    }

    /**
     * @throws IOException which triggers worker restart
     *
     * @param ids ID to be expired on the backend
     */
    private suspend fun expire(ids: String): Result {
        // The input value is sent unchanged, with no database lookup.
        val response = remote.c(ids)

        return if (response.isSuccessful) Result.success() else Result.failure()
    }

    override suspend fun doWork(): Result =
        try {
            // The handlers read the database and make network calls, so they run on the IO
            // dispatcher rather than the caller's thread.
            withContext(Dispatchers.IO) {

                // A missing "type" yields null and falls to the else branch; an unrecognised name
                // throws here and is caught below.
                val type = parameters.inputData.getString("type")?.let { ApiType.valueOf(it) }
                val data = parameters.inputData.getString("data") ?: run {
                    LogcatManager.event().debug { "Error: DigitalRemoteWorker expects data but found null" }
                    return@withContext Result.failure()
                }

                when (type) {
                    ApiType.LINK_ACCOUNT -> linkAccount(data)
                    ApiType.EXPIRE -> expire(data)
                    ApiType.CREATE_APP_SESSION -> createAppSession(data)
                    ApiType.FINISH_APP_SESSION -> finishAppSession(data)
                    ApiType.VERIFY_ACCOUNT_OPERATIONS -> verifyAccountOperations(data)
                    ApiType.GRAB_ORDERS_OPERATIONS -> grabOrdersOperations(data)
                    ApiType.DEVICE_REGISTRATION -> devices(data)
                    ApiType.UNLINK_ACCOUNT -> unlinkAccount(data)
                    else -> {
                        LogcatManager.event().debug { "Error: Failed to get API type" }
                        return@withContext Result.failure()
                    }
                }
            }
        } catch (throwable: Throwable) {
            LogcatManager.event().exception { throwable }
            // Only an IOException asks WorkManager for a retry; every other throwable, including
            // an unknown "type" name rejected by valueOf, ends the work as failed.
            when (throwable) {
                is IOException -> Result.retry()
                else -> Result.failure()
            }
        }
}
