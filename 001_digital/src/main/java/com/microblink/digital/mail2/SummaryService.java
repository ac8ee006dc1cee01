/*
 * Turns scan results into summary text for a given language and banner id.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;

public interface SummaryService {

    @NonNull
    String summarize(@NonNull ScanResults scanResults, @NonNull String language, int bannerId);
}
