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

        // When either date is missing, the two messages compare as equal.
        return 0;
    }

}
