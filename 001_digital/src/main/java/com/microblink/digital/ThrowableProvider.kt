/*
 * Wraps a caught throwable in a function object that returns it, for LogcatManager's exception
 * logging.
 */
package com.microblink.digital

internal class ThrowableProvider(private val throwable: Throwable) : () -> Throwable {
	override fun invoke(): Throwable = throwable
}
