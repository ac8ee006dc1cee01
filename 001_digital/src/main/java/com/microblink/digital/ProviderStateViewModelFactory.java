/*
 * Builds view models that take an Application and Credentials.Password, such as
 * ProviderSetupViewModel, by looking up that two-argument constructor through reflection. The
 * SavedStateHandle supplied by the base class is ignored, so nothing from saved state reaches the
 * model.
 */
package com.microblink.digital;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.microblink.logcat.LogcatManager;

import java.lang.reflect.Constructor;
import java.util.Objects;

@Keep
final class ProviderStateViewModelFactory extends AbstractSavedStateViewModelFactory {
    @NonNull
    private final Application application;
    @NonNull
    private final Credentials.Password credentials;

    public ProviderStateViewModelFactory(@NonNull Application application,
            @NonNull Credentials.Password credentials,
            @NonNull SavedStateRegistryOwner owner) {
        // No default arguments are given to the saved-state base class.
        super(owner, null);

        this.application = Objects.requireNonNull(application);
        this.credentials = Objects.requireNonNull(credentials);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
        try {
            // A class without a public (Application, Credentials.Password) constructor makes this
            // throw NoSuchMethodException. That exception, like any failure inside the
            // constructor, is logged and rethrown as a RuntimeException naming the class.
            Constructor<T> constructor = modelClass.getConstructor(Application.class, Credentials.Password.class);

            return constructor.newInstance(application, credentials);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
