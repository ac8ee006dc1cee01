/*
 * Exposes JavaScript text and its last-modified date, either possibly null.
 */
package com.microblink.digital.internal.services;

import androidx.annotation.Nullable;

import java.util.Date;

public interface ScriptService {

    @Nullable
    Date lastModified();

    @Nullable
    String javaScript();
}
