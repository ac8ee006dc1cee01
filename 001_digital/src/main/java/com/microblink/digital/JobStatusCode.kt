/*
 * Job status codes, each carrying a fixed integer code; no entry uses 14 or 15, and UNKNOWN uses
 * 999.
 */
package com.microblink.digital

import androidx.annotation.Keep

@Keep
enum class JobStatusCode(val code: Int) {
  NONE(0),
  NO_PROVIDER(1),
  INVALID_PROVIDER(2),
  NO_CREDENTIALS(3),
  CANT_OBTAIN_TOKEN(4),
  INVALID_CREDENTIALS(5),
  EXPIRED_TOKEN(6),
  NO_CLIENT_CONFIGURATION(7),
  BAD_INPUT(8),
  TIMEOUT(9),
  IMAP_NO_BOXES(10),
  INVALID_RECEIPT_IDS(11),
  CLIENT_ENDPOINT_ERRORS(12),
  JOB_IN_PROGRESS(13),

  IMAP_FAILED_CONNECTION(16),

  UNKNOWN(999),
}
