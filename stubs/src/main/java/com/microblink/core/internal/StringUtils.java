// Stand-in for the maker's com.microblink.core library (not served by any registry): string helpers.
package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.google.gson.JsonParser;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(@Nullable CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * Turns a JSON string literal, as WebView.evaluateJavascript reports a string result (quoted,
     * with escapes), into the text it stands for. Anything that is not a quoted literal (an
     * object, a number, null) is returned as given, so non-null text gives non-null text.
     */
    public static String unescaped(@Nullable String value) {
        if (value == null) {
            return null;
        }
        final String trimmed = value.trim();
        if (trimmed.length() >= 2 && trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
            return JsonParser.parseString(trimmed).getAsString();
        }
        return value;
    }
}
