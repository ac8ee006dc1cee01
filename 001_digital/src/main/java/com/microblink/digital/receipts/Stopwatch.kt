/*
 * Measures wall-clock milliseconds between start and stop. Calling stop without start measures
 * from zero.
 */
package com.microblink.digital.receipts

internal abstract class Stopwatch<R, T> {

  private var startTime: Long = 0
  var elapsedMillis: Long = 0
    private set

  fun start() {
    startTime = System.currentTimeMillis()
  }

  fun stop() {
    elapsedMillis = System.currentTimeMillis() - startTime
  }
}
