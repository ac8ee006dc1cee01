package com.microblink.digital

/**
 * [ProviderLoginHandler] handles login via provider login flow.
 */
public interface ProviderLoginHandler {

    /**
     * Provide [credentials] used for inbox flows.
     *
     * @param credentials the [Credentials] used in inbox flows.
     *
     * @return the [ProviderResults] for provider, or null when the login was cancelled.
     */
    public suspend fun login(credentials: Credentials.Password): ProviderResults?

    /**
     * Disconnects from the email provider.
     */
    public fun disconnect()
}
