/*
 * Keeps one last-check timestamp per mail provider in that provider's private SharedPreferences
 * file and turns it into the start date for the next mailbox scan. Reads give -1 when no time is
 * stored or reading fails, and write errors are logged, not thrown.
 */
package com.microblink.digital.receipts;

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

public final class SharedPrefsLastCheckStore implements LastCheckStore {

    @NonNull
    public final Context appContext;

    public SharedPrefsLastCheckStore(@NonNull Context context) {
        this.appContext = Objects.requireNonNull(context).getApplicationContext();
    }

    @WorkerThread
    @NonNull
    @Override
    public Date getLastCheckDate(@NonNull Provider provider, int maxDays) {

        final long lastFetchTime = getLastCheckTime(provider);
        // abs makes a stored time in the future also count as out of range; maxDays times
        // 86400000L is computed in long, so a large maxDays does not overflow int.
        final boolean isWithinDays = Math.abs(lastFetchTime - DateUtils.nowInMilliseconds()) < maxDays * 86400000L;

        final Date dateToFetchFrom;

        // With maxDays 30, a missing time or one more than 30 days away gives now minus 30 days; a
        // time 5 days ago gives that time minus one day, so consecutive scans overlap by a day.
        if (lastFetchTime == -1 || !isWithinDays) {

            // first check or last check older than maxDays: scan the last maxDays

            dateToFetchFrom = new Date(DateUtils.nowInMilliseconds() - maxDays * 86400000L);
        } else {

            dateToFetchFrom = new Date(lastFetchTime - 86400000L); // minus 1 day
        }
        return dateToFetchFrom;
    }

    @SuppressLint("ApplySharedPref")
    @WorkerThread
    @Override
    public void setLastCheckTime(@NonNull Provider provider, long lastCheckTimeMillis) {

        try {

            // commit writes synchronously, which is why these methods belong on a worker thread.
            prefsFor(appContext, provider).edit().putLong("LAST_TIME_CHECKED", lastCheckTimeMillis).commit();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

    }

    @SuppressLint("ApplySharedPref")
    @WorkerThread
    @Override
    public void clearLastCheckTimes(@NonNull Provider... providers) {

        try {
            for (Provider provider : providers) {
                prefsFor(appContext, provider).edit().remove("LAST_TIME_CHECKED").commit();
            }

        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    @WorkerThread
    public long getLastCheckTime(@NonNull Provider type) {

        try {
            return prefsFor(appContext, type).getLong("LAST_TIME_CHECKED", -1L);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return -1L;
    }

    @NonNull
    public final SharedPreferences prefsFor(@NonNull Context context, @NonNull Provider type) {

        // Locale.US keeps the lowercased file name the same whatever the device locale is.
        return PrefsProvider.getPreferences(context, "com.microblink.digital." + type.type().toLowerCase(Locale.US) + ".Times");
    }


}
