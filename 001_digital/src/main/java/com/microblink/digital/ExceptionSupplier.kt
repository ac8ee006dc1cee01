/*
 * Wraps a throwable in a no-argument function that returns it unchanged on every call.
 */
package com.microblink.digital

private class ExceptionSupplier(private val throwable: Throwable) : () -> Throwable {

    override fun invoke(): Throwable = throwable
}
