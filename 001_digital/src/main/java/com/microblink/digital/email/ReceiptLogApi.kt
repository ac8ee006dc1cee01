/*
 * Retrofit endpoint that POSTs a LogRequest as the request body and suspends until a nullable
 * String reply arrives.
 */
package com.microblink.digital.email

import com.microblink.digital.mail2.LogRequest
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ReceiptLogApi {
    @POST("/debugs/scrape_e_receipt_logs")
    suspend fun sendReceiptLog(@Body log: LogRequest): String?
}
