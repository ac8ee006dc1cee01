/*
 * Receives scan results for the password credentials used, or a failure through onException.
 */
package com.microblink.digital

import com.microblink.core.ScanResults

interface MessagesCallback {
  fun onComplete(
    credentials: Credentials.Password,
    result: List<ScanResults>,
  )

  fun onException(throwable: Throwable)
}
