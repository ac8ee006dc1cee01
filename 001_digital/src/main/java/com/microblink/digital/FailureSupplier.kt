/*
 * Keeps one throwable and hands back that same instance on every invocation.
 */
package com.microblink.digital

private class FailureSupplier(private val throwable: Throwable) : () -> Throwable {

    override fun invoke(): Throwable = throwable
}
