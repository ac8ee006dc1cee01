/*
 * Builds ViewModels by reflection for a dialog fragment's saved-state scope, giving each one the
 * application and its SavedStateHandle. The superclass supplies the key and handle and then calls
 * create. Any ViewModel class used with this factory must declare a public constructor that takes
 * exactly (Application, SavedStateHandle).
 */
package com.microblink.digital.mail;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.microblink.digital.ImapSetupDialogFragment;
import com.microblink.logcat.LogcatManager;

import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppViewModelFactory extends AbstractSavedStateViewModelFactory {
    @NotNull
    public final Application application;

    public AppViewModelFactory(
            @NotNull Application application,
            @NotNull ImapSetupDialogFragment owner,
            @Nullable Bundle defaultArgs) {
        super(owner, defaultArgs);
        this.application = application;
    }

    @NotNull
    @Override
    public final <T extends ViewModel> T create(
            @NotNull String key,
            @NotNull Class<T> modelClass,
            @NotNull SavedStateHandle savedStateHandle) {
        try {
            // getConstructor finds only public constructors with these exact parameter types, so a
            // missing or non-public constructor throws and lands in the catch below.
            Constructor<T> constructor = modelClass.getConstructor(
                    Application.class,
                    SavedStateHandle.class);
            return constructor.newInstance(application, savedStateHandle);
        } catch (Exception e) {
            // Any reflection failure is logged and then rethrown unchecked with its cause
            // attached, so create never returns null. This includes an exception thrown inside the
            // ViewModel constructor itself.
            LogcatManager.event().exception(() -> e);
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
