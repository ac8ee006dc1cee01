/*
 * A static, non-instantiable entry point that loads the native library when the class is first
 * used and records the license key, client user id and product intelligence key, taken from the
 * caller or from the app manifest's meta-data. It then starts a background license check that
 * stores an access token. The three initialize overloads chain into one another: the context-only
 * one supplies a logging callback, the two-argument one fills missing values from the manifest,
 * and the three-argument one does the work under the shared LOCK. All state is static and shared
 * across the process, and the license check depends on BlinkReceiptCoreSdk being initialized
 * first. Version strings come from resources, and device information is built lazily from a
 * context.
 */
package com.microblink.digital;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.core.AccessToken;
import com.microblink.core.AccessTokenManager;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.InitializeCallback;
import com.microblink.core.License;
import com.microblink.core.internal.DeviceInformation;
import com.microblink.core.internal.Devices;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.LicenseResponse;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.LicenseServiceImpl;
import com.microblink.digital.internal.NativeLibraryLoader;
import com.microblink.logcat.LogcatManager;
import com.microblink.security.LicenseStateManager;
import com.microblink.security.LicenseType;

import java.util.Objects;

@Keep
public final class BlinkReceiptDigitalSdk {

    /**
     * The initialize overloads each synchronize on this lock while calling one another, which
     * works because Java monitors are reentrant.
     */
    private static final Object LOCK = new Object();
    private static final String CLIENT_USER_ID_KEY_PROPERTY = "com.microblink.ClientUserId";
    /**
     * Volatile so a read outside LOCK sees the latest value; it is set true only after a non-empty
     * key is accepted, and false on every failure path.
     */
    private static volatile boolean sdkInitialized = false;
    @Nullable
    private static String licenseKey;
    @Nullable
    private static String productIntelligenceKey;
    @Nullable
    private static String clientUserId;
    private static DeviceInformation deviceInformation;
    @Nullable
    private static String applicationName;

    static {
        // Runs once, on first use of the class, so the native library is loaded before any
        // initialize call.
        NativeLibraryLoader.loadNativeLibrary();
    }

    private BlinkReceiptDigitalSdk() {
        // Throwing here blocks instantiation even through reflection.
        throw new InstantiationError("BlinkReceiptDigitalSdk constructor can't be called!");
    }

    /**
     * Initializes library and sets up all internal components.
     *
     * @param context
     *         Application's context or the Instrument's context.
     */
    public static void initialize(@NonNull Context context) {
        synchronized (LOCK) {
            // The callback only logs, so callers of this overload learn of a failure only through
            // the log.
            initialize(context, new InitializeCallback() {
                @Override
                public void onComplete() {
                    LogcatManager.event().debug(() -> "sdk initialized from context!");
                }

                @Override
                public void onException(@NonNull Throwable error) {
                    LogcatManager.event().exception(() -> error);
                }
            });
        }
    }

    /**
     * Initializes library and sets up all internal components, reading the license key from the manifest.
     *
     * @param context
     *         Application's context or the Instrument's context.
     * @param licenseKeyCallback
     *         The Listener to handle the result of initializing the SDK libraries.
     */
    public static void initialize(@NonNull Context context,
                                  @NonNull InitializeCallback licenseKeyCallback) {
        synchronized (LOCK) {
            // Only fields that are still null are filled, so a key set earlier, including by a
            // previous initialize call, takes precedence over the manifest.
            metaFromManifest(context);
            if (StringUtils.isNullOrEmpty(licenseKey)) {
                sdkInitialized = false;
                licenseKeyCallback.onException(new Exception("license key not found in your manifest!"));
            } else {
                initialize(context, licenseKey, licenseKeyCallback);
            }
        }
    }

