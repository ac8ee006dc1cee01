/*
 * Abstract base holding start and end times as longs; nothing in this class sets them.
 */
package com.microblink.digital.mail2;

public abstract class TimedOperation<R, T> {

    public long startTime;

    public long endTime;
}
