/*
 * Defines a fixed set of twelve named result values, with no fields or behaviour of its own.
 */
package com.microblink.digital;

import androidx.annotation.Keep;

@Keep
public enum ProviderSetupResults {
    BAD_PASSWORD,
    BAD_EMAIL,
    CREATED_APP_PASSWORD,
    NO_CREDENTIALS,
    LSA_ENABLED,
    NO_APP_PASSWORD,
    UNKNOWN,
    DUPLICATE_EMAIL,
    USER_CANCELLED,
    REDIRECT_TO_BROWSER,
    ADMIN_NEEDED,
    RESULT_SAVED
}
