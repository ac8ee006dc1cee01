// Stand-in for the maker's com.microblink.core library (not served by any registry): the shared
// background executor for blocking work (network, disk, IMAP).
package com.microblink.core.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorSupplier {

    private static final ExecutorSupplier INSTANCE = new ExecutorSupplier();

    private final ExecutorService io;

    private ExecutorSupplier() {
        final AtomicInteger count = new AtomicInteger();
        final ThreadFactory factory = runnable -> {
            final Thread thread = new Thread(runnable, "microblink-io-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        io = Executors.newCachedThreadPool(factory);
    }

    @NonNull
    public static ExecutorSupplier getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Executor io() {
        return io;
    }
}
