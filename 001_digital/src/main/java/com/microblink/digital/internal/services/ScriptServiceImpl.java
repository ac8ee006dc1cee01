/*
 * Supplies the JavaScript for one Provider, choosing between a fresh download, a copy cached in
 * the app's files directory and an encrypted copy bundled in assets. javaScript compares the
 * server's Last-Modified time with the timestamp stored in SharedPreferences and downloads through
 * downloadScript when the cache may be stale. Otherwise it falls back first to the cached file and
 * then to the asset. The stored timestamp follows the cached file: it is written after a
 * successful download and cleared when the server gave no time or anything failed. All network
 * work blocks, so the public methods must run on a worker thread.
 */
package com.microblink.digital.internal.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ScriptRemoteService;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.digital.Provider;
import com.microblink.digital.email.ScriptResolver;
import com.microblink.logcat.LogcatManager;
import com.microblink.security.CryptoState;
import com.microblink.security.CryptoStateManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Service which provide JavaScript for provided target name.
 */
public final class ScriptServiceImpl implements ScriptService {
    /**
     * Preference key holding the server time, in epoch milliseconds, of the script in the cached
     * file.
     */
    private static final String LAST_MODIFIED_KEY = "LAST_MODIFIED";
    private static final String PREFIX = "com.microblink.digital.";
    /**
     * Asset folder holding the bundled encrypted scripts.
     */
    private static final String ASSET_PREFIX = "microblink/";
    @NonNull
    public final Context appContext;
    @Nullable
    public final SharedPreferences preferences;
    @NonNull
    public final Provider provider;
    @NonNull
    public final ScriptResolver pathResolver;

    // region Lifecycle

    public ScriptServiceImpl(@NonNull Context context, @NonNull Provider provider, @NonNull ScriptResolver pathResolver) {
        this.provider = Objects.requireNonNull(provider);
        this.appContext = Objects.requireNonNull(context).getApplicationContext();
        // Each provider gets its own preferences file, named from PREFIX, the lower-cased provider
        // type and ".JavaScript". A type of "Abc" gives com.microblink.digital.abc.JavaScript, so
        // timestamps of different providers never collide; Locale.US keeps the lower-casing
        // independent of the device language.
        this.preferences = appContext.getSharedPreferences(PREFIX + provider.type().toLowerCase(Locale.US) + ".JavaScript", Context.MODE_PRIVATE);
        this.pathResolver = pathResolver;
    }

    // endregion

    @Override
    @Nullable
    @WorkerThread
    public Date lastModified() {
        // Requests the URL from getScriptUrl and uses only the response headers. Returns null on
        // an error status, a missing or empty Last-Modified header, or any exception, and
        // javaScript answers a null time by downloading.
        try {
            final Call<Void> call = ServiceGenerator
                    .getInstance()
                    .createService(ScriptRemoteService.class)
                    .lastModified(pathResolver.getScriptUrl(provider));
            final Response<Void> response = call.execute();
            if (!response.isSuccessful()) {
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                return null;
            }

            String lastModifiedHeader = response.headers().get("Last-Modified");
            if (StringUtils.isNullOrEmpty(lastModifiedHeader)) {
                return null;
            }

            // The header uses the HTTP date layout, so it is parsed with the matching day-name,
            // day, month, year, time and zone pattern.
            return DateUtils.parseDateTime(lastModifiedHeader, "EEE, dd MMM yyyy HH:mm:ss zzz");
        } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }

