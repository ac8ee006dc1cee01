/*
 * Routes each DigitalParams value to a write on digitalStore, a sync call on DigitalClientImpl, or
 * both. For linked-account Link and Update, the store call comes before syncUserLinkedAccount with
 * the same id. StoreOrders turns scan results into orders tagged with the operation, session and
 * account ids and stores them, while SyncOrders only passes a grab orders operation id to
 * syncOrders. Because params are handled in array order, a StoreOrders placed before SyncOrders in
 * one array has its store call made first.
 */
package com.microblink.digital.analytics.internal

import com.microblink.digital.analytics.DigitalParams
import com.microblink.digital.analytics.internal.model.UserLinkedAccount
import com.microblink.digital.analytics.internal.model.toOrders

/**
 * Stores and syncs every given param, one after another.
 * @param params Array of params which should
 * be synced and sent to the API.
 */
internal suspend fun DigitalClientImpl.syncParams(params: Array<DigitalParams>) {
    // An empty array does nothing, and a param given twice is handled twice, so Link repeats both
    // its upsert and its sync.
    for (param in params) {
        // ExpireRetailerAuth and Unlink sync by id alone with no store write, while the operation
        // and Error params hand the whole param to their sync method.
        when (param) {
            is DigitalParams.UserLinkedAccount.Link -> {
                // Store the linked account locally, then sync it.
                digitalStore.upsertUserLinkedAccount(
                    UserLinkedAccount(
                        param.id,
                        param.bannerId,
                        param.accountGuidHash,
                        param.accountEmailHash,
                        param.cutoffDate,
                        param.cutoffDays,
                        param.lastSyncTime,
                        param.lastSyncCode,
                        param.accountOrders
                    )
                )
                // The same param.id that became the stored account's first field is passed here,
                // so the sync names the record just upserted.
                syncUserLinkedAccount(param.id)
            }

            is DigitalParams.UserLinkedAccount.Update -> {
                // Update the stored linked account, then sync it.
                digitalStore.updateUserLinkedAccount(
                    param.id,
                    param.bannerId,
                    param.accountGuidHash,
                    param.accountEmailHash,
                    param.cutoffDate,
                    param.cutoffDays,
                    param.lastSyncTime,
                    param.lastSyncCode,
                    param.accountOrders
                )
                // Update takes the id apart from the other fields, and the sync then runs with
                // that id, as in Link.
                syncUserLinkedAccount(param.id)
            }

            is DigitalParams.UserLinkedAccount.ExpireRetailerAuth ->
                syncExpireRetailerAuth(param.id)

            is DigitalParams.UserLinkedAccount.Unlink ->
                syncUnlinkAccount(param.id)

            is DigitalParams.VerifyAccountOperation.Create ->
                syncCreateVerifyAccountOperation(param)

            is DigitalParams.VerifyAccountOperation.Update ->
                syncUpdateVerifyAccountOperation(param)

            is DigitalParams.GrabOrdersOperation.Create ->
                syncCreateGrabOrdersOperation(param)

            is DigitalParams.GrabOrdersOperation.Update ->
                syncUpdateGrabOrdersOperation(param)

            is DigitalParams.GrabOrdersOperation.StoreOrders ->
                // Store orders data in local store.
                digitalStore.storeOrdersGrabOrdersOperation(operation =
                    param.scanResults.toOrders(
                        grabOrdersOperationId = param.grabOrdersOperationId,
                        appSessionId = param.appSessionId,
                        userLinkedAccountId = param.userLinkedAccountId
                    )
                )

            is DigitalParams.GrabOrdersOperation.SyncOrders ->
                // Communicate with the server to send orders data.
                syncOrders(param.grabOrdersOperationId)

            is DigitalParams.Error ->
                syncError(param)

            // No step stores or sends these params yet.
            is DigitalParams.GrabOrdersOperation.Start,
            is DigitalParams.GrabOrdersOperation.End,
            is DigitalParams.DigitalAnalyticsEnterSession,
            is DigitalParams.DigitalAnalyticsExitSession,
            is DigitalParams.RegisterOperation -> Unit
        }
    }
}
