package com.microblink.digital

import androidx.annotation.Keep

/**
 * How the application password is set up.
 */
@Keep
enum class AppPassword {
    /**
     * Default used by Credentials.None.Gmail when no value is passed.
     */
    AUTOMATIC,

    MANUAL
}
