package com.microblink.digital.email

import com.google.android.gms.tasks.Task
import com.microblink.digital.JobResults
import java.io.Closeable
import java.util.Date

/**
 * Closeable. overrideDate takes precedence over overrideTimestamp, which is read only when
 * overrideDate is null. The returned Task completes asynchronously, after the request finishes.
 */
interface JobClient : Closeable {

    /**
     * Submit a job to discover your users' email receipts.
     *
     * @param provider Used to determine which provider your scan will use: e.g. gmail, yahoo,
     * aol
     * @param email Hash of the email address that is the target of the scan.
     * @param credentials Contains the credentials of the e-receipt email provider, if any.
     * @param clientUserId Id of the end user in your application.
     * @param overrideEndpoint Override the receipt endpoint URL.
     * @param overrideDate Override the date that the first job should begin. It will be converted
     * to seconds for the ereceipt service.
     * @param overrideTimestamp Override the date that the first job should begin as Unix Epoch
     * in milliseconds. It will be converted to seconds for the ereceipt service. Used only when
     * [overrideDate] is null.
     * @param eml A string containing the eml file data.
     * @param countryCode Two letter code of the country you're discovering e-receipts from.
     *
     * @return [JobResults] in the context of a [Task]
     */
    public fun submitJob(
        provider: String,
        email: String,
        credentials: String?,
        clientUserId: String?,
        overrideEndpoint: String?,
        overrideDate: Date?,
        overrideTimestamp: Long?,
        eml: String?,
        countryCode: String?,
    ): Task<JobResults>
}
