// Stand-in for the maker's com.microblink.core library (not served by any registry): date helpers.
// ScanResults carry dates as "MM/dd/yyyy" and times as "HH:mm"; scrape answers and e-mail derived
// mailboxes carry dates as "MMM dd, yyyy" and times as "hh:mm:ss a" (all Locale.US).
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DateUtils {

    /** The date layout of ScanResults.receiptDate(). */
    public static final SimpleDateFormat SCAN_RESULTS_DATE_FORMATTER = new SharedDateFormat("MM/dd/yyyy");

    /** The time layout of mailboxes (scrape answers and times taken from e-mail dates). */
    public static final SimpleDateFormat SCAN_RESULTS_TIME_FORMATTER = new SharedDateFormat("hh:mm:ss a");

    private static final String SHORT_TIME = "HH:mm";

    /** Layouts {@link #parseDateTime(String)} recognises, tried in this order. */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "MM/dd/yyyy HH:mm:ss",
            "MM/dd/yyyy HH:mm",
            "MM/dd/yyyy",
            "MMM dd, yyyy hh:mm:ss a",
            "MMM dd, yyyy HH:mm:ss",
            "MMM dd, yyyy",
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "dd-MM-yyyy",
    };

    /** Time-of-day layouts {@link #datePlusTime(String, String)} recognises. */
    private static final String[] TIME_PATTERNS = {"HH:mm", "HH:mm:ss", "hh:mm:ss a", "hh:mm a"};

    private DateUtils() {
    }

    public static long nowInMilliseconds() {
        return System.currentTimeMillis();
    }

    public static long convertMsToSec(long milliseconds) {
        return TimeUnit.MILLISECONDS.toSeconds(milliseconds);
    }

    /** Whole days between the date and now, whichever way round. */
    public static int daysFromNow(@NonNull Date date) {
        return (int) TimeUnit.MILLISECONDS.toDays(Math.abs(nowInMilliseconds() - date.getTime()));
    }

    @Nullable
    public static String dateToString(@NonNull String pattern, @Nullable Date date) {
        return date == null ? null : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** The time of day as "HH:mm". */
    @NonNull
    public static String shortTime(@NonNull Date date) {
        return new SimpleDateFormat(SHORT_TIME, Locale.US).format(date);
    }

    /** Parses text in any of the recognised layouts (the whole text must match); null otherwise. */
    @Nullable
    public static Date parseDateTime(@Nullable String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            final Date date = parse(text.trim(), pattern, false, true);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** Parses text with the given layout; null when it does not match. */
    @Nullable
    public static Date parseDateTime(@Nullable String text, @NonNull String pattern) {
        return StringUtils.isNullOrEmpty(text) ? null : parse(text.trim(), pattern, true, false);
    }

    /**
     * Joins date and time (when a time is given) with a space and parses them with the given
     * layout; null when the date is missing or the text does not match.
     */
    @Nullable
    public static Date datePlusTime(@Nullable String date, @Nullable String time, @NonNull String pattern) {
        if (StringUtils.isNullOrEmpty(date)) {
            return null;
        }
        final String text = StringUtils.isNullOrEmpty(time) ? date : date + " " + time;
        return parseDateTime(text, pattern);
    }

    /**
     * The date (any recognised layout) at the given time of day ("HH:mm", "HH:mm:ss",
     * "hh:mm:ss a" or "hh:mm a"); without a time, the date at midnight. Null when either part is
     * given but does not parse.
     */
    @Nullable
    public static Date datePlusTime(@Nullable String date, @Nullable String time) {
        final Date day = parseDateTime(date);
        if (day == null) {
            return null;
        }
        final Calendar result = Calendar.getInstance(Locale.US);
        result.setTime(day);
        if (StringUtils.isNullOrEmpty(time)) {
            return result.getTime();
        }
        for (String pattern : TIME_PATTERNS) {
            final Date timeOfDay = parse(time.trim(), pattern, false, true);
            if (timeOfDay != null) {
                final Calendar clock = Calendar.getInstance(Locale.US);
                clock.setTime(timeOfDay);
                result.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
                result.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
                result.set(Calendar.SECOND, clock.get(Calendar.SECOND));
                result.set(Calendar.MILLISECOND, 0);
                return result.getTime();
            }
        }
        return null;
    }

    @Nullable
    private static Date parse(@NonNull String text, @NonNull String pattern, boolean lenient, boolean whole) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(lenient);
        final ParsePosition position = new ParsePosition(0);
        try {
            final Date date = format.parse(text, position);
            if (date == null || position.getErrorIndex() >= 0 || (whole && position.getIndex() != text.length())) {
                return null;
            }
            return date;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A SimpleDateFormat that several threads may use at once (the shared constants above). */
    private static final class SharedDateFormat extends SimpleDateFormat {

        SharedDateFormat(@NonNull String pattern) {
            super(pattern, Locale.US);
        }

        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    }
}
