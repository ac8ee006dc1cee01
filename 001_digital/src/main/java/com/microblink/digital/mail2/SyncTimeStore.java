/*
 * Declares per-provider storage for the last mail check time, and derives from it the date a sync
 * should start from, falling back to a given number of days.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.digital.Provider;

import java.util.Date;

public interface SyncTimeStore {

    @WorkerThread
    @NonNull
    Date getLastSyncDate(@NonNull Provider provider, int fallbackDays);

    @WorkerThread
    void setLastCheckTime(@NonNull Provider provider, long time);

    @WorkerThread
    void clearLastCheckTimes(@NonNull Provider... providers);
}
