/*
 * Keeps each provider's last check time in its own private SharedPreferences file, named from the
 * lower-case provider type, under the key LAST_TIME_CHECKED. A missing value reads as -1, which
 * getLastSyncDate treats as never checked. Writes use commit, which blocks until the value is
 * stored. Every failure is logged and swallowed.
 */
package com.microblink.digital.mail2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.DateUtils;
import com.microblink.digital.Provider;
import com.microblink.logcat.LogcatManager;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class SharedPrefsSyncTimeStore implements SyncTimeStore {

    @NonNull
    public final Context context;

    public SharedPrefsSyncTimeStore(@NonNull Context context) {
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    @Override
    @WorkerThread
    @NonNull
    public final Date getLastSyncDate(@NonNull Provider provider, int fallbackDays) {
        long lastTimeChecked = this.getLastCheckTime(provider);
        // abs means a stored time in the future is also measured by its distance from now.
        long differenceToNow = Math.abs(lastTimeChecked - DateUtils.nowInMilliseconds());
        // 86400000 ms = one day
        long syncTimeWindow = fallbackDays * 86400000L;
        // Falls back when no time is stored or it is at least fallbackDays away. For fallbackDays
        // 7 the window is 604800000 ms, so a check 2 days ago gives a start 3 days ago, while one
        // 10 days ago gives exactly 7 days ago. With fallbackDays 0 the result is always now.
        if (!(lastTimeChecked != -1L && differenceToNow < syncTimeWindow)) {
            return new Date(DateUtils.nowInMilliseconds() - syncTimeWindow);
        }
        // Starting one day before the last check makes consecutive syncs overlap by a day.
        return new Date(lastTimeChecked - 86400000L);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    @WorkerThread
    public final void setLastCheckTime(@NonNull Provider lcProvider, long time) {
        try {
            // Lowercasing with Locale.US keeps the file name the same under every device locale;
            // clearLastCheckTimes and getLastCheckTime must build the identical name.
            SharedPreferences.Editor e1 = this.context.getSharedPreferences(
                    "com.microblink.digital." + lcProvider.type().toLowerCase(Locale.US) + ".Times", Context.MODE_PRIVATE)
                    .edit();
            e1.putLong("LAST_TIME_CHECKED", time);
            e1.commit();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    @Override
    @SuppressLint("ApplySharedPref")
    @WorkerThread
    public final void clearLastCheckTimes(@NonNull Provider... from) {
        try {
            for (Provider provider : from) {
                SharedPreferences.Editor e1 = this.context.getSharedPreferences(
                        "com.microblink.digital." + provider.type().toLowerCase(Locale.US) + ".Times", Context.MODE_PRIVATE)
                        .edit();
                e1.remove("LAST_TIME_CHECKED");
                e1.commit();
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    @WorkerThread
    public final long getLastCheckTime(@NonNull Provider provider) {
        try {
            String tag = "com.microblink.digital." + provider.type().toLowerCase(Locale.US) + ".Times";
            SharedPreferences e = this.context.getSharedPreferences(tag,
                    Context.MODE_PRIVATE);
            return e.getLong("LAST_TIME_CHECKED", -1L);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return -1L;
    }
}
