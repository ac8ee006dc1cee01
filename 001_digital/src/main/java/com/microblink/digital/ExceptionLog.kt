/*
 * A function object that returns the wrapped throwable each time it is invoked.
 */
package com.microblink.digital

internal class ExceptionLog(private val e: Throwable) : () -> Throwable {
  override fun invoke(): Throwable = e
}
