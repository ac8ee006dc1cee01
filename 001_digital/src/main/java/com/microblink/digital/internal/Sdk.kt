package com.microblink.digital.internal

/**
 * The tokens the SDK's native part supplies for the scripts, the remote services and the stored
 * credentials.
 */
abstract class Sdk {

    abstract fun scriptsToken(): String

    abstract fun remoteToken(): String

    abstract fun credentialsToken(): String
}
