// Stand-in for the maker's com.microblink.core library (not served by any registry): the shared
// Gson instance (also used by ServiceGenerator's converter).
package com.microblink.core.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class SerializationUtils {

    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private SerializationUtils() {
    }
}
