/*
 * Posts a LogRequest body to a path relative to the Retrofit base URL.
 */
package com.microblink.digital.email

import com.microblink.digital.receipts.LogRequest
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ScrapeLogApi {
    @POST("/debugs/scrape_e_receipt_logs")
    suspend fun submitScrapeLog(@Body log: LogRequest): String?
}
