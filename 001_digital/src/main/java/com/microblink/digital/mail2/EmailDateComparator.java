/*
 * Orders EmailMessage objects by date, earliest first; messages without a date come after dated
 * ones, and any argument that is not an EmailMessage fails the cast.
 */
package com.microblink.digital.mail2;

import androidx.annotation.Nullable;

import java.util.Comparator;
import java.util.Date;

public final class EmailDateComparator implements Comparator {

    @Override
    public final int compare(@Nullable Object o1, @Nullable Object o2) {
        EmailMessage em1 = (EmailMessage) o1;
        EmailMessage em2 = (EmailMessage) o2;
        Date date1 = em1.date;
        Date date2 = em2.date;
        if (date1 != null && date2 != null) {
            return date1.compareTo(date2);
        }
        if (date1 != null) {
            return -1;
        }
        if (date2 != null) {
            return 1;
        }
        return 0;
    }
}