    /**
     * Initializes library and sets up all internal components.
     *
     * @param context
     *         Application's context or the Instrument's context.
     * @param licenseKey
     *         The license key.
     * @param licenseKeyCallback
     *         The Listener to handle the result of initializing the SDK libraries.
     */
    public static void initialize(@NonNull Context context,
                                  @NonNull String licenseKey,
                                  @NonNull InitializeCallback licenseKeyCallback) {
        synchronized (LOCK) {
            // Core is initialized first because every later step reads
            // BlinkReceiptCoreSdk.applicationContext(); a null context fails here with
            // NullPointerException.
            BlinkReceiptCoreSdk.initialize(Objects.requireNonNull(context).getApplicationContext());

            // The key is stored before it is validated, so licenseKey() returns even an empty
            // value.
            BlinkReceiptDigitalSdk.licenseKey = licenseKey;
            if (StringUtils.isNullOrEmpty(licenseKey)) {
                // A stored access token is still loaded when the key is missing, so a token saved
                // earlier remains available.
                AccessTokenManager.getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext())).loadAccessToken();
                sdkInitialized = false;
                licenseKeyCallback.onException(new Exception("license key not found!"));
                return;
            }

            // for a V2 license the key is taken from the license info
            Object licenseType = LicenseStateManager.license().check(BlinkReceiptDigitalSdk.licenseKey);
            // Only a V2 result replaces the stored key with the key from the license info; any
            // other result keeps the caller's key unchanged.
            if (licenseType instanceof LicenseType.V2) {
                BlinkReceiptDigitalSdk.licenseKey = LicenseStateManager.license().info().key();
                if (StringUtils.isNullOrEmpty(BlinkReceiptDigitalSdk.licenseKey)) {
                    AccessTokenManager.getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext())).loadAccessToken();
                    sdkInitialized = false;
                    licenseKeyCallback.onException(new Exception("license key not found!"));
                    return;
                }
            }

            // A repeated call after a success reloads the token and re-queries the license
            // service, but keeps the earlier applicationName.
            if (sdkInitialized) {
                AccessTokenManager.getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext())).loadAccessToken();

                callLicenseService().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        LogcatManager.event().debug(() -> "license call success!");

                    } else {
                        LogcatManager.event().exception(() -> {
                            if (task.getException() != null) {
                                return task.getException();
                            } else {
                                return new Exception("sdk not initialized!");
                            }
                        });
                    }
                });
                // The callback fires before the asynchronous license call finishes, so completion
                // does not mean the license was accepted; a failed check is only logged.
                licenseKeyCallback.onComplete();
                return;
            }

            // The token is loaded before callLicenseService runs, so hasAccessToken can see a
            // saved token and skip the service call.
            AccessTokenManager.getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext())).loadAccessToken();

            // Set before the license call returns, so a concurrent second initialize takes the
            // short path above.
            sdkInitialized = true;

            applicationName = generateApplicationName(context);
            callLicenseService().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    LogcatManager.event().debug(() -> "license call success!");
                } else {
                    LogcatManager.event().exception(() -> {
                        if (task.getException() != null) {
                            return task.getException();
                        } else {
                            return new Exception("sdk not initialized!");
                        }
                    });
                }
            });
            licenseKeyCallback.onComplete();
        }
    }

    /**
     * Getter for license key.
     *
     * @return Returns the licence key.
     */
    @Nullable
    public static String licenseKey() {
        return licenseKey;
    }


    /**
     * Sets the client user identifier.
     *
     * @param clientId Unique identifier of the client user
     */
    public static void clientUserId(@NonNull String clientId) {
        clientUserId = clientId;
    }

    /**
     * Getter for the client user identifier.
     *
     * @return Returns the client user identifier.
     */
    @Nullable
    public static String clientUserId() {
        return clientUserId;
    }

    /**
     * Sets the Sub-Product Intelligence Key
     *
     * @param sub the product intelligence key
     */
    public static void productIntelligenceKey(@NonNull String sub) {
        productIntelligenceKey = sub;
    }

    /**
     * Getter for Sub-Product Intelligence Key.
     *
     * @return Returns the Product intelligence key.
     */
    @Nullable
    public static String productIntelligenceKey() {
        return productIntelligenceKey;
    }

    /**
     * Each value is taken only when its field is still null and the meta-data entry is a String;
     * entries of other types are ignored. If the package lookup throws, the error is logged and
     * all three fields stay unchanged.
     */
    private static void metaFromManifest(@NonNull Context context) {
        ApplicationInfo metaInfo;
        try {
            metaInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            );
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return;
        }

        if (metaInfo != null && metaInfo.metaData != null) {
            Object temp;
            // The lookup is assigned inside the condition so that each key is read only once.
            if (clientUserId == null && (temp = metaInfo.metaData.get(CLIENT_USER_ID_KEY_PROPERTY)) instanceof String) {
                clientUserId = (String) temp;
            }
            if (productIntelligenceKey == null && (temp = metaInfo.metaData.get("com.microblink.ProductIntelligence")) instanceof String) {
                productIntelligenceKey = (String) temp;
            }
            if (licenseKey == null && (temp = metaInfo.metaData.get("com.microblink.LicenseKey")) instanceof String) {
                licenseKey = (String) temp;
            }
        } else {
            LogcatManager.event().debug(() -> "unable to find application info or meta data");
        }
    }

    /**
     * Version name of the SDK.
     *
     * @param context Application's context or the Instrument's context.
     * @return Version name of the library, or an empty string if it can't be read.
     */
    @NonNull
    public static String versionName(@NonNull Context context) {
        try {
            // Any failure to read the resource yields an empty string rather than an exception.
            return context.getString(R.string.digital_version_name);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return "";
        }
    }

    /**
     * Version code of the SDK.
     *
     * @param context Application's context or the Instrument's context.
     * @return Version code of the library, or an empty string if it can't be read.
     */
    @NonNull
    public static String versionCode(@NonNull Context context) {
        try {
            return context.getString(R.string.digital_version_code);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return "";
        }
    }

    /**
     * Built once and cached; later calls return the same instance, whatever context they pass.
     */
    @NonNull
    public static DeviceInformation deviceInformation(@NonNull Context context) {
        if (deviceInformation == null) {
            // Built from the application context rather than the context passed in.
            deviceInformation = new DeviceInformation(context.getApplicationContext());
        }
        return deviceInformation;
    }

    /**
     * Returns a task that already holds true when a token exists. Otherwise it builds a License
     * from the package name, the key and the device and OS fields, and checks it on the io
     * executor. The task succeeds only when the response reports success with a non-empty token,
     * and that token is then stored as the current AccessToken.
     */
    private static Task<Boolean> callLicenseService() {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        AccessTokenManager accessTokenManager = AccessTokenManager.getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext()));
        if (accessTokenManager.hasAccessToken()) {
            taskCompletionSource.setResult(true);
            return taskCompletionSource.getTask();
        }

        // Runs off the caller's thread; the returned task is completed from inside this runnable.
        ExecutorSupplier.getInstance().io().execute(() -> {
            try {
                Context applicationContext = BlinkReceiptCoreSdk.applicationContext();
                License license = License.newBuilder()
                        .name(BlinkReceiptCoreSdk.packageName(applicationContext))
                        .token(licenseKey)
                        .type(Build.MODEL)
                        .idfv(Devices.idfv(applicationContext))
                        .os("Android " + Build.VERSION.RELEASE)
                        .sdkVersion(versionName(applicationContext))
                        .deviceModel(Build.MODEL)
                        .deviceName(Build.DEVICE)
                        .manufacturer(Build.MANUFACTURER)
                        .androidRelease(Build.VERSION.RELEASE)
                        .apiLevel(Build.VERSION.SDK_INT)
                        .build();

                LicenseResponse response = new LicenseServiceImpl().checkLicense(license);

                // Both conditions are required; a success response without a token still fails the
                // task.
                if (response.success() && !StringUtils.isNullOrEmpty(response.token())) {
                    String token = response.token();
                    AccessToken accessToken = new AccessToken(response.id(), token);
                    AccessTokenManager.getInstance(applicationContext).currentAccessToken(accessToken);
                    taskCompletionSource.setResult(true);
                } else {
                    taskCompletionSource.setException(new Exception("License call failed!"));
                }
            } catch (Exception error) {
                // Any exception, from the builder or from the service, completes the task
                // exceptionally instead of escaping into the executor.
                taskCompletionSource.setException(error);
            }
        });

        return taskCompletionSource.getTask();
    }

    @Nullable
    public static String getApplicationName() {
        return applicationName;
    }

    /**
     * Tries three sources in order: the app label, then the manifest's Application class name,
     * then the package name. An app with no label and no custom Application class therefore gets
     * its package name.
     */
    private static String generateApplicationName(Context context) {
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        if (!StringUtils.isNullOrEmpty(name)) {
            return name;
        }
        name = context.getApplicationInfo().className;
        if (!StringUtils.isNullOrEmpty(name)) {
            return name;
        }
        return context.getPackageName();
    }
}
