/*
 * Loads the SDK's native library once per process and remembers the outcome in static fields.
 * loadNativeLibrary tries each listed library in order and records either success or the Error
 * thrown. isNativeLibraryLoaded and nativeLibraryLoadError only read that state, and
 * ensureNativeLibraryLoaded turns a failed load into a thrown error.
 */
package com.microblink.digital.internal;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Helper class which performs loading of native libraries.
 */
@Keep
public final class NativeLibraryLoader {

    /**
     * Loaded in array order; if one fails, the ones after it are not attempted in that call.
     */
    private static final String[] NATIVE_LIBRARIES = {
            "BlinkReceiptDigital"
    };

    /**
     * Whether native library has been loaded by the library or not. Checked after the first call
     * to {@link #loadNativeLibrary()}.
     */
    private static boolean nativeLibraryLoaded = false;

    /**
     * Error produced by {@link System#loadLibrary(String)} when loading native library. Checked by
     * {@link #loadNativeLibrary()} method and can be obtained with {@link #nativeLibraryLoadError()}
     * method.
     */
    @Nullable
    private static Error nativeLibraryLoadError = null;

    /**
     * Loads native library used by the BlinkReceiptDigital SDK.
     *
     * @return
     * true - if the library has been successfully loaded
     * or it was already loaded before current call to this method
     * false - if error occurred during loading of native library.
     */
    public static boolean loadNativeLibrary() {
        // Only success is cached: after a failure the flag stays false, so the next call tries
        // every library again.
        if (!nativeLibraryLoaded) {
            try {
                for (String lib : NATIVE_LIBRARIES) {
                    System.loadLibrary(lib);
                }
                nativeLibraryLoaded = true;
            } catch (Error err) {
                nativeLibraryLoaded = false;
                nativeLibraryLoadError = err;
            }
        }
        return nativeLibraryLoaded;
    }

    /**
     * Returns whether the native library has been successfully loaded or not.
     *
     * @return true if native library has been loaded, false otherwise.
     * If library hasn't been loaded yet, returns false as well.
     */
    public static boolean isNativeLibraryLoaded() {
        return nativeLibraryLoaded;
    }

    /**
     * Returns error produced by {@link System#loadLibrary(String)} when loading native library.
     * Checked by {@link #loadNativeLibrary()} method. If no error has occurred (yet), this method
     * returns null.
     */
    @Nullable
    public static Error nativeLibraryLoadError() {
        return nativeLibraryLoadError;
    }

    /**
     * Ensures that native library is loaded. If the library can not be loaded, method will throw
     * an exception, so this method shouldn't be used where an exception is undesired!
     */
    public static void ensureNativeLibraryLoaded() {
        // Calls loadNativeLibrary, so it may perform the load itself. The recorded Error is
        // rethrown as is; the RuntimeException covers a false result with no recorded error.
        if (!loadNativeLibrary()) {
            Error error = nativeLibraryLoadError();
            if (error != null) {
                throw error;
            } else {
                throw new RuntimeException("Native library is not loaded");
            }
        }
    }
}
