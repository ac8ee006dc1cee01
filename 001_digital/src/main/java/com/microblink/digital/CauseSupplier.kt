/*
 * Wraps one throwable as a no-argument function that returns that same instance on every call.
 */
package com.microblink.digital

private class CauseSupplier(private val throwable: Throwable) : () -> Throwable {

    override fun invoke(): Throwable = throwable
}
