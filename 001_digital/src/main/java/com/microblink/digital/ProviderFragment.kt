package com.microblink.digital

import androidx.annotation.Keep
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet fragment used to set up a receipt provider.
 */
@Keep
abstract class ProviderFragment : BottomSheetDialogFragment() {
  /**
   * Register custom [ProviderSetupCallback] which will capture provider events
   */
  abstract fun callback(callback: ProviderSetupCallback): ProviderFragment
}
