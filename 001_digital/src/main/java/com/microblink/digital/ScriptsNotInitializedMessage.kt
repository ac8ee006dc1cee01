package com.microblink.digital

/**
 * Fixed text, distinct from the login variant, returned on every call.
 */
private object ScriptsNotInitializedMessage : () -> String {

    override fun invoke(): String = "Scripts are not initialized"
}
