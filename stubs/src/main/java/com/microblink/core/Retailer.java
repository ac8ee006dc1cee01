// Stand-in for the maker's com.microblink.core library (not served by any registry): a retailer
// identified by its banner id; 0 is the unknown retailer.
package com.microblink.core;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class Retailer {

    public static final Retailer UNKNOWN = new Retailer(0);

    private static final Map<Integer, Retailer> KNOWN = new HashMap<>();

    private final int bannerId;

    private Retailer(int bannerId) {
        this.bannerId = bannerId;
    }

    /** The same instance for the same id; ids of 0 or below give {@link #UNKNOWN}. */
    @NonNull
    public static synchronized Retailer fromBannerId(int bannerId) {
        if (bannerId <= UNKNOWN.bannerId) {
            return UNKNOWN;
        }
        Retailer retailer = KNOWN.get(bannerId);
        if (retailer == null) {
            retailer = new Retailer(bannerId);
            KNOWN.put(bannerId, retailer);
        }
        return retailer;
    }

    public int bannerId() {
        return bannerId;
    }

    @Override
    public String toString() {
        return "Retailer{bannerId=" + bannerId + '}';
    }
}
