// Stand-in for the maker's com.microblink.core library (not served by any registry): a promotion
// as the scrape server sends it (Gson-mapped) and ScanResults carries it.
package com.microblink.core;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public final class Promotion {

    @SerializedName("slug")
    private String slug;

    @SerializedName("total_reward_value")
    private BigDecimal reward;

    /** Each inner list holds the indexes of the products that together qualify. */
    @SerializedName("qualifications")
    private List<List<Integer>> qualifications;

    @Nullable
    public String slug() {
        return slug;
    }

    @Nullable
    public BigDecimal reward() {
        return reward;
    }

    @Nullable
    public List<List<Integer>> qualifications() {
        return qualifications;
    }

    @Override
    public String toString() {
        return "Promotion{slug=" + slug + ", reward=" + reward + ", qualifications=" + qualifications + '}';
    }
}
