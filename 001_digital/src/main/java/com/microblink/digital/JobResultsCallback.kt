/*
 * Receives job results together with the password credentials used, or a failure.
 */
package com.microblink.digital

interface JobResultsCallback {
  fun onComplete(
    credentials: Credentials.Password,
    result: JobResults,
  )

  fun onException(throwable: Throwable)
}
