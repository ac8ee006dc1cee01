package com.microblink.digital.receipts;

import androidx.annotation.Nullable;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders messages by date, earliest first.
 */
public final class MessageDateComparator implements Comparator<Message> {

    @Override
    public int compare(@Nullable Message msg1, @Nullable Message msg2) {
        Date date1 = msg1.getDate();
        Date date2 = msg2.getDate();

        if (date1 != null && date2 != null) {
            return date1.compareTo(date2);
        }

        // Messages without a date are placed after dated ones; two missing dates compare as equal.
        if (date1 != null) {
            return -1;
        }
        if (date2 != null) {
            return 1;
        }
        return 0;
    }

}
