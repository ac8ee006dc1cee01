/*
 * Holds one throwable and returns that same instance each time it is invoked.
 */
package com.microblink.digital

private class ThrowableSupplier(private val throwable: Throwable) : () -> Throwable {

    override fun invoke(): Throwable = throwable
}