        return null;
    }

    @WorkerThread
    @Nullable
    @Override
    public String javaScript() {
        // Tries the sources in the order download, cached file, bundled asset; any exception on
        // the way jumps to the catch block, which goes straight to the asset.
        try {
            final Date backupLastModified = lastModified();
            final Date lastModified = readLastModified();
            final File cachedFile = new File(appContext.getFilesDir(), pathResolver.getScriptName(provider));
            String code;
            // A download happens when either time is unknown or the server's copy is newer. For
            // example, a stored 1000 ms and a server 2000 ms downloads, while equal times or an
            // older server time go to the cache.
            if (backupLastModified == null || lastModified == null || backupLastModified.after(lastModified)) {
                // Uses getBackupScriptUrl, a different URL from the one lastModified checks.
                code = downloadScript();
                if (!StringUtils.isNullOrEmpty(code)) {
                    // Deleting first, then writing, leaves only the downloaded text in the file.
                    cachedFile.delete();
                    BufferedSink sink = Okio.buffer(Okio.sink(cachedFile));
                    try {
                        sink.writeUtf8(code);
                        sink.flush();
                    } finally {
                        sink.close();
                    }

                    // The timestamp is written only after the file, so a stored time always refers
                    // to content already on disk. With no server time the entry is cleared
                    // instead, which forces a download on the next call.
                    if (backupLastModified != null) {
                        writeLastModified(backupLastModified.getTime());
                    } else {
                        clearLastModified();
                    }
                    return code;
                }
            }

            // Reached when no download was needed or the download gave nothing; the stored
            // timestamp is left as it was.
            code = null;
            // A missing file, or an existing but empty one, falls through to the asset.
            if (cachedFile.exists()) {
                FileInputStream fis = new FileInputStream(cachedFile);
                code = IOUtils.tryReadStream(fis);
            }

            if (!StringUtils.isNullOrEmpty(code)) {
                return code;
            }

            // Last resort: the bundled asset is encrypted and is decrypted with the
            // DIGITAL_SCRIPTS state before use.
            AssetManager assetManager = appContext.getAssets();
            InputStream inputStream = assetManager.open(ASSET_PREFIX + pathResolver.getScriptName(provider));
            byte[] data = Objects.requireNonNull(IOUtils.bytes(inputStream));
            return CryptoStateManager.crypto().decrypt(CryptoState.DIGITAL_SCRIPTS, data);
        } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
            // Clearing the timestamp makes the next call download again, since a null stored time
            // always triggers a download.
            try {
                clearLastModified();
                AssetManager assetManager = appContext.getAssets();
                // Reads the same asset path as the main fallback above.
                String legacyPrefix = "microblink/";
                InputStream inputStream = assetManager.open(legacyPrefix + pathResolver.getScriptName(provider));
                byte[] data = Objects.requireNonNull(IOUtils.bytes(inputStream));
                return CryptoStateManager.crypto().decrypt(CryptoState.DIGITAL_SCRIPTS, data);
            } catch (Exception ex2) {
                LogcatManager.event().exception(() -> ex2);
            }
        }
        // Null only when every source, including the asset, has failed.
        return null;
    }

    /**
     * The version of the provider's script: the server time, in epoch seconds, of the cached copy,
     * else of the server's copy; empty when neither is known.
     */
    @WorkerThread
    @NonNull
    public String otaVersion() {
        Date version = readLastModified();
        if (version == null) {
            version = lastModified();
        }
        return version == null ? "" : String.valueOf(DateUtils.convertMsToSec(version.getTime()));
    }

    // region Helper

    @Nullable
    public final Date readLastModified() {
        try {
            // -1 marks an absent entry; a stored value is epoch milliseconds, turned back into a
            // Date. A null preferences object throws here, is caught, and also gives null.
            long lastModified = Objects.requireNonNull(preferences).getLong(LAST_MODIFIED_KEY, -1);
            if (lastModified != -1) {
                return new Date(lastModified);
            }
        } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }
        return null;
    }

    @SuppressLint("ApplySharedPref")
    public final void clearLastModified() {
        try {
            // commit() writes synchronously, so the removal is on disk before javaScript
            // continues.
            Objects.requireNonNull(preferences).edit().remove(LAST_MODIFIED_KEY).commit();
        } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }
    }

    @SuppressLint("ApplySharedPref")
    public final void writeLastModified(long lastModified) {
        try {
            // Stores the getTime() milliseconds of the server date; commit() finishes the write
            // before returning.
            Objects.requireNonNull(preferences).edit().putLong(LAST_MODIFIED_KEY, lastModified).commit();
        } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }
    }

    @WorkerThread
    @Nullable
    public final String downloadScript() {
        // Fetches the script bytes and decrypts them with the DIGITAL_SCRIPTS state, as for the
        // asset. Returns null on an error status, a null body or any exception, including a failed
        // decryption.
        try {
            final Call<ResponseBody> call = ServiceGenerator
                    .getInstance()
                    .createService(ScriptRemoteService.class)
                    .script(pathResolver.getBackupScriptUrl(provider));
            final Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful()) {
                LogcatManager.event().debug(() -> ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                return null;
            }

            ResponseBody ebody = response.body();
            if (ebody != null) {
                String apiResult = CryptoStateManager.crypto().decrypt(CryptoState.DIGITAL_SCRIPTS, ebody.bytes());
                return apiResult;
            }
        } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }
        return null;
    }

    // endregion
}
