/*
 * Creates ViewModels by reflection, handing each the Application and the SavedStateHandle that
 * AbstractSavedStateViewModelFactory provides for the registry owner.
 */
package com.microblink.digital.fetch

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.microblink.logcat.LogcatManager

class SavedStateViewModelFactory(
  private val application: Application,
  owner: SavedStateRegistryOwner,
  defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(
    key: String,
    modelClass: Class<T>,
    handle: SavedStateHandle,
  ): T {
    return try {
      // The model class must expose a public constructor taking exactly (Application,
      // SavedStateHandle) in that order, or getConstructor throws.
      modelClass.getConstructor(Application::class.java, SavedStateHandle::class.java)
        .newInstance(application, handle)
    } catch (e: Exception) {
      LogcatManager.event().exception { e }
      // Any reflective failure is logged, then rethrown with the original exception as its cause.
      throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
  }
}
