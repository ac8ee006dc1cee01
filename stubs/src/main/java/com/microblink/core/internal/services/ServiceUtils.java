// Stand-in for the maker's com.microblink.core library (not served by any registry): reads the
// message out of an HTTP error body.
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * The "message" or "error" text of a JSON error body, else the body text itself; a fixed text
     * when there is no body or it is empty.
     */
    @NonNull
    public static String errorMessage(@Nullable ResponseBody body) {
        if (body == null) {
            return "request failed without an error body";
        }
        final String text;
        try {
            text = body.string();
        } catch (IOException e) {
            return "error body could not be read: " + e;
        } finally {
            body.close();
        }
        if (text.trim().isEmpty()) {
            return "request failed with an empty error body";
        }
        try {
            final JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                final JsonObject object = json.getAsJsonObject();
                for (String name : new String[]{"message", "error"}) {
                    final JsonElement value = object.get(name);
                    if (value != null && value.isJsonPrimitive()) {
                        return value.getAsString();
                    }
                }
            }
        } catch (RuntimeException notJson) {
            // plain-text body
        }
        return text;
    }
}
