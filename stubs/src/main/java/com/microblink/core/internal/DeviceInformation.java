// Stand-in for the maker's com.microblink.core library (not served by any registry): the device the
// SDK runs on (callers only construct it).
package com.microblink.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class DeviceInformation {

    public DeviceInformation(@NonNull Context context) {
        Objects.requireNonNull(context);
    }
}
