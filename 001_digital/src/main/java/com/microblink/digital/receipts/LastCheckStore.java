package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.digital.Provider;

import java.util.Date;

public interface LastCheckStore {

    /**
     * Get a date that we can make mailbox scan against
     *
     * @param provider mail provider to use for fetching last check date
     * @param maxDays  max days old date
     * @return date old
     */
    @WorkerThread
    @NonNull
    Date getLastCheckDate(@NonNull Provider provider, int maxDays);

    /**
     * ReceiptFetcher stores the current time in milliseconds here after a fetch succeeds or finds
     * no messages.
     */
    @WorkerThread
    void setLastCheckTime(@NonNull Provider provider, long lastCheckTimeMillis);

    @WorkerThread
    void clearLastCheckTimes(@NonNull Provider... provider);
}
